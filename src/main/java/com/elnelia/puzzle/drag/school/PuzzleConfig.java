/*
 * Process-wide static settings and shared state for the puzzle app: asset paths, page size,
 * feature flags and cached ad and background objects. applyBackground is the main logic, picking
 * between a packaged drawable resource and an asset image that is loaded once and then shared by
 * every later call.
 */
package com.elnelia.puzzle.drag.school;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalriren.helpers.ResourceIdFinder;

public class PuzzleConfig {
	// hash codes of test devices
	public static String hashOne = "00C79F589AB69FBE99C5C92965C8457A";
	public static String hashTwo = "2DE7EA70D6CCB3A4A42677A3085A84AC";
	public static String hashThree = "433954DBFD0CA911EB25A751EA71CC65";
	public static String hashFour  = "9DACC8E9D5020DE10E7CC0A847CB1343";
	public static String hashFive  = "3C8A89165950676E49E5F129FC40C3BC";
	public static String hashSix   = "059A142ACBC19151DEC06BE21A18FA71";
	public static String hashSeven = "8D3DFA9CF5B5CCDB11416B0230902FCB";
	public static String hashEight = "5C39E2CA8D98877F2068182E9763D56E";
	
	/**
	 * Kept private and not read by any method here.
	 */
	private static String facebookUrl = "https://www.facebook.com/example.games.page";
	
	
	public static int cacheLimit = 100;
	/**
	 * Joined with dataFolder to form asset paths, for example "000" + "/background." + "dat" gives
	 * "000/background.dat".
	 */
	public static String dataExtension = "dat";

	public static int pageWidth = 300;
	public static int pageHeight = 700;
	
	public static String dataFolder = "000";
	public static boolean debugEnabled = false;
	public static boolean animationEnabled = false;
	
	private static InterstitialAd interstitialAd = null;
	private static int clickCount = 0;
	private static AdView bannerAd = null;
	/**
	 * Static cache so the asset background is decoded once per process, then reused for every view
	 * passed to applyBackground.
	 */
	private static Drawable cachedBackground = null;
	
	public static boolean adsEnabled = false;
	public static boolean ratingShown = false;
	public static boolean soundEnabled = true;
	public static boolean premiumUnlocked = false;
	public static boolean resourceBackground = false;
	private static boolean adClosed = false;
	
	
	public static boolean isResourceBackground() {
		return	resourceBackground;
	}

	/**
	 * When resourceBackground is false the asset image is loaded on the first call and cached;
	 * later calls reuse the same Drawable. When it is true the drawable resource named
	 * "background" is applied instead and the cache is not touched.
	 */
	public static void applyBackground(View view, Context context) {
		
		boolean useResource = isResourceBackground();

		if(!useResource) {
			
			if(cachedBackground == null) {
				// A failed load leaves the result null, so cachedBackground stays null and the
				// load is attempted again on the next call.
				Drawable image = AssetImageLoader.loadDrawable(context, dataFolder + "/background." + dataExtension);
				view.setBackgroundDrawable(image);
				cachedBackground = image;
			}
			else {
				view.setBackgroundDrawable(cachedBackground);
			}
		}
		else {
			// Finds the id by field name in R.drawable at run time rather than through a
			// compile-time constant.
			int backgroundId = ResourceIdFinder.getInstance().getStaticIntByName(R.drawable.class, "background");
			view.setBackgroundResource(backgroundId);
		}
	}	

	public static boolean isAdClosed() {
		return adClosed;
	}
	
	/**
	 * Only increments the counter; nothing in this class reads it.
	 */
	public static void incrementClickCount() {
		++clickCount;
	}
	
}
