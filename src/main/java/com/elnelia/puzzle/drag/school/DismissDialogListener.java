/*
 * Dialog click handler that keeps a list adapter reference but performs no action when a button is
 * clicked.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final BitmapCache.GameListAdapter adapter;

	DismissDialogListener(BitmapCache.GameListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
