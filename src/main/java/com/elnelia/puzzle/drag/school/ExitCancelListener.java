/*
 * Dialog button handler that cancels the clicked dialog and then finishes the game activity passed
 * to its constructor.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final GameActivity activity;

	ExitCancelListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
