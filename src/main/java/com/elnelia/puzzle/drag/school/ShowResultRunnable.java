package com.elnelia.puzzle.drag.school;

/**
 * Saves the solved run in the records.
 */
class ShowResultRunnable implements Runnable {
	final GameActivity activity;

	ShowResultRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reads historyData when run, not when constructed, so whatever the activity holds at that
		// moment is saved.
		RecordStore.saveHistory(activity, activity.historyData);
	}
}
