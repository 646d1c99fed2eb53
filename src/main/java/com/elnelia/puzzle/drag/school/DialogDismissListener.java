package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

/**
 * However the confirm dialog closes, the activity's title is ready again.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final BackAndActionActivity activity;

	DialogDismissListener(BackAndActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dismiss fires after OK, cancel and back alike, so the title is readied once per dialog.
		activity.onTitleReady();
	}
}
