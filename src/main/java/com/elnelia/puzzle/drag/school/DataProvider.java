/*
 * Serves four tables from one SQLite file through a helper that opens it on first use. Every entry
 * point first maps the uri to its table with tableOf, which rejects anything else. Each write ends
 * in notifyChange on the bare table uri, the same uri that query registers on its cursors, so open
 * cursors hear of the change.
 */
package com.elnelia.puzzle.drag.school;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Content provider over the records database: one uri per table, as DataContract names them. Every
 * change is announced on the table's uri, unless the uri carries notify=false.
 */
public class DataProvider extends ContentProvider {
	private static final String AUTHORITY = "com.elnelia.puzzle.drag.school";
	/**
	 * tableOf accepts only these names, so a table must be added both here and in the helper's
	 * onCreate.
	 */
	private static final List<String> TABLES = Arrays.asList("games", "recents", "bests", "ranks");

	private DatabaseHelper helper;

	static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * The columns shared by all four tables; games adds image, and ranks adds rank and player.
		 */
		private static final String RESULT_COLUMNS = "game_id INTEGER, date INTEGER, time INTEGER, steps INTEGER, score INTEGER";

		DatabaseHelper(Context context) {
			// Schema version 1. onUpgrade does nothing, so raising this number alters no table.
			super(context, "records.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE games (_id INTEGER PRIMARY KEY AUTOINCREMENT, image TEXT, " + RESULT_COLUMNS + ")");
			db.execSQL("CREATE TABLE recents (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + RESULT_COLUMNS + ")");
			db.execSQL("CREATE TABLE bests (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + RESULT_COLUMNS + ")");
			db.execSQL("CREATE TABLE ranks (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER, player TEXT, " + RESULT_COLUMNS + ")");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static String tableOf(Uri uri) {
		String table = uri.getLastPathSegment();
		if (uri.getPathSegments().size() != 1 || !TABLES.contains(table)) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return table;
	}

	private static Uri tableUri(String table) {
		return Uri.parse("content://" + AUTHORITY + "/" + table);
	}

	private void notifyChange(Uri uri) {
		// Only the exact value "false" turns notification off; a missing or different value still
		// notifies.
		if (!"false".equals(uri.getQueryParameter("notify"))) {
			getContext().getContentResolver().notifyChange(tableUri(tableOf(uri)), null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = tableOf(uri);
		Cursor cursor = helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
		// Cursors watch the plain table uri, which is the uri notifyChange announces on.
		cursor.setNotificationUri(getContext().getContentResolver(), tableUri(table));
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + tableOf(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(tableOf(uri), null, values);
		notifyChange(uri);
		// The new row id is appended to the table uri; SQLiteDatabase.insert gives -1 when the row
		// is not inserted.
		return ContentUris.withAppendedId(tableUri(tableOf(uri)), id);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String table = tableOf(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		// All rows go in within one transaction; if an insert throws, endTransaction rolls back
		// and no notification is sent.
		db.beginTransaction();
		try {
			for (ContentValues row : values) {
				db.insert(table, null, row);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyChange(uri);
		// Counts every row handed in, whatever each insert returned.
		return values.length;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
		// A notification is sent even when no rows matched.
		notifyChange(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
		notifyChange(uri);
		return count;
	}
}
