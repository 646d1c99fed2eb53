package com.elnelia.puzzle.drag.school;

import android.view.View;

/**
 * The title's action button: onBeforeAction, then the confirm dialog where the activity requires
 * one, otherwise the action at once.
 */
class ActionClickListener implements View.OnClickListener {
	final BackAndActionActivity activity;

	ActionClickListener(BackAndActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs before either path, so it has also run when the confirm dialog is later cancelled.
		activity.onBeforeAction();
		if (activity.isConfirmRequired()) {
			activity.showConfirmDialog();
		} else {
			activity.onActionCompleted();
		}
	}
}
