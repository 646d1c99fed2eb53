/*
 * Tab button handler that plays a click sound and then switches the games pager to its third page.
 */
package com.elnelia.puzzle.drag.school;

import android.view.View;

import com.dalriren.helpers.SoundPlayer;

class ThirdTabClickListener implements View.OnClickListener {
	final GamesListActivity activity;
	
	ThirdTabClickListener(GamesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SoundPlayer(activity, false, SoundPlayer.DEFAULT_LISTENER, R.raw.click2).play();
		activity.viewPager.setCurrentItem(2);
	}
}
