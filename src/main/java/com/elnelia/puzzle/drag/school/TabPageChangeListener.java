/*
 * Keeps the header of the games activity in step with the pager: when a page is selected it
 * records the index, resets the title and shows or hides the previous and next buttons. Scroll
 * callbacks are ignored.
 */
package com.elnelia.puzzle.drag.school;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final GamesListActivity activity;
	
	TabPageChangeListener(GamesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
        Log.i(GamesListActivity.TAG, "onPageSelected(): position = " + position);
	    // Stored first so the switch below branches on the newly selected page.
	    this.activity.currentPage = position;
		activity.titleView.setText(activity.getTitleText());
    	
	    // Three pages: the first hides Previous, the last hides Next, the middle shows both; any
	    // other index leaves both buttons unchanged.
	    switch(activity.currentPage) {
		    case 0:
		    	activity.previousButton.setVisibility(View.GONE);
		    	activity.nextButton.setVisibility(View.VISIBLE);
		    	break;    			
		    case 1:
		    	activity.previousButton.setVisibility(View.VISIBLE);
		    	activity.nextButton.setVisibility(View.VISIBLE);
		    	break;
		    case 2:
		    	activity.previousButton.setVisibility(View.VISIBLE);
		    	activity.nextButton.setVisibility(View.GONE);
		    	break;
		    	
	    }
	    
	}
}
