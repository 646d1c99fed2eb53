// Stand-in for the ad SDK's ad listener (an ad service, not rebuilt here): callbacks that do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * The SDK class has more callbacks.
	 */
	public void onAdClosed() {
	}
}
