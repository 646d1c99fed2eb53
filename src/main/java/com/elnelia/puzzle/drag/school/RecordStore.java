/*
 * Saves and clears per-game results through the app's content provider. saveHistory writes one
 * finished game into two ten-row tables, recents kept by date and bests kept by score, and a new
 * best may also update the game's stats row. deleteGameRecords removes a game's rows from recents,
 * bests and ranks, then zeros its stats.
 */
package com.elnelia.puzzle.drag.school;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.List;

public class RecordStore {
	private final static String TAG = RecordStore.class.getSimpleName();
	
    /**
     * Projection read by index in the save methods: 0 is _id, 1 is date, 2 is score.
     */
    private static final String[] summaryColumns = { "_id"
    	    , "date"
    	    , "score"
    };

    /**
     * Column names for the ranks table; no method here reads them.
     */
    private static final String[] rankColumns = { "_id"
	    , "rank"
	    , "player"
    	, "game_id"
	    , "date"
	    , "time"
	    , "steps"
	    , "score"
    };

    private static final String[] gameColumns = { "_id"
	    , "game_id"
	    , "date"
	    , "time"
	    , "steps"
	    , "score"
    };

	
	/**
	 * Empties the games table and inserts one row per list entry, so an empty list leaves the
	 * table empty. The delete and the bulk insert are separate calls, not one transaction.
	 */
	public static void replaceAllGames(Context context, List<GameData> games) {
		
		ContentResolver resolver = context.getContentResolver();

		// delete all games
		resolver.delete(DataContract.GamesTable.CONTENT_URI, null, null);
        
        // insert all games
        int count = games.size();
        // Builds all values first so the rows go to the provider in a single bulkInsert call.
        ContentValues[] values = new ContentValues[count];
        for(int index = 0; index < count; ++index) {
        	GameData game = games.get(index);
        	values[index] = game.toContentValues();
        }
        
        resolver.bulkInsert(DataContract.GamesTable.CONTENT_URI, values);		
	}
	
	/**
	 * Writes date, time and score into every games row whose game_id equals id; if no row matches,
	 * nothing changes.
	 */
	public static void updateGameStats(Context context, long id, long date, int time, int score) {
		
        ContentValues values = GameData.createStatsValues(date, time, score);
        String selection = "game_id=?";
        String[] args = new String[] { String.valueOf(id) };
		context.getContentResolver().update(DataContract.GamesTable.CONTENT_URI, values, selection, args);
	}

	public static void deleteGameRecords(Context context, long id) {
		
		ContentResolver resolver = context.getContentResolver();
		
		String selection = "game_id=?";
		String[] args = new String[] { String.valueOf(id) };

		// The same game_id selection is applied to all three result tables.
		resolver.delete(DataContract.RecentsTable.CONTENT_URI, selection, args);
    	resolver.delete(DataContract.BestsTable.CONTENT_URI, selection, args);
    	resolver.delete(DataContract.RanksTable.CONTENT_URI, selection, args);
		
		// update games table
		updateGameStats(context, id, 0, 0, 0);
	}
	
	/**
	 * Recent comes first, then best; the two are independent, so a result may be stored in one,
	 * both or neither.
	 */
	public static void saveHistory(Context context, HistoryData history) {
		
		// save records in db
		RecordStore.saveRecent(context, history);
    	RecordStore.saveBest(context, history);
	}
	
