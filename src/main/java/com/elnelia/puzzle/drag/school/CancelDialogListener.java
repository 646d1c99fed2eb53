/*
 * Dialog click handler that keeps a BitmapCache reference, but its onClick takes no action, so the
 * click has no effect beyond the dialog's own handling.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final BitmapCache cache;

	CancelDialogListener(BitmapCache cache) {
		this.cache = cache;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {							                            	                            	
		// do nothing
	}									                            
}
