package com.dalriren.util;

import java.util.Random;

public class RandomUtils {

	private static final Random random = new Random();

	/**
	 * Returns a random number between min and max, both bounds inclusive.
	 */
	public static int randomInt(int min, int max) {
		// Needs max >= min. With min 3 and max 5 this is nextInt(3), giving 0 to 2, so 3 to 5.
		return min + random.nextInt(max - min + 1);
	}
}
