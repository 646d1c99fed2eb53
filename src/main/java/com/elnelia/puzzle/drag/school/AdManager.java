package com.elnelia.puzzle.drag.school;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The game's banner and interstitial ads, through the ad SDK.
 */
public class AdManager {
	static final String interstitialAdUnitId = "game-interstitial";
	static final String bannerAdUnitId = "game-banner";

	private static AdManager instance = null;

	private InterstitialAd interstitialAd;

	private AdManager() {
	}

	/**
	 * The context is unused. One manager, and so one interstitial slot, serves the whole process.
	 */
	public static AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Asks for an interstitial unless one is loaded already.
	 */
	public void loadInterstitial(Context context, String adUnitId) {
		// A loaded ad is kept for showing. Otherwise, even while a request is still loading, a new
		// request replaces it.
		if (interstitialAd == null || !interstitialAd.isLoaded()) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(adUnitId);
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * A banner that is loading its ad.
	 */
	public AdView loadBanner(Context context) {
		AdView adView = new AdView(context);
		adView.setAdUnitId(bannerAdUnitId);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	/**
	 * Shows the loaded interstitial, the listener told when it closes; with none loaded, the
	 * listener's close runs at once.
	 */
	public void showInterstitial(AdListener listener) {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.setAdListener(listener);
			interstitialAd.show();
		} else {
			// The listener must not be null. With no loaded ad, its close callback runs at once,
			// so callers continue the same way either way.
			listener.onAdClosed();
		}
	}
}
