/*
 * Holds one result as a time, a step count and a score, and moves it either into a ContentValues
 * row with the keys "time", "steps" and "score" or through a Parcel via the CREATOR.
 */
package com.elnelia.puzzle.drag.school;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class AchievementData implements Parcelable {
	public static final Creator<AchievementData> CREATOR = new AchievementDataCreator();
	
	private long time;
	private int steps;
	private int score;

	public AchievementData(long time, int steps, int score) {
		super();
		this.time = time;
		this.steps = steps;
		this.score = score;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them, a long and then two ints;
	 * changing one order without the other would scramble the values.
	 */
	public AchievementData(Parcel in) {
		time = in.readLong();
		steps = in.readInt();
		score = in.readInt();
	}

	public long getTime() {
		return time;
	}

	public int getSteps() {
		return steps;
	}

	public int getScore() {
		return score;
	}

	public ContentValues toContentValues() {
		final ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("steps", steps);
		values.put("score", score);
		return values;
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(time);
		dest.writeInt(steps);
		dest.writeInt(score);
	}
}
