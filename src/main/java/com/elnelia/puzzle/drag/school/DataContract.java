/*
 * Content URIs for the app's content provider, one nested class per table (games, recents, bests,
 * ranks). Callers such as RecordStore pass these to a ContentResolver to query, insert, update and
 * delete rows.
 */
package com.elnelia.puzzle.drag.school;

import android.net.Uri;

/**
 * Holds only nested constant holders; nothing in it is instantiated or stateful.
 */
public class DataContract {

    public static class BaseTable {
    }
	
    public static class GamesTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.elnelia.puzzle.drag.school/games");

        /**
         * Same path with a notify=false query parameter added; what that changes depends on the
         * provider reading the URI.
         */
        public static final Uri CONTENT_URI_NO_NOTIFY = Uri.parse("content://com.elnelia.puzzle.drag.school/games?notify=false");
    }

    /**
     * Recent results per game, capped at ten rows per game by RecordStore.saveRecent.
     */
    public static class RecentsTable extends BaseTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.elnelia.puzzle.drag.school/recents");

        public static final Uri CONTENT_URI_NO_NOTIFY = Uri.parse("content://com.elnelia.puzzle.drag.school/recents?notify=false");
    }

    /**
     * Top scores per game, capped at ten rows per game by RecordStore.saveBest.
     */
    public static class BestsTable extends BaseTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.elnelia.puzzle.drag.school/bests");

        public static final Uri CONTENT_URI_NO_NOTIFY = Uri.parse("content://com.elnelia.puzzle.drag.school/bests?notify=false");
    }
    
    
    public static class RanksTable extends BaseTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.elnelia.puzzle.drag.school/ranks");

        public static final Uri CONTENT_URI_NO_NOTIFY = Uri.parse("content://com.elnelia.puzzle.drag.school/ranks?notify=false");
    }
   
}
