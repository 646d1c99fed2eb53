/*
 * Robolectric tests for a helper library: a main screen's layout and options menu, ad image views
 * that open a store page, store links that fall back from the market scheme to the web and then to
 * a toast, rate and share dialogs, a network check, sound playback, view animations, resource
 * lookup by name and locale-aware upper-casing. Each test makes its own activity or context from
 * the shared application. After each click, the main looper is idled so posted callbacks have run
 * before the latest dialog, started activity or toast is read.
 */
package com.dalriren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Matrix;
import android.net.*;
import android.support.v7.text.AllCapsTransformationMethod;
import android.view.*;
import android.view.animation.*;
import android.widget.*;
import com.dalriren.helpers.*;
import com.dalriren.helpers.ViewAnimator;
import com.dalriren.promo.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * The test application, used as a plain Context wherever no activity is needed.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each call builds and resumes a fresh activity, so started-activity queues and dialogs from
	 * one check don't carry into the next.
	 */
	Activity screen() {
		return Robolectric.buildActivity(LibraryMainActivity.class).setup().get();
	}

	@Test
	public void libraryScreenHasLayoutAndMenu() {
		Activity s = screen();
		// The cast requires the layout's root view to be the TextView itself; a wrapping layout
		// would throw ClassCastException here.
		TextView t = (TextView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Drag Puzzle School", t.getText().toString());
		// no super call, so getOptionsMenu() is null: ask as the window does
		Menu m = new PopupMenu(s, t).getMenu();
		// Asking for the options panel runs the activity's menu inflation into m; true means the
		// panel is to be shown.
		assertTrue(s.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m));
		assertEquals("Settings", m.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void adsShowHideAndOpenStore() {
		AdManager ads = AdManager.getInstance();
		Activity s = screen();
		AdManager.AdType F = AdManager.AdType.FEATURE;
		ImageView v = new ImageView(s);
		// An unknown package hides the holder; a known package with the last flag true gets a
		// background drawable, and its click starts a market details intent for that package.
		ads.showAd(s, v, "no.such.app", F, false);
		assertEquals(View.GONE, v.getVisibility());
		v = new ImageView(s);
		ads.showAd(s, v, "com.fundroid.memory.animal", F, true);
		assertNotNull(v.getBackground());
		v.performClick();
		assertEquals("market://details?id=com.fundroid.memory.animal", shadowOf(s).getNextStartedActivity().getDataString());
		// no ads_banner_* drawables: holder untouched
		v = new ImageView(s);
		ads.showBanner(s, v, "com.fundroid.memory.animal");
		assertEquals(View.VISIBLE, v.getVisibility());
		assertFalse(v.hasOnClickListeners());
		v.setVisibility(View.GONE);
		// The view was set GONE just before, so these checks show that a null list, an empty list
		// or a list with only unknown packages never makes it visible.
		ads.showRandomAd(s, v, null, F, false);
		ads.showRandomAd(s, v, new ArrayList<String>(), F, false);
		assertEquals(View.GONE, v.getVisibility());
		ads.showRandomAd(s, v, Arrays.asList("no.such.app"), F, false);
		assertEquals(View.GONE, v.getVisibility());
	}

	@Test
	public void storeFallsBackToWebThenToast() {
		List<String> tried = new ArrayList<>();
		// A one-element array lets the anonymous context see the later change; while it is false,
		// only market-scheme intents fail.
		boolean[] noWeb = {false};
		Context c = new ContextWrapper(app) {
			@Override
			public void startActivity(Intent i) {
				tried.add(i.getDataString());
				// Throwing ActivityNotFoundException stands for no app being able to handle the
				// intent, which is what drives each fallback.
				if (noWeb[0] || "market".equals(i.getScheme()))
					throw new ActivityNotFoundException();
			}
		};
		MarketHelper m = MarketHelper.getInstance();
		m.openMarket(c, "a.b");
		m.openMarketSearch(c, "P");
		// Each market intent fails and is retried as a web address: the details page over https
		// and the publisher search over http, in that order.
		assertEquals(Arrays.asList("market://details?id=a.b", "https://play.google.com/store/apps/details?id=a.b",
				"market://search?q=pub:P", "http://play.google.com/store/search?q=pub:P"), tried);
		// Both web fallbacks were started, so no toast has been shown yet.
		assertEquals(0, ShadowToast.shownToastCount());
		noWeb[0] = true;
		m.openMarket(c, "a.b");
		m.openMarketSearch(c, "P");
		// With every start failing, each of the two calls ends in exactly one toast.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
		// launch answers false for a null context and for a null intent instead of throwing.
		assertFalse(ActivityLauncher.getInstance().launch(null, new Intent()));
		assertFalse(ActivityLauncher.getInstance().launch(app, null));
	}

	/**
	 * Clicks the positive button of the newest dialog, runs what the click posted, and returns the
	 * dialog for further checks.
	 */
	AlertDialog yes() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return d;
	}

	@Test
	public void rateDialogSkipsZeroIdsAndCallsBackFirst() {
		Activity s = screen();
		MarketHelper m = MarketHelper.getInstance();
		// A zero for the first text id means no dialog is built at all.
		m.showRateDialog(s, "a.b", 0, R.string.no, 0, 0, 0, true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		int[] calls = {0};
		// The callback asserts that nothing has been started yet, so it proves the callback runs
		// before the market intent is fired.
		m.showRateDialog(s, "a.b", R.string.ok, 0, 0, 0, 0, true, () -> {
			assertNull(shadowOf(s).peekNextStartedActivity());
			calls[0]++;
		});
		AlertDialog d = yes();
		ShadowAlertDialog sd = shadowOf(d);
		// Zero ids leave title and message empty, so the string starts with the separator; the
		// icon id is 0, the final true makes the dialog cancelable, and the negative button is
		// GONE (8).
		assertEquals("|0|true|8", sd.getTitle() + "" + sd.getMessage() + "|" + sd.getIconId() + "|" + sd.isCancelable() + "|"
				+ d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals(1, calls[0]);
		assertEquals("market://details?id=a.b", shadowOf(s).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareNeedsAnActivity() {
		ShareHelper h = ShareHelper.getInstance();
		// A null activity must be tolerated without an exception.
		h.share(null, "x");
		// The dialog is still shown for the application context, but the positive click starts
		// nothing, as the last assertion shows; the false argument makes the dialog
		// non-cancelable.
		h.showShareDialog(app, "a.b", R.string.ok, 0, 0, 0, 0, false);
		AlertDialog d = yes();
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(d).isCancelable());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void isOnlineFollowsActiveNetwork() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The test environment starts with a connected active network, so the check is true before
		// any change.
		assertTrue(NetworkUtil.isOnline(app));
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Both a disconnected active network and no active network at all count as offline.
		assertFalse(NetworkUtil.isOnline(app));
		cm.setActiveNetworkInfo(null);
		assertFalse(NetworkUtil.isOnline(app));
	}

	@Test
	public void soundOnceReleasedLoopRewoundIdZeroSilent() {
		List<ShadowMediaPlayer> made = new ArrayList<>();
		// Every player reports a 100 ms clip, so each one completes after 100 ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// made holds the shadows in creation order; the id-0 player creates none, so index 0 is
		// the single shot with the default listener, 1 the loop and 2 the one without a listener.
		ShadowMediaPlayer.setCreateListener((p, s) -> made.add(s));
		new SoundPlayer(app, false, SoundPlayer.DEFAULT_LISTENER, 0).play();
		assertTrue(made.isEmpty());
		new SoundPlayer(app, false, SoundPlayer.DEFAULT_LISTENER, R.raw.click).play();
		new SoundPlayer(app, true, null, R.raw.click).play();
		new SoundPlayer(app, false, null, R.raw.click).play();
		// 100 ms clip, 150 ms on: the single shot is released, the loop plays at 50, no listener just ends
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		ShadowMediaPlayer loop = made.get(1);
		assertEquals(State.END, made.get(0).getState());
		assertEquals(State.STARTED, loop.getState());
		assertEquals(50, loop.getCurrentPositionRaw());
		assertEquals(State.PLAYBACK_COMPLETED, made.get(2).getState());
		// Firing completion on the loop by hand rewinds it to position 0.
		loop.invokeCompletionListener();
		ShadowLooper.idleMainLooper();
		assertEquals(0, loop.getCurrentPositionRaw());
	}

	/**
	 * Checks the view's current animation class, duration and fill-after, then reads its
	 * transformation at its last millisecond from start time 0; initialize must come before that,
	 * and the sizes given only move a pivot, which neither alpha nor the scale entries read here
	 * depend on.
	 */
	Transformation end(View v, Class<?> type, long ms, boolean fill) {
		Animation a = v.getAnimation();
		assertEquals(type, a.getClass());
		assertEquals(ms, a.getDuration());
		assertEquals(fill, a.getFillAfter());
		Transformation t = new Transformation();
		a.initialize(9, 9, 9, 9);
		a.setStartTime(0);
		a.getTransformation(ms, t);
		return t;
	}

	@Test
	public void animatorsStartTheirAnimation() {
		View v = new View(app);
		// Fade from 0 to 1 over 300 ms with fill-after ends at alpha 1.
		ViewAnimator.fade(v, 0, 1, 300, true, null);
		assertEquals(1f, end(v, AlphaAnimation.class, 300, true).getAlpha(), 0);
		// Scale x from 1 to 2 and y from 1 to 3 over 200 ms, so the matrix scale entries at the
		// end are 2 and 3.
		ViewAnimator.scale(v, 1, 2, 1, 3, 200, false);
		float[] m = new float[9];
		end(v, ScaleAnimation.class, 200, false).getMatrix().getValues(m);
		assertArrayEquals(new float[] {2, 3}, new float[] {m[Matrix.MSCALE_X], m[Matrix.MSCALE_Y]}, 0);
	}

	@Test
	public void resourceIdByName() {
		ResourceIdFinder f = ResourceIdFinder.getInstance();
		// A known name gives the static field's value, boxed; an unknown name gives null.
		assertEquals(Integer.valueOf(R.raw.click), f.getStaticIntByName(R.raw.class, "click"));
		assertNull(f.getStaticIntByName(R.raw.class, "missing"));
	}

	@Test
	public void upperCasesWithLocaleOfConstruction() {
		// en is built before the locale is set to Turkish; afterwards it still maps i to plain I,
		// while a method built after the change maps it to the dotted capital I, so the locale is
		// read once at construction.
		Context c = app.createConfigurationContext(app.getResources().getConfiguration());
		AllCapsTransformationMethod en = new AllCapsTransformationMethod(c);
		c.getResources().getConfiguration().setLocale(new Locale("tr"));
		assertEquals("\u0130", new AllCapsTransformationMethod(c).getTransformation("i", null));
		assertEquals("I", en.getTransformation("i", null));
		// A null source gives null.
		assertNull(en.getTransformation(null, null));
	}
}
