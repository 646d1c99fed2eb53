/*
 * Serves the same fragment instances from the given list to the ViewPager; the page count is the
 * list's size.
 */
package com.elnelia.puzzle.drag.school;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Hands the games list's pages to its ViewPager.
 */
class GamesPagerAdapter extends FragmentPagerAdapter {
	final List<BitmapCache> pages;

	GamesPagerAdapter(FragmentManager manager, List<BitmapCache> pages) {
		super(manager);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the caller's fragment, not a new one.
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
