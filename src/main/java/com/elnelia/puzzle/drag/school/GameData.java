/*
 * Carries one puzzle's id, picture name and best date, time and score between a games-table
 * cursor, a Parcel and ContentValues rows. Each of the three forms keeps the same field order.
 */
package com.elnelia.puzzle.drag.school;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One puzzle picture and its stats row in the games table: the date, time and score of its best
 * run.
 */
public class GameData implements Parcelable {
	public static final Parcelable.Creator<GameData> CREATOR = new GameDataCreator();

	private long gameId;
	private String image;
	private long date;
	private int time;
	private int score;

	/**
	 * Date, time and score stay 0 here; a date of 0 is what the games list shows as never played.
	 */
	public GameData(long gameId, String image) {
		this.gameId = gameId;
		this.image = image;
	}

	/**
	 * Reads a row queried with the columns game_id, image, date, time, score, in that order.
	 */
	public GameData(Cursor cursor) {
		gameId = cursor.getLong(0);
		image = cursor.getString(1);
		date = cursor.getLong(2);
		time = cursor.getInt(3);
		score = cursor.getInt(4);
	}

	/**
	 * Must read in the order writeToParcel writes: long, String, long, int, int.
	 */
	public GameData(Parcel in) {
		gameId = in.readLong();
		image = in.readString();
		date = in.readLong();
		time = in.readInt();
		score = in.readInt();
	}

	public long getGameId() {
		return gameId;
	}

	public String getImage() {
		return image;
	}

	public long getDate() {
		return date;
	}

	public int getTime() {
		return time;
	}

	public int getScore() {
		return score;
	}

	public ContentValues toContentValues() {
		// Starts from the stats columns and adds game_id and image, giving a full games-table row.
		final ContentValues values = createStatsValues(date, time, score);
		values.put("game_id", gameId);
		values.put("image", image);
		return values;
	}

	/**
	 * Builds only the date, time and score columns, for a row that has no image.
	 */
	public static ContentValues createStatsValues(long date, int time, int score) {
		final ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("time", time);
		values.put("score", score);
		return values;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(gameId);
		dest.writeString(image);
		dest.writeLong(date);
		dest.writeInt(time);
		dest.writeInt(score);
	}
}
