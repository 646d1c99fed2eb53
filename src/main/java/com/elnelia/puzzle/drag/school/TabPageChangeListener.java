package com.elnelia.puzzle.drag.school;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * Keeps the title and the previous/next buttons in step with the page the pager has selected.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final GamesListActivity activity;
	
	TabPageChangeListener(GamesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
        Log.i(GamesListActivity.TAG, "onPageSelected(): arg0 = " + arg0);
	    this.activity.currentPage = arg0;
		activity.titleView.setText(activity.getTitleText());
    	
	    // Three pages are expected. The first page hides previous and the last hides next; any
	    // other index leaves the buttons as they were.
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
