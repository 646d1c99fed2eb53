/*
 * A shared instance that reads the screen size from the context set last. setContext must be
 * called before any getter, which otherwise has no context to read.
 */
package com.elnelia.puzzle.drag.school;

import android.content.Context;

import com.dalriren.device.ScreenSize;

/**
 * Screen size of the context set last, in pixels and in points (density-independent pixels).
 */
public class ScreenMetrics {
	private static ScreenMetrics instance = null;

	private Context context;

	private ScreenMetrics() {
	}

	public static ScreenMetrics getInstance() {
		if (instance == null) {
			instance = new ScreenMetrics();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getScreenWidth() {
		return ScreenSize.of(context).getWidth();
	}

	public int getScreenHeight() {
		return ScreenSize.of(context).getHeight();
	}

	public int getScreenHeightPoints() {
		// Truncates: 1920 pixels at density 3 gives 640 points.
		return (int) (getScreenHeight() / context.getResources().getDisplayMetrics().density);
	}

	public int pointsToPixels(int points) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 points at density 1.5 give
		// 4.5 + 0.5, which is 5.
		return (int) (points * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
