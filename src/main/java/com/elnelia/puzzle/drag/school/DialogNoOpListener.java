package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

/**
 * Cancel in the confirm dialog changes nothing; the dialog simply closes.
 */
class DialogNoOpListener implements DialogInterface.OnClickListener {
	final BackAndActionActivity activity;

	DialogNoOpListener(BackAndActionActivity activity) {
		this.activity = activity;
	}

	/**
	 * A dialog button with this listener closes the dialog without completing the action.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
