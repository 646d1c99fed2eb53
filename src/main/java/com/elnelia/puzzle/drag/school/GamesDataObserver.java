/*
 * Reacts to content changes by reloading the activity's game data, refreshing the page titles, and
 * handing each page its updated list of games. Runs on the Handler given to the constructor, or
 * directly on the notifying thread if that Handler is null.
 */
package com.elnelia.puzzle.drag.school;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

class GamesDataObserver extends ContentObserver {
	final GamesListActivity activity;
	
	GamesDataObserver(GamesListActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Reload must come before refreshPageTitles and the page loop, which read the fresh data
        // held on the activity.
        activity.gamesData = activity.loadGamesData();
        Log.i(GamesListActivity.TAG, "onChange(): gamesData " + activity.gamesData);

        activity.refreshPageTitles();

       // pageDataLists and mPages are matched by index, so mPages needs at least as many entries
       // as pageDataLists.
       int pageCount = activity.pageDataLists.size();
       for(int index = 0; index < pageCount; ++index) {
    	   ArrayList<GameData> games = activity.pageDataLists.get(index);
    	   activity.mPages.get(index).setGames(games);
       }
    }
}
