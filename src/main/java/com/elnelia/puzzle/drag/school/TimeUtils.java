package com.elnelia.puzzle.drag.school;

import java.util.Locale;

/**
 * Board sizes, time display and scoring of a solved run.
 */
public class TimeUtils {

	/** The highest score: a thousand points for each of the three stars. */
	static final int MAX_SCORE = 3000;

	/**
	 * Tiles a side for a level: 3, 4 and 5 for levels 0, 1 and 2.
	 */
	public static int tilesPerSide(int level) {
		return 3 + level;
	}

	/**
	 * Tenths of a second as minutes:seconds.tenths, for example 754 as "01:15.4".
	 */
	public static String formatTime(long tenths) {
		// Minutes are not capped: 36000 tenths gives "60:00.0".
		return String.format(Locale.US, "%02d:%02d.%d", tenths / 600, tenths / 10 % 60, tenths % 10);
	}

	/**
	 * MAX_SCORE less one point a second and ten a move beyond the board's tile count; at least 1.
	 */
	public static int computeBonus(int level, long tenths, int moves) {
		int tiles = tilesPerSide(level) * tilesPerSide(level);
		// Whole seconds only, and no penalty up to the tile count. Level 0, 125 tenths, 12 moves:
		// 3000 - 12 - 10 * 3 = 2958.
		long score = MAX_SCORE - tenths / 10 - 10L * Math.max(0, moves - tiles);
		// Long arithmetic lets a very long run go below 1 and be clamped, with no int overflow on
		// the way.
		return (int) Math.max(1, score);
	}

	/**
	 * Rounds the score up to whole thousands: the stars it earns.
	 */
	public static int starsForScore(int score) {
		// Scores 1 to 1000 earn one star, 1001 to 2000 two, 2001 to 3000 three.
		return (score + 999) / 1000;
	}
}
