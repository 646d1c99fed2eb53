package com.elnelia.puzzle.drag.school;

import android.view.View;
import android.widget.ImageView;

/**
 * The exit button leaves the game; the no button stays in it.
 */
class ExitButtonListener implements View.OnClickListener {
	final ExitActivity activity;

	ExitButtonListener(ExitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views with other ids are ignored. Both ids must belong to ImageViews, or the cast fails.
		if (v.getId() == R.id.image_view_exit) {
			activity.exitGame((ImageView) v);
		} else if (v.getId() == R.id.image_view_no) {
			activity.stayInGame((ImageView) v);
		}
	}
}
