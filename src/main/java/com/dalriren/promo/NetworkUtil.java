package com.dalriren.promo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * Check the network connection availability and validity (online or
	 * offline).
	 * 
	 * @param context the current {@link Context}.
	 * @return Returns true if device connected to network (either using wi-fi,
	 *         3G or other way). <br />
	 *         Returns false if not connected to any network.<br />
	 *         This does not check network authenticity.
	 */
	public static boolean isOnline(Context context) {
		// checks the SYSTEM SERVICE for the connection manager
	    boolean result = false;
		// Throws NullPointerException when context is null.
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

		if (conMgr != null) {
		    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		    // True only when an active network exists and reports itself connected.
		    result = netInfo != null && netInfo.isConnected();
		}

		return result;
	}
}
