package com.elnelia.puzzle.drag.school;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm handler that deletes all stored records for one game. It uses the dialog's activity as
 * the Context.
 */
class DeleteRecordsListener implements DialogInterface.OnClickListener {
	final BitmapCache dialog;
	final long gameId;

	DeleteRecordsListener(BitmapCache dialog, long gameId) {
		this.dialog = dialog;
		this.gameId = gameId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {							                            	                            	
		Context context = this.dialog.getActivity(); 
        RecordStore.deleteGameRecords(context, gameId);
	}									                            
}