	/**
	 * Keeps at most ten recent rows per game. With fewer than ten it inserts; with ten or more it
	 * overwrites the oldest row only if the new date is later. Example: ten rows, oldest dated
	 * 100, new date 150 gives an update of that row; a new date of 90 writes nothing.
	 */
	private static void saveRecent(Context context, HistoryData historyData) {
		
		ContentResolver resolver = context.getContentResolver();
    	boolean inserted = false;
    	long updated = -1;

    	String gameId = String.valueOf(historyData.getGameId());
        String selection = "game_id=?";
        String[] args = new String[] {  gameId };
        // When applied as an SQL ORDER BY this sorts ascending, so the first row is the oldest.
        String order = "date";
        
        Cursor cursor = null;
        
        try {
        	cursor = resolver.query(DataContract.RecentsTable.CONTENT_URI, summaryColumns, selection, args, order);
	        if(cursor != null && cursor.getCount() > 0) {
	            if(cursor.getCount() >= 10) {
	            	
	            	if(cursor.moveToFirst()) {
	            		if(historyData.getDate() > cursor.getLong(1)) {
	            			updated = cursor.getLong(0);
	            		}
	            	}
	            	
	            } 
	            else {
	                inserted = true;
	            }
	        } 
	        else {
	        	inserted = true;
	        }        	
        }
        finally {
        	// Closing in finally releases the cursor even if reading it throws.
        	if(cursor != null && (!cursor.isClosed())) {
        		cursor.close();
        	}
        }
        
        // list full? replace the oldest
        if(updated >= 0) {
            Log.i(TAG, "Update: " + updated);     
        	// Targets the oldest row by _id so the table size stays at ten.
        	resolver.update(DataContract.RecentsTable.CONTENT_URI, historyData.toContentValues(), BaseColumns._ID + "=" + updated, null);
        }

        // fewer than ten? insert
        if(inserted) {
        	resolver.insert(DataContract.RecentsTable.CONTENT_URI, historyData.toContentValues());
        }
	}
	
    /**
     * Keeps at most ten best scores per game, sorted ascending by score so the first row is the
     * lowest and the last the highest. A full table has its lowest row replaced only by a higher
     * score; otherwise the score is inserted. The game's stats are updated when the new score is
     * at least the current highest.
     */
    private static void saveBest(Context context, HistoryData itemData) {
   	 
        boolean inserted = false;
        boolean shouldUpdate = false;
    	long updated = -1;

    	ContentResolver resolver = context.getContentResolver();

    	// step 1: fetch all bests
		String selection = "game_id=?";
		String[] args = new String[] { String.valueOf(itemData.getGameId()) };
        String order = "score";
        
        Cursor cursor = null;
        
        try {
        	cursor = resolver.query(DataContract.BestsTable.CONTENT_URI, summaryColumns, selection, args, order);
	        if(cursor != null && cursor.getCount() > 0) {
	            if(cursor.getCount() >= 10) {
	            	
	            	if(cursor.moveToFirst()) {
	            		// Example with scores 10 to 100: a new 120 replaces the 10 row and, being
	            		// at least 100, also updates stats; a new 50 replaces the 10 row only; a
	            		// new 10 writes nothing.
	            		if(itemData.getScore() > cursor.getInt(2)) {
	            			
	            			updated = cursor.getLong(0);

	            			if(cursor.moveToLast()) {
	                			if(itemData.getScore() >= cursor.getInt(2)) {
	                				shouldUpdate = true;
	                			}           				
	            			}
	            		}
	            	}
	            	
	            } 
	            else {
	            	inserted = true;
	            	// With fewer than ten rows every score is inserted, but stats change only for
	            	// a new top score.
	            	if(cursor.moveToLast()) {
	                	if(itemData.getScore() >= cursor.getInt(2)) {
	                	    shouldUpdate = true;
	                	}
	            	}
	            }
	        } 
	        else  {
	        	// First result for this game, so it is both inserted and recorded as the game's
	        	// stats.
	        	inserted = true;
	        	shouldUpdate = true;
	        }        	
        }
        finally {
        	if(cursor != null && (!cursor.isClosed())) {
        		cursor.close();
        	}
        }
        
        // beats the lowest score? replace it
        if(updated >= 0) {
            Log.i(TAG, "Update: " + updated);     
        	resolver.update(DataContract.BestsTable.CONTENT_URI, itemData.toContentValues(), BaseColumns._ID + "=" + updated, null);
        }

        // fewer than ten? insert
        if(inserted) {
        	resolver.insert(DataContract.BestsTable.CONTENT_URI, itemData.toContentValues());
        }
        
        // update game stats also
        if(shouldUpdate) {
        	// The time value is narrowed to int to match updateGameStats.
        	updateGameStats(context, itemData.getGameId(), itemData.getDate(), (int) itemData.getTime(), itemData.getScore());	
        }
    }
}
