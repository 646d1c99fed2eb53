package com.elnelia.puzzle.drag.school;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 shows the elapsed time and comes again while the game runs; message 1 shows the
 * success dialog.
 */
class TimerHandler extends Handler {
	private static final long TICK = 100;
	final GameActivity activity;

	TimerHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		switch (msg.what) {
			case 0:
				activity.timeValue.setText(activity.game.getElapsedText());
				// Reposts itself every TICK ms, so the text updates ten times a second until
				// message 0 is removed from the queue.
				sendEmptyMessageDelayed(0, TICK);
				break;
			case 1:
				activity.showSuccessDialog();
				break;
		}
	}
}
