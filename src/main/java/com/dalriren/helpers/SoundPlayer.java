/*
 * Wraps a MediaPlayer built from a resource id, starting it on demand and freeing it on release.
 * setLooping installs a LoopCompletionListener that rewinds the player or forwards to
 * completionListener. That listener reads mediaPlayer and completionListener directly, which is
 * why both fields have package access.
 */
package com.dalriren.helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

public class SoundPlayer {

	public static final OnCompletionListener DEFAULT_LISTENER = new ReleaseOnCompletionListener();

	MediaPlayer mediaPlayer;
	OnCompletionListener completionListener;

	public SoundPlayer() {

	}

	public SoundPlayer(Context context, boolean looping,
			OnCompletionListener listener, int resourceId) {
		completionListener = listener;
		// A null context or a resource id of 0 leaves mediaPlayer null, so play, release and
		// setLooping then do nothing.
		if (context != null && resourceId != 0) {
			try {
				mediaPlayer = MediaPlayer.create(context, resourceId);
				setLooping(looping);
				// Because it is set after setLooping, the supplied listener replaces the
				// LoopCompletionListener on the player.
				if (completionListener != null) {
					mediaPlayer.setOnCompletionListener(completionListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void play() {
		try {
			// Calling play while the sound is already playing does nothing; it does not restart
			// the sound.
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Frees the player; after this, play does nothing. */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Clearing the field turns later play, release and setLooping calls into no-ops.
			mediaPlayer = null;
		}
	}

	/**
	 * Installs a listener that rewinds on completion when looping, otherwise forwards to
	 * completionListener, if any.
	 */
	public void setLooping(boolean looping) {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(looping);
			mediaPlayer.setOnCompletionListener(new LoopCompletionListener(
					this, looping));
		}
	}
}
