/*
 * Base for data list screens that holds a history content observer, unregisters it when destroyed,
 * and leaves subclasses to react to history changes.
 */
package com.elnelia.puzzle.drag.school;

import android.database.ContentObserver;
import android.os.Handler;

public abstract class AbstractHistoryListActivity<P, D> extends DataListActivity<P, D> {
	private ContentObserver historyObserver = new HistoryObserver(this, new Handler());
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(historyObserver);
	}

	protected abstract void onHistoryChanged();
}
