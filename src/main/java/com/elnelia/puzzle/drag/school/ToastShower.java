package com.elnelia.puzzle.drag.school;

import android.widget.Toast;

/**
 * Tells the player that the preview is hidden again.
 */
class ToastShower {
	ToastShower(GameActivity activity) {
		// The toast is shown as a side effect of construction; the object holds nothing.
		Toast.makeText(activity, R.string.preview_hidden, Toast.LENGTH_SHORT).show();
	}
}
