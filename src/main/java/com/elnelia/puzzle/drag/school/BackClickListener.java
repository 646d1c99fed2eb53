package com.elnelia.puzzle.drag.school;

import android.view.View;

/**
 * The title's back button runs the activity's back action.
 */
class BackClickListener implements View.OnClickListener {
	final BackAndActionActivity activity;

	BackClickListener(BackAndActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not consulted; every view with this listener runs the back action.
		activity.onBackAction();
	}
}
