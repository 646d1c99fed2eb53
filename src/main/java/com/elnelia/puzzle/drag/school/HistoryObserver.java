/*
 * Passes each content change notification, delivered through the given handler, to the owning
 * history list activity's onHistoryChanged.
 */
package com.elnelia.puzzle.drag.school;

import android.database.ContentObserver;
import android.os.Handler;

class HistoryObserver extends ContentObserver 
{
	final AbstractHistoryListActivity activity;
	
	HistoryObserver(AbstractHistoryListActivity activity, Handler handler) 
	{
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) 
	{
		super.onChange(selfChange);
		activity.onHistoryChanged();
	}
}
