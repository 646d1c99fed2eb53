package com.dalriren.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the display in pixels, read from the context's display metrics.
 */
public class ScreenSize {

	private final int width;
	private final int height;

	private ScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Metrics are read once, so later rotation or configuration changes are not reflected. Values
	 * are in pixels.
	 */
	public static ScreenSize of(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
