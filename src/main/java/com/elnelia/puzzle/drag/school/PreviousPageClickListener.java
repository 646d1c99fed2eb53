/*
 * Button handler that moves the activity's pager back by one page from its current position.
 */
package com.elnelia.puzzle.drag.school;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
	final GamesListActivity activity;
	
	PreviousPageClickListener(GamesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	int itemId = activity.viewPager.getCurrentItem();
    	activity.viewPager.setCurrentItem(itemId - 1);
	}
}
