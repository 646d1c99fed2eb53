package com.elnelia.puzzle.drag.school;

import android.view.View;

/**
 * The play/pause button: starts a ready game, pauses a running one and resumes a paused one.
 */
class PlayButtonListener implements View.OnClickListener {
	final GameActivity activity;

	PlayButtonListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.game.getState()) {
			case READY:
				activity.game.start();
				break;
			case PLAYING:
				activity.game.pause();
				break;
			case PAUSE:
				activity.game.resume();
				break;
			// PREPARED and SOLVED ignore the button, so it does nothing before the shuffle or
			// after a win.
			default:
				break;
		}
	}
}
