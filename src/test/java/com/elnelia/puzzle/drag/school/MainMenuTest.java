/*
 * Checks the main menu and exit screen on a small screen under Robolectric. Each scenario first
 * seeds the saved launch counter, then builds a fresh menu through menu(). It either clicks a view
 * and reads the intent that was started, or reads the dialog shown at launch. The exit tests share
 * the menu and started fields. exitScreen() sets them, and press() and the test bodies read them
 * later, so exitScreen() must run first.
 */
package com.elnelia.puzzle.drag.school;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.*;
import android.media.MediaPlayer;
import android.view.*;
import android.widget.*;
import com.dalriren.util.RandomUtils;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h480dp-mdpi")
public class MainMenuTest {
	static final String PKG = "com.samplepublisher.puzzle.drag.school", RATE = "Rate this game", SHARE = "Share this game";

	/**
	 * Clearing the shadow dialog record here lets getLatestAlertDialog() see only the dialog from
	 * this launch, or null if none was shown.
	 */
	MainActivity menu(int runs) {
		RuntimeEnvironment.getApplication().getSharedPreferences(PKG, 0).edit().putInt("RunningTimeOf" + PKG, runs).commit();
		ShadowAlertDialog.reset();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void menuOpensListsAndStoreSearch() {
		List<MediaPlayer> players = new ArrayList<>();
		// Every data source reports a 100 ms length with no preparation delay, so a click sound
		// can start playing at once. Each player that is created is recorded so the latest one can
		// be checked.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		int[] ids = {R.id.imageViewEasy, R.id.imageViewNormal, R.id.imageViewHard};
		for (int d = 0; d < 3; d++) {
			MainActivity m = menu(1);
			assertTrue((m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			assertTrue(m.findViewById(R.id.frameLayoutActivityMain).getBackground() instanceof BitmapDrawable);
			// 480x800 layout on a 240x480 screen: x0.5, y0.6
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) m.findViewById(ids[d]).getLayoutParams();
			// The top margin steps by 60 per button, which is 100 layout pixels. For example,
			// Normal is at 198 + 60 = 258 in the test.
			assertArrayEquals(new int[] {100, 48, 70, 198 + 60 * d}, new int[] {p.width, p.height, p.leftMargin, p.topMargin});
			m.findViewById(ids[d]).performClick();
			// The most recently created player must be playing after the click.
			assertTrue(players.get(players.size() - 1).isPlaying());
			assertTrue(m.isFinishing());
			Intent i = shadowOf(m).getNextStartedActivity();
			assertEquals(GamesListActivity.class.getName(), i.getComponent().getClassName());
			// The difficulty extra equals the button's index in ids, so Easy is 0 and Hard is 2.
			assertEquals(d, i.getIntExtra("Difficulty", -1));
		}
		MainActivity m = menu(1);
		m.findViewById(R.id.imageViewMoreGames).performClick();
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=pub:SamplePublisher", i.getDataString());
	}

	AlertDialog dialog(int runs, String title) {
		MainActivity m = menu(runs);
		// Launching the menu must add exactly one to the seeded counter.
		assertEquals(runs + 1, m.getSharedPreferences(PKG, 0).getInt("RunningTimeOf" + PKG, 0));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The run count is the failure message, and a null title means no dialog is expected.
		assertEquals(runs + "", title, d == null ? null : shadowOf(d).getTitle().toString());
		return d;
	}

	Intent answer(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Idling the main looper runs any work posted by the click before the started activity is
		// read. If nothing was started, the result is null, which the negative-button check relies
		// on.
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void promptsYesAndNo() {
		Intent i = answer(dialog(0, RATE), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=" + PKG, i.getDataString());
		i = answer(dialog(5, SHARE), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + PKG, i.getStringExtra(Intent.EXTRA_TEXT));
		// A count of 6 brings the rate prompt and 17 the share prompt. Declining either must start
		// nothing and close the dialog.
		for (int runs : new int[] {6, 17}) {
			AlertDialog d = dialog(runs, runs == 6 ? RATE : SHARE);
			assertNull(answer(d, AlertDialog.BUTTON_NEGATIVE));
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void promptRules() {
		// The array holds pairs of a seeded run count and the expected title, with null meaning no
		// prompt.
		Object[] runs = {1, null, 7, null, 20, RATE, 34, SHARE, 40, RATE, 51, SHARE, 340, RATE, 4, null};
		for (int k = 0; k < runs.length; k += 2)
			dialog((Integer) runs[k], (String) runs[k + 1]);
	}

	MainActivity menu;
	IntentForResult started;

	ExitActivity exitScreen() {
		menu = menu(1);
		menu.onBackPressed();
		started = shadowOf(menu).getNextStartedActivityForResult();
		// The exit screen's result is only paired with the menu through request code 73.
		assertEquals(73, started.requestCode);
		assertEquals(ExitActivity.class.getName(), started.intent.getComponent().getClassName());
		// Robolectric does not launch the recorded activity, so the exit screen is built from the
		// captured intent.
		return Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
	}

	boolean press(int id) {
		ExitActivity e = exitScreen();
		e.findViewById(id).performClick();
		assertTrue(e.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		// Passing the exit screen's result back lets the menu react to it, which later
		// isFinishing() checks observe.
		shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
		return shadowOf(e).getResultIntent().getBooleanExtra("should_exit_game", false);
	}

	@Test
	public void backOpensExitScreenAndExitFinishesMenu() {
		ExitActivity e = exitScreen();
		// width 90% of 240; ad 600x300 -> 108 high, weights 1+4+1 -> 162, + 2 points
		WindowManager.LayoutParams w = e.getWindow().getAttributes();
		// The window is centred, so x is (240 - 216) / 2 = 12 and y is (480 - 164) / 2 = 158.
		assertArrayEquals(new int[] {216, 164, 12, 158}, new int[] {w.width, w.height, w.x, w.y});
		assertEquals(164, e.findViewById(R.id.linear_layout_exit_activity_sub_root).getLayoutParams().height);
		assertEquals(2, ((LayerDrawable) ((ImageView) e.findViewById(R.id.image_view_ad)).getDrawable()).getNumberOfLayers());
		// no title bar: both buttons lie wholly inside the window
		int[] at = new int[2];
		for (int id : new int[] {R.id.image_view_exit, R.id.image_view_no}) {
			View b = e.findViewById(id);
			b.getLocationInWindow(at);
			assertTrue(b.getHeight() > 0 && at[1] + b.getHeight() <= e.getWindow().getDecorView().getHeight());
		}
		assertTrue(press(R.id.image_view_exit));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void exitNoKeepsMenuAndAdOpensItsStorePage() throws Exception {
		assertFalse(press(R.id.image_view_no));
		assertFalse(menu.isFinishing());
		String[] ads = {"com.elnelia.puzzle.drag.baby", "com.fundroid.puzzle.drag.princess.story",
				"com.mana.puzzle.charachter.animal", "com.fundroid.memory.animal", "com.mana.puzzle.blockbuliding1010"};
		// The private static generator is reached by reflection so that its seed can be fixed
		// before each screen.
		Field f = RandomUtils.class.getDeclaredField("random");
		f.setAccessible(true);
		for (long seed : new long[] {0, 2, 3, 4, 6}) { // picks 0, 3, 4, 2, 1
			((Random) f.get(null)).setSeed(seed);
			ExitActivity e = exitScreen();
			e.findViewById(R.id.image_view_ad).performClick();
			// The expected pick repeats the first nextInt(5) of a new Random with the same seed.
			// It holds only while the screen takes exactly that one draw from the shared generator
			// after seeding.
			assertEquals("market://details?id=" + ads[new Random(seed).nextInt(5)], shadowOf(e).getNextStartedActivity().getDataString());
		}
	}
}
