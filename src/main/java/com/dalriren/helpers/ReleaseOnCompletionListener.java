/*
 * Completion handler that releases the finished player, so a sound played once frees its
 * resources. SoundPlayer exposes a shared instance as DEFAULT_LISTENER.
 */
package com.dalriren.helpers;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class ReleaseOnCompletionListener implements OnCompletionListener {

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media
     * .MediaPlayer)
     */
    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
