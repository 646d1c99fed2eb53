/*
 * Checks how RecordStore writes game records through the app's content provider. Records go into
 * the games table and into the recent, best and rank tables for each game. The helpers games() and
 * save() write through RecordStore. q() reads one game's rows back as a compact string, so each
 * assertion compares text such as "2 20 20;". Each row's numeric columns are joined by spaces and
 * each row ends with ';'. An empty string means the game has no rows.
 */
package com.elnelia.puzzle.drag.school;

import static org.junit.Assert.*;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
	static final Uri GAMES = DataContract.GamesTable.CONTENT_URI, RECENTS = DataContract.RecentsTable.CONTENT_URI,
			BESTS = DataContract.BestsTable.CONTENT_URI, RANKS = DataContract.RanksTable.CONTENT_URI;
	final Context c = RuntimeEnvironment.getApplication();
	final ContentResolver r = c.getContentResolver();

	/** The rows of one game, the given columns in that order, sorted by them. */
	String q(Uri uri, String cols, long game) {
		// The column list serves as both projection and sort order. Every value is read as a long,
		// so q() suits only numeric columns.
		Cursor k = r.query(uri, cols.split(","), "game_id=" + game, null, cols);
		StringBuilder s = new StringBuilder();
		while (k.moveToNext()) {
			for (int i = 0; i < k.getColumnCount(); i++) s.append(i == 0 ? "" : " ").append(k.getLong(i));
			s.append(';');
		}
		k.close();
		return s.toString();
	}

	void games(long... ids) {
		GameData[] list = new GameData[ids.length];
		// Each game's image name is built from its id, so game 3 gets "picture_03".
		for (int i = 0; i < ids.length; i++) list[i] = new GameData(ids[i], "picture_0" + ids[i]);
		RecordStore.replaceAllGames(c, Arrays.asList(list));
	}

	/** A run of the game on the given date, time date*10, 30 moves. */
	void save(long game, long date, int score) {
		// Time is always ten times the date, so a save on date 3 stores time 30.
		RecordStore.saveHistory(c, new HistoryData(game, date, date * 10, 30, score));
	}

	@Test
	public void saveHistoryThroughManifestProvider() {
		// This resolves the authority through the manifest and confirms it reaches DataProvider.
		ContentProviderClient client = r.acquireContentProviderClient("com.elnelia.puzzle.drag.school");
		assertTrue(client.getLocalContentProvider() instanceof DataProvider);
		client.close();
		games(1, 2);
		RecordStore.saveHistory(c, new HistoryData(1, 5000, 1234, 40, 700));
		assertEquals("5000 1234 40 700;", q(RECENTS, "date,time,steps,score", 1));
		assertEquals("5000 1234 40 700;", q(BESTS, "date,time,steps,score", 1));
		assertEquals("5000 1234 700;", q(GAMES, "date,time,score", 1));
		// Game 2 is untouched and keeps zeroed date, time and score.
		assertEquals("0 0 0;", q(GAMES, "date,time,score", 2));
	}

	@Test
	public void deleteGameRecordsClearsOnlyThatGame() {
		games(1, 2);
		save(1, 1, 10);
		save(2, 2, 20);
		ContentValues v = new ContentValues();
		v.put("game_id", 1);
		r.insert(RANKS, v);
		v.put("game_id", 2);
		r.insert(RANKS, v);
		RecordStore.deleteGameRecords(c, 1);
		assertEquals("", q(RECENTS, "date", 1) + q(BESTS, "date", 1) + q(RANKS, "game_id", 1));
		// The game's row survives, but its stats are reset to zero.
		assertEquals("0 0 0;", q(GAMES, "date,time,score", 1));
		assertEquals("2;2;2;", q(RECENTS, "date", 2) + q(BESTS, "date", 2) + q(RANKS, "game_id", 2));
		assertEquals("2 20 20;", q(GAMES, "date,time,score", 2));
	}

	@Test
	public void replaceAllGamesAndUpdateGameStats() {
		games(1, 2);
		games(3);
		Cursor k = r.query(GAMES, new String[] { "game_id", "image" }, null, null, null);
		assertEquals(1, k.getCount());
		k.moveToFirst();
		assertEquals("3 picture_03", k.getLong(0) + " " + k.getString(1));
		k.close();
		// The three numbers land in date, time and score, in that order.
		RecordStore.updateGameStats(c, 3, 77, 88, 99);
		assertEquals("77 88 99;", q(GAMES, "date,time,score", 3));
	}

	@Test
	public void tenRecentsNewerReplacesOldest() {
		for (int d = 1; d <= 11; d++) save(1, d, 10);
		// This twelfth save is older than every kept row, and afterwards it is absent while the
		// ten newest remain.
		save(1, 0, 10);
		assertEquals("2;3;4;5;6;7;8;9;10;11;", q(RECENTS, "date", 1));
	}

	@Test
	public void tenBestsAndStats() {
		games(1);
		save(1, 1, 50);
		assertEquals("1 10 50;", q(GAMES, "date,time,score", 1));
		save(1, 2, 40);
		assertEquals("1 10 50;", q(GAMES, "date,time,score", 1));
		// An equal score replaces the stats, so the later save wins ties.
		save(1, 3, 50);
		assertEquals("3 30 50;", q(GAMES, "date,time,score", 1));
		int[] scores = { 60, 10, 20, 30, 70, 80, 90, 15, 15, 5 };
		for (int i = 0; i < scores.length; i++) save(1, i + 4, scores[i]);
		// Thirteen saves compete for ten places. The scores 5, 10 and the later of the two 15s
		// (date 12) are dropped. This shows that a new save that only ties the lowest kept score
		// does not displace it.
		assertEquals("15 11;20 6;30 7;40 2;50 1;50 3;60 4;70 8;80 9;90 10;", q(BESTS, "score,date", 1));
		assertEquals("10 100 90;", q(GAMES, "date,time,score", 1));
		save(1, 14, 95);
		assertEquals("14 140 95;", q(GAMES, "date,time,score", 1));
		save(1, 15, 95);
		assertEquals("15 150 95;", q(GAMES, "date,time,score", 1));
		// The two 95s push out 15 (date 11) and 20 (date 6).
		assertEquals("30 7;40 2;50 1;50 3;60 4;70 8;80 9;90 10;95 14;95 15;", q(BESTS, "score,date", 1));
	}

	@Test
	public void noNotifyUriTellsNoObserver() {
		int[] n = { 0 };
		r.registerContentObserver(GAMES, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean self) {
				n[0]++;
			}
		});
		ContentValues v = new GameData(1, "a").toContentValues();
		r.insert(GAMES, v);
		// The observer runs on the main looper's handler, so the looper must idle before the count
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, n[0]);
		Uri quiet = DataContract.GamesTable.CONTENT_URI_NO_NOTIFY;
		r.insert(quiet, v);
		r.bulkInsert(quiet, new ContentValues[] { v });
		// Rows with the same game_id are not merged, so three rows for game 1 exist.
		assertEquals("1;1;1;", q(GAMES, "game_id", 1));
		r.update(quiet, v, null, null);
		r.delete(quiet, null, null);
		ShadowLooper.idleMainLooper();
		// The quiet URI writes to the same table, yet none of its four operations reaches the
		// observer.
		assertEquals(1, n[0]);
		assertEquals("", q(GAMES, "game_id", 1));
	}
}
