/*
 * Robolectric tests for the drag puzzle screen and its board logic. Activities are built from an
 * intent carrying game id, level and picture name; helpers start play by clicking the start/pause
 * image, drag by sending down, move and up touch events between tile centres, and read the board
 * through each NodeView's tile solved index. Idling the main looper advances the clock, which
 * drives the tile reveal, the timer ticks and the posted success dialog. The later tests drive
 * GameBoard directly through a proxy listener that logs callback names, and check TimeUtils
 * scoring.
 */
package com.elnelia.puzzle.drag.school;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elnelia.puzzle.drag.school.GameBoard.GameState;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Runs main looper tasks due within ms, moving the test clock forward by that much.
	 */
	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/**
	 * id is boxed so a null can leave the id extra out, which the refusal test needs.
	 */
	static ActivityController<GameActivity> build(Long id, int level, String image) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("extra_game_level", level).putExtra("extra_game_image", image);
		if (id != null) i.putExtra("extra_game_id", (long) id);
		return Robolectric.buildActivity(GameActivity.class, i).setup();
	}

	static GameActivity start(long id) {
		// Level 0 is a 3x3 board; 5 s of looper time is enough for the reveal, after which the
		// state is READY.
		GameActivity a = build(id, 0, "picture_01").get();
		idle(5000);
		return a;
	}

	static void drag(GameActivity a, int from, int to) {
		View v = a.nodeViews[from], t = a.nodeViews[to];
		// Tiles are square, so the width serves as both sides; left and top are taken as positions
		// inside gamePanel to aim at each tile's centre.
		int px = v.getWidth();
		float fx = v.getLeft() + px / 2f, fy = v.getTop() + px / 2f, tx = t.getLeft() + px / 2f, ty = t.getTop() + px / 2f;
		long now = SystemClock.uptimeMillis();
		// The move jumps straight to the target centre and the up event lands there; all three
		// events share one timestamp.
		a.gamePanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fx, fy, 0));
		a.gamePanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, tx, ty, 0));
		a.gamePanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, tx, ty, 0));
	}

	static int[] shown(GameActivity a) {
		int[] s = new int[a.nodeViews.length];
		// Entry i is the solved index of the tile now at position i, so the board is solved
		// exactly when each entry equals its position.
		for (int i = 0; i < s.length; i++) s[i] = a.nodeViews[i].getNode().getSolvedIndex();
		return s;
	}

	static boolean solved(GameActivity a) {
		int[] s = shown(a);
		for (int i = 0; i < s.length; i++) if (s[i] != i) return false;
		return true;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void play(GameActivity a) {
		a.findViewById(R.id.imageViewStartPause).performClick();
		idle(0);
	}

	/** Solves the board by drags, 12 s after play; returns the moves. */
	static int solve(GameActivity a) {
		// Waiting 12 s after play fixes the time at 120 tenths, which the success dialog and
		// records check.
		play(a);
		idle(12000);
		int moves = 0;
		// For each position i, find where tile i now sits and drag it home; each drag swaps two
		// tiles and fixes at least position i, so a 3x3 board takes at most 8 moves.
		for (int i = 0; i < a.nodeViews.length; i++) {
			int j = 0;
			while (shown(a)[j] != i) j++;
			if (j != i) { drag(a, j, i); moves++; }
		}
		return moves;
	}

	@Test
	public void boardRevealsShufflesAndTimerRunsPausesAndResumes() {
		ActivityController<GameActivity> c = build(3L, 1, "picture_02");
		GameActivity a = c.get();
		// Level 1 gives 4 tiles a side, so 16 views.
		assertEquals(16, a.nodeViews.length);
		// Before the reveal delay all tiles are invisible and the title bar is gone.
		for (View v : a.nodeViews) assertEquals(View.INVISIBLE, v.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.title_bar).getVisibility());
		idle(5000);
		for (View v : a.nodeViews) assertEquals(View.VISIBLE, v.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());
		assertTrue(a.findViewById(R.id.action).isEnabled());
		assertEquals(GameState.READY, a.game.getState());
		assertFalse(solved(a));
		Bitmap shownImage = ((BitmapDrawable) a.miniPreview.getDrawable()).getBitmap();
		// The mini preview shows the full picture, as loaded from assets by the same loader.
		assertTrue(shownImage.sameAs(AssetImageLoader.loadBitmap(a, "700/picture_02.dat")));
		play(a);
		idle(2000);
		assertEquals(GameState.PLAYING, a.game.getState());
		long e = a.game.getElapsedTenths();
		// After 2 s of play at least 20 tenths have passed, and the text, refreshed every 100 ms,
		// lags the game by at most 2 tenths.
		assertTrue(e >= 20 && clock(a) >= e - 2 && clock(a) <= e);
		// The second click pauses; over the next 3 s neither the text nor the elapsed time moves.
		play(a);
		String shownAtPause = a.timeValue.getText().toString();
		e = a.game.getElapsedTenths();
		idle(3000);
		assertEquals(GameState.PAUSE, a.game.getState());
		assertEquals(shownAtPause, a.timeValue.getText().toString());
		assertEquals(e, a.game.getElapsedTenths());
		play(a);
		idle(1000);
		e = a.game.getElapsedTenths();
		// 2 s before the pause plus 1 s after the resume is 30 tenths; the bound of 33 leaves room
		// for the tick timing around the clicks.
		assertTrue(e >= 30 && e <= 33 && clock(a) >= e - 2);
		// Pausing the activity also pauses the game, and elapsed time stops.
		c.pause();
		e = a.game.getElapsedTenths();
		idle(1000);
		assertEquals(GameState.PAUSE, a.game.getState());
		assertEquals(e, a.game.getElapsedTenths());
	}

	/** The time text in tenths. */
	static long clock(GameActivity a) {
		String s = a.timeValue.getText().toString();
		// Parses "mm:ss.t": characters 0 to 1 are minutes, 3 to 4 seconds, and from 6 tenths;
		// "01:15.4" gives 600 + 150 + 4 = 754.
		return Long.parseLong(s.substring(0, 2)) * 600 + Long.parseLong(s.substring(3, 5)) * 10 + Long.parseLong(s.substring(6));
	}

	@Test
	public void dragSwapsTilesCountsMovesAndFlashesPreview() {
		GameActivity a = start(4);
		play(a);
		int[] before = shown(a);
		drag(a, 0, 1);
		int[] after = shown(a);
		assertEquals(before[1], after[0]);
		assertEquals(before[0], after[1]);
		// Only positions 0 and 1 swap; positions 2 to 8 are unchanged.
		assertArrayEquals(Arrays.copyOfRange(before, 2, 9), Arrays.copyOfRange(after, 2, 9));
		assertEquals("1", text(a.getWindow().getDecorView(), R.id.steps_value));
		// Dragging the same pair back and forth: the preview is visible only after moves 10 and 11
		// and gone again after 12, when the preview-hidden toast appears.
		for (int m = 2; m <= 12; m++) {
			drag(a, 0, 1);
			idle(0);
			assertEquals(m == 10 || m == 11 ? View.VISIBLE : View.GONE, a.miniPreview.getVisibility());
		}
		assertEquals("12", text(a.getWindow().getDecorView(), R.id.steps_value));
		assertEquals(a.getString(R.string.preview_hidden), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void solvingSavesRunAndSuccessDialogButtonsLeave() throws Exception {
		// winCount is static and so outlives one activity; resetting it by reflection makes the
		// neutral-button sequence below start from a known count whatever ran before in the same
		// JVM.
		Field wins = GameActivity.class.getDeclaredField("winCount");
		wins.setAccessible(true);
		wins.setInt(null, 0);
		GameActivity a = start(4242);
		int moves = solve(a);
		assertEquals(GameState.SOLVED, a.game.getState());
		// The window background drawable shows level 2 once solved.
		assertEquals(2, a.gameWindowBackground.getLevel());
		// 300 ms lets the success dialog be posted and shown.
		idle(300);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		View v = shadowOf(d).getView();
		// 3000 − 120/10 − 10 × max(0, moves − 9) = 2988, since this solve uses at most 8 moves;
		// stars are (2988 + 999) / 1000 = 3.
		assertEquals("2988", text(v, R.id.score_value));
		assertEquals("00:12.0", text(v, R.id.time_value));
		assertEquals(String.valueOf(moves), text(v, R.id.steps_value));
		assertEquals(3, ((ImageView) v.findViewById(R.id.success_dialog_star)).getDrawable().getLevel());
		// Both the recents and the bests tables hold exactly one row for this game, with the
		// score, the time in tenths and the move count.
		for (Uri uri : new Uri[] {DataContract.RecentsTable.CONTENT_URI, DataContract.BestsTable.CONTENT_URI}) {
			try (Cursor cur = a.getContentResolver().query(uri, new String[] {"score", "time", "steps"}, "game_id=4242", null, null)) {
				assertEquals(1, cur.getCount());
				cur.moveToFirst();
				assertEquals(2988, cur.getInt(0));
				assertEquals(120, cur.getLong(1));
				assertEquals(moves, cur.getInt(2));
			}
		}
		assertEquals("More games", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// The positive button finishes the activity without starting anything.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		String[][] wanted = {{"Try the princess puzzle", "market://details?id=com.samplestudio.puzzle.slide.princess"},
				{"More games", "market://search?q=pub:ExampleStudio"}};
		// Each further win changes the neutral button: the second offers another puzzle's store
		// page, the third a publisher search, and each click opens that link and finishes.
		for (String[] w : wanted) {
			a = start(4243);
			solve(a);
			idle(300);
			d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(w[0], d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
			d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			idle(0);
			assertEquals(w[1], shadowOf(a).getNextStartedActivity().getDataString());
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void restartActionConfirmsOnlyAfterMoves() {
		GameActivity a = start(5);
		View action = a.findViewById(R.id.action);
		// A long press on the action only shows its name as a toast.
		assertTrue(action.performLongClick());
		assertEquals(a.getString(R.string.action_restart), ShadowToast.getTextOfLatestToast());
		// In READY a click starts play directly, with no dialog.
		action.performClick();
		idle(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(GameState.PLAYING, a.game.getState());
		drag(a, 0, 1);
		// After a move the click asks for confirmation and pauses while asking; cancelling resumes
		// play and keeps the move.
		action.performClick();
		idle(0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.sure_to_restart), shadowOf(d).getMessage().toString());
		assertEquals(GameState.PAUSE, a.game.getState());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(GameState.PLAYING, a.game.getState());
		assertEquals(1, a.game.getMoveCount());
		// a pause the player chose survives a cancelled restart
		play(a);
		action.performClick();
		idle(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(GameState.PAUSE, a.game.getState());
		int[] before = shown(a);
		action.performClick();
		idle(0);
		// Confirming restarts: play resumes with zero moves and a fresh shuffle, unsolved and
		// unlike the board before.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(GameState.PLAYING, a.game.getState());
		assertEquals(0, a.game.getMoveCount());
		assertEquals("0", text(a.getWindow().getDecorView(), R.id.steps_value));
		assertFalse(solved(a));
		assertFalse(Arrays.equals(before, shown(a)));
	}

	@Test
	public void backFinishesThroughInterstitialAndTitleBackButton() {
		GameActivity a = start(6);
		// Both the system back and the title bar back button finish the activity.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		a = start(6);
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void missingGameIdOrPictureIsRefused() {
		// Setup throws IllegalArgumentException for a missing id, an unknown picture name or no
		// picture name.
		assertThrows(IllegalArgumentException.class, () -> build(null, 0, "picture_01"));
		assertThrows(IllegalArgumentException.class, () -> build(7L, 0, "no_such_picture"));
		assertThrows(IllegalArgumentException.class, () -> build(7L, 0, null));
	}

	/**
	 * log collects callback names without their "on" prefix, each followed by a space; tiles keeps
	 * the array passed to onNodesCreated.
	 */
	StringBuilder log = new StringBuilder();
	Tile[] tiles;

	GameBoard board(int size) {
		// The proxy answers every listener call with null, which only works while the listener
		// methods return void; a primitive return type would throw NullPointerException.
		GameBoard b = new GameBoard((GameBoard.GameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {GameBoard.GameListener.class}, (p, m, args) -> {
					if (m.getName().equals("onNodesCreated")) tiles = (Tile[]) args[0];
					log.append(m.getName().substring(2)).append(' ');
					return null;
				}));
		// Tiles of 8 px a side on a 16x16 bitmap; log is cleared after prepare so only the
		// callbacks under test are counted.
		b.setSizes(8 * size, 8 * size);
		b.setBoardSize(size);
		b.setImage(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
		b.initializeNodes();
		b.prepare();
		log.setLength(0);
		return b;
	}

	@Test
	public void solvedOnlyWhenEveryTileIsHomeWhilePlaying() {
		GameBoard b = board(2);
		// Nothing is logged while tiles are home but play hasn't started, nor while paused, nor
		// with two tiles swapped; Solved comes once, and the second check after it adds nothing.
		b.checkSolved(); // home, but not started
		b.shuffle();
		b.start();
		b.checkSolved();
		b.pause();
		for (Tile t : tiles) t.setSolvedIndex(t.getCurrentIndex());
		b.checkSolved(); // home, but paused
		b.resume();
		Tile.swapSolvedIndex(tiles[2], tiles[3]);
		b.checkSolved();
		Tile.swapSolvedIndex(tiles[2], tiles[3]);
		b.checkSolved();
		b.checkSolved();
		assertEquals("Shuffled Started Paused Resumed Solved ", log.toString());
		assertEquals(GameState.SOLVED, b.getState());
	}

	@Test
	public void stateTransitionsAndPausedTimeNotCounted() {
		// start, pause and resume do nothing before a shuffle, and suspend leaves the state
		// PREPARED; after the shuffle, pause and the resumes do nothing in READY.
		GameBoard b = board(3);
		b.start();
		b.pause();
		b.resume();
		b.suspend();
		assertEquals(GameState.PREPARED, b.getState());
		b.shuffle();
		b.pause();
		b.resume();
		b.resumeFromSuspend();
		assertEquals(GameState.READY, b.getState());
		b.start();
		// 2 s of play count; repeated start and resume calls are ignored, and the 5 s while paused
		// don't count.
		idle(2000);
		b.start();
		b.resume();
		b.resumeFromSuspend();
		b.pause();
		idle(5000);
		// A second pause and a suspend while paused log nothing; only resume acts, so 2 s + 1 s
		// gives 30 tenths.
		b.pause();
		b.suspend();
		b.resume();
		idle(1000);
		assertEquals(30, b.getElapsedTenths());
		// Suspended time is not counted either: the 4 s are skipped, the later resume is ignored,
		// and 0.5 s more gives 35.
		b.suspend();
		idle(4000);
		b.resumeFromSuspend();
		b.resume();
		idle(500);
		assertEquals(35, b.getElapsedTenths());
		assertEquals("Shuffled Started Paused Resumed Suspended ResumedFromSuspend ", log.toString());
	}

	@Test
	public void scoreTakesTimeAndExtraMovesAtLeastOneAndStarsRoundUp() {
		// Level 0 has 9 tiles: 9 tenths is 0 s, so 3000; 125 tenths and 12 moves lose 12 + 30,
		// giving 2958; level 2 has 25 tiles, so 30 moves lose 50; 30000 tenths lose 3000 and clamp
		// to 1.
		assertEquals(3000, TimeUtils.computeBonus(0, 9, 9));
		assertEquals(3000, TimeUtils.computeBonus(0, 0, 4));
		assertEquals(2958, TimeUtils.computeBonus(0, 125, 12));
		assertEquals(2950, TimeUtils.computeBonus(2, 0, 30));
		assertEquals(2990, TimeUtils.computeBonus(1, 0, 17));
		assertEquals(1, TimeUtils.computeBonus(0, 30000, 9));
		// Stars round up by thousands: 1000 is still 1 star, 1001 is 2.
		assertEquals(1, TimeUtils.starsForScore(1));
		assertEquals(1, TimeUtils.starsForScore(1000));
		assertEquals(2, TimeUtils.starsForScore(1001));
		assertEquals(3, TimeUtils.starsForScore(3000));
	}

	@Test
	public void restartConfirmRequiredOnlyWithMovesWhilePlayingOrPaused() {
		// A move counted in READY needs no confirmation, and restart clears it; confirmation is
		// needed only with moves while PLAYING or PAUSE, never once SOLVED.
		GameActivity a = start(8);
		a.game.incrementMoves();
		assertFalse(a.isConfirmRequired()); // READY
		a.game.restart();
		assertFalse(a.isConfirmRequired()); // PLAYING, no moves
		a.game.incrementMoves();
		assertTrue(a.isConfirmRequired());
		a.game.pause();
		assertTrue(a.isConfirmRequired());
		a.game.resume();
		for (NodeView v : a.nodeViews) v.getNode().setSolvedIndex(v.getNode().getCurrentIndex());
		a.game.checkSolved();
		assertFalse(a.isConfirmRequired()); // SOLVED
	}
}
