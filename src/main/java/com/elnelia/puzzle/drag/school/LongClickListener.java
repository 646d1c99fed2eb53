package com.elnelia.puzzle.drag.school;

import android.view.View;

/**
 * A long press on the action button shows what the action does.
 */
class LongClickListener implements View.OnLongClickListener {
	final BackAndActionActivity activity;

	LongClickListener(BackAndActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// The toast's result decides whether the press is consumed; false lets normal handling
		// continue.
		return activity.showToast();
	}
}
