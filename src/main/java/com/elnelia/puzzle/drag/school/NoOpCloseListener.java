package com.elnelia.puzzle.drag.school;

import com.google.android.gms.ads.AdListener;

/**
 * Closing the interstitial after a win changes nothing; the success dialog stays.
 */
class NoOpCloseListener extends AdListener {
	final GameActivity activity;

	/**
	 * No callbacks are overridden, so every ad event, close included, runs AdListener's empty
	 * default.
	 */
	NoOpCloseListener(GameActivity activity) {
		this.activity = activity;
	}
}
