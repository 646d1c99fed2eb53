/*
 * Completion handler that SoundPlayer installs. When looping, it rewinds the owner's player to the
 * start; otherwise it passes the event to the owner's completionListener, if one is set.
 */
package com.dalriren.helpers;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class LoopCompletionListener implements OnCompletionListener {

    final SoundPlayer owner;
    final boolean loop;

    LoopCompletionListener(SoundPlayer soundplayer, boolean loopValue) {
        owner = soundplayer;
        loop = loopValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media
     * .MediaPlayer)
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (loop) {
            owner.mediaPlayer.seekTo(0);
        } else if (owner.completionListener != null) {
            // The forwarded player is the owner's current mediaPlayer field, not the mp argument.
            owner.completionListener.onCompletion(owner.mediaPlayer);
        }
    }
}
