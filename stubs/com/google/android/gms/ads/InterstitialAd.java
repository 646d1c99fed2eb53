// Stand-in for the ad SDK's full-screen ad (an ad service, not rebuilt here): it never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** No ad ever arrives. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Fixed false; the SDK's turns true after loading.
	 */
	public boolean isLoaded() {
		return false;
	}

	/** With nothing loaded there is nothing to show. */
	public void show() {
	}
}
