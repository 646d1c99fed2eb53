/*
 * Dialog click handler bound to one row of the game list: it resolves that row to a game id
 * through the adapter's cache and deletes the game when the clicked item index is 3.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

class DeleteItemListener implements DialogInterface.OnClickListener {
	final BitmapCache.GameListAdapter adapter;
	final int position;
	
	DeleteItemListener(BitmapCache.GameListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The lookup runs before the switch, so position must be valid in cache.games for every
		// click, including ones that delete nothing.
		GameData gameData = adapter.cache.games.get(position);
		long id = gameData.getGameId();

		switch(which) {
			case 3: 
				adapter.cache.deleteGame(id);							                            		                            		
				break;
		}										                            
	}							                            	
}
