// Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): a View that never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Kept but never checked, unlike the SDK.
	 */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** No ad ever arrives: the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
