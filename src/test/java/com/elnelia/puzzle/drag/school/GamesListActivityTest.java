/*
 * Robolectric tests for the puzzle list screen: a pager of three pages per difficulty, moved by
 * tabs and previous/next buttons; a tap on a grid cell starts the game screen with the game id,
 * level and picture name; a long press opens a menu with time, score and a delete item that asks
 * first; back returns to the main menu. Records are written through RecordStore.saveHistory and
 * read back through the content provider tables.
 */
package com.elnelia.puzzle.drag.school;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GamesListActivityTest {

	/**
	 * Idling after setup lets posted work finish, so pages and grids exist before the checks.
	 */
	GamesListActivity open(int difficulty) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GamesListActivity.class).putExtra("Difficulty", difficulty);
		GamesListActivity a = Robolectric.buildActivity(GamesListActivity.class, i).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	void click(GamesListActivity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Title, pager page, previous and next visibility (0 shown, 8 gone). */
	String page(GamesListActivity a) {
		// Visibility prints as 0 for VISIBLE and 8 for GONE, so "Hard 1/3 0 8 0" means page 0 with
		// previous hidden.
		return ((TextView) a.findViewById(R.id.title)).getText() + " " + a.viewPager.getCurrentItem() + " "
				+ a.findViewById(R.id.previous).getVisibility() + " " + a.findViewById(R.id.next).getVisibility();
	}

	/** The page's GridView (support-v4 wraps a fragment's view in a frame). */
	GridView grid(GamesListActivity a, int page) {
		return (GridView) ((ViewGroup) a.mPages.get(page).getView()).getChildAt(0);
	}

	AlertDialog longPress(GamesListActivity a, int pos) {
		GridView g = grid(a, 0);
		// Calls the long-click listener directly and asserts it returned true, that is, consumed
		// the press.
		assertTrue(g.getOnItemLongClickListener().onItemLongClick(g, g.getChildAt(pos), pos, g.getItemIdAtPosition(pos)));
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String records(GamesListActivity a, long game) {
		// Games are read at index id − 1 on the first page, so this assumes game ids 1 onward sit
		// there in order; the row counts of both tables follow the shown score.
		String s = a.mPages.get(0).games.get((int) game - 1).getScore() + "";
		for (android.net.Uri u : new android.net.Uri[] { DataContract.RecentsTable.CONTENT_URI, DataContract.BestsTable.CONTENT_URI }) {
			Cursor k = a.getContentResolver().query(u, null, "game_id=" + game, null, null);
			s += " " + k.getCount();
			k.close();
		}
		return s;
	}

	@Test
	public void pagesFollowTabsAndPreviousNext() {
		GamesListActivity a = open(2);
		// On the first page previous is GONE, on the last page next is GONE; the tabs jump
		// straight to their page.
		assertEquals("Hard 1/3 0 8 0", page(a));
		click(a, R.id.next);
		assertEquals("Hard 2/3 1 0 0", page(a));
		click(a, R.id.next);
		assertEquals("Hard 3/3 2 0 8", page(a));
		click(a, R.id.tab_first);
		assertEquals("Hard 1/3 0 8 0", page(a));
		click(a, R.id.tab_third);
		assertEquals("Hard 3/3 2 0 8", page(a));
		click(a, R.id.tab_second);
		assertEquals("Hard 2/3 1 0 0", page(a));
		click(a, R.id.previous);
		assertEquals("Hard 1/3 0 8 0", page(a));
	}

	@Test
	public void tappingAGameOpensIt() {
		GamesListActivity a = open(1);
		click(a, R.id.next);
		GridView g = grid(a, 1);
		// The second page at level 1 has three games; its item 1 starts game 5 with picture_05.
		assertEquals(3, g.getCount());
		g.performItemClick(g.getChildAt(1), 1, g.getItemIdAtPosition(1));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(5L, i.getLongExtra("extra_game_id", 0));
		assertEquals(1, i.getIntExtra("extra_game_level", -1));
		assertEquals("picture_05", i.getStringExtra("extra_game_image"));
	}

	@Test
	public void deleteRecordsAfterConfirming() {
		GamesListActivity a = open(0);
		// A time of 1234 tenths shows as 02:03.4 (1234 / 600 = 2, 123 % 60 = 3, then 4) and the
		// score as 500, one row in each table.
		RecordStore.saveHistory(a, new HistoryData(2, 86400000L, 1234, 40, 500));
		ShadowLooper.idleMainLooper();
		assertEquals("500 1 1", records(a, 2));
		AlertDialog d = longPress(a, 1);
		CharSequence[] items = shadowOf(d).getItems();
		assertEquals("Time: 02:03.4|Score: 500|Delete records", items[1] + "|" + items[2] + "|" + items[3]);
		shadowOf(d).clickOnItem(3);
		ShadowLooper.idleMainLooper();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(d, confirm);
		assertEquals("Delete the records of this puzzle?", shadowOf(confirm).getMessage().toString());
		// Cancelling the confirmation keeps everything; confirming clears the shown score to 0 and
		// both tables' rows.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("500 1 1", records(a, 2));
		shadowOf(longPress(a, 1)).clickOnItem(3);
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("0 0 0", records(a, 2));
	}

	@Test
	public void otherChoicesAndCloseChangeNothing() {
		GamesListActivity a = open(0);
		RecordStore.saveHistory(a, new HistoryData(1, 1000, 100, 10, 300));
		ShadowLooper.idleMainLooper();
		// Items 0 to 2 open no new dialog, so the latest dialog stays the same.
		for (int k = 0; k < 3; k++) {
			AlertDialog d = longPress(a, 0);
			shadowOf(d).clickOnItem(k);
			ShadowLooper.idleMainLooper();
			assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		}
		AlertDialog d = longPress(a, 0);
		// The close button dismisses the menu and leaves the records as they were.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("300 1 1", records(a, 1));
	}

	@Test
	public void backReturnsToMenu() {
		GamesListActivity a = open(0);
		// Both the title back button and the system back start MainActivity and finish this
		// screen.
		click(a, R.id.back);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		a = open(0);
		a.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
