/*
 * Runs the activity's completed action when the confirm dialog's button is pressed, whichever
 * button reported the click.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

/**
 * OK in the confirm dialog completes the action.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
	final BackAndActionActivity activity;

	DialogConfirmListener(BackAndActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onActionCompleted();
	}
}
