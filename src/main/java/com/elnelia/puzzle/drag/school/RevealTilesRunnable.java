package com.elnelia.puzzle.drag.school;

import android.view.View;

/**
 * Shows the hidden tiles one by one, then shuffles the board and shows the title, the time and
 * moves, and the play controls.
 */
class RevealTilesRunnable implements Runnable {
	private static final long REVEAL_DELAY = 60;
	final GameActivity activity;

	RevealTilesRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reposts itself every 60 ms and shows one tile per run; 16 tiles take about a second
		// before the shuffle.
		if (activity.revealCount < activity.nodeViews.length) {
			activity.nodeViews[activity.revealCount++].setVisibility(View.VISIBLE);
			activity.mHandler.postDelayed(this, REVEAL_DELAY);
			return;
		}
		// Reset so that a later reveal starts again from the first tile.
		activity.revealCount = 0;
		activity.game.shuffle();
		activity.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
		activity.setActionEnabled(true);
		activity.timeMovesLayout.setVisibility(View.VISIBLE);
		activity.controlPanel.setVisibility(View.VISIBLE);
	}
}
