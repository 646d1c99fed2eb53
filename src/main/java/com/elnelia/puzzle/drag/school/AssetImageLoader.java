/*
 * Opens the asset, decodes it, and always closes the stream; loadDrawable builds on loadBitmap, so
 * both give null for the same failures.
 */
package com.elnelia.puzzle.drag.school;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures from the app's assets; a missing or unreadable file gives null.
 */
public class AssetImageLoader {
	private static final String TAG = AssetImageLoader.class.getSimpleName();

	public static Bitmap loadBitmap(Context context, String path) {
		try {
			InputStream stream = context.getAssets().open(path);
			try {
				// BitmapFactory returns null for data it cannot decode, and that null is returned
				// as it is.
				return BitmapFactory.decodeStream(stream);
			} finally {
				// The close runs in the finally block, so the stream is closed even when decoding
				// throws.
				stream.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "Cannot load " + path, e);
			return null;
		}
	}

	public static Drawable loadDrawable(Context context, String path) {
		Bitmap bitmap = loadBitmap(context, path);
		// Wrapping the bitmap with the context's resources lets the drawable take on the screen
		// density.
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
