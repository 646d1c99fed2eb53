package com.elnelia.puzzle.drag.school;

import com.google.android.gms.ads.AdListener;

/**
 * Finishes the game once the interstitial is closed.
 */
class FinishOnCloseListener extends AdListener {
	final GameActivity activity;

	FinishOnCloseListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// Other ad events keep AdListener's empty defaults; only closing the ad finishes the game.
		activity.finish();
	}
}
