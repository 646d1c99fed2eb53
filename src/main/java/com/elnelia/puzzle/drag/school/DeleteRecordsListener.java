/*
 * Dialog click handler that wipes the stored results of one game and resets its stats in the games
 * table.
 */
package com.elnelia.puzzle.drag.school;

import android.content.Context;
import android.content.DialogInterface;

class DeleteRecordsListener implements DialogInterface.OnClickListener {
	final BitmapCache cache;
	final long gameId;

	DeleteRecordsListener(BitmapCache cache, long gameId) {
		this.cache = cache;
		this.gameId = gameId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {							                            	                            	
		Context context = cache.getActivity(); 
        // Clears the recents, bests and ranks rows for gameId, then writes zeros into that game's
        // stats.
        RecordStore.deleteGameRecords(context, gameId);
	}									                            
}
