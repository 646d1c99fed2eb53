/*
 * Lazily created singleton that starts activities and returns success as a boolean instead of
 * throwing. MarketHelper uses a false result to retry with a web link.
 */
package com.dalriren.helpers;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

	private static ActivityLauncher instance = null;

	private ActivityLauncher() {

	}

	public static ActivityLauncher getInstance() {

		if (instance == null) {
			instance = new ActivityLauncher();
		}

		return instance;
	}

	public boolean launch(Context context, Intent intent) {
		boolean result = false;
		if (context != null && intent != null) {
			// Any exception from startActivity, such as no matching activity, is swallowed and
			// reported as false.
			try {
				context.startActivity(intent);
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}
}
