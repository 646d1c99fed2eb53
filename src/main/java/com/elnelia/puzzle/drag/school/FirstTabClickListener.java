/*
 * Tab button handler that plays a click sound and then switches the games pager to its first page.
 */
package com.elnelia.puzzle.drag.school;

import android.view.View;

import com.dalriren.helpers.SoundPlayer;

class FirstTabClickListener implements View.OnClickListener {
	final GamesListActivity activity;
	
	FirstTabClickListener(GamesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new SoundPlayer is created for every click rather than reused.
		new SoundPlayer(activity, false, SoundPlayer.DEFAULT_LISTENER, R.raw.click2).play();

		this.activity.viewPager.setCurrentItem(0);	    							
	}
}
