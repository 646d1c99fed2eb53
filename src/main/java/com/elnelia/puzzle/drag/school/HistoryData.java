/*
 * Extends the time, steps and score record from AchievementData with a game id and a date. Both
 * fields go after the parent's data in the content values and in the parcel. The parcel
 * constructor must read them in the same order that writeToParcel writes them.
 */
package com.elnelia.puzzle.drag.school;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class HistoryData extends AchievementData
{
	public static final Parcelable.Creator<HistoryData> CREATOR = new HistoryDataCreator();	
	
	private long gameId;
	private long date;
		
	public HistoryData(long gameId, long date, long time, int steps, int score)
	{
		super(time, steps, score);
		this.gameId = gameId;
		this.date = date;
	}
	
	/**
	 * Rebuilds a record from a parcel. The parent reads its fields first, then gameId and then
	 * date, the same order used in writeToParcel.
	 */
	public HistoryData(Parcel in) 
	{
		super(in);
		gameId = in.readLong();
		date = in.readLong();
	}
	
	public long getGameId()
	{
		return gameId;
	}
	
	public long getDate()
	{
		return date;
	}
	
	@Override
	public ContentValues toContentValues()
	{
		final ContentValues values = super.toContentValues();
		values.put("game_id", gameId);
		values.put("date", date);
		return values;
	}
	
	@Override
    public void writeToParcel(Parcel out, int flags) 
	{
    	// Parent fields are written first, so any change in order here must also be made in the
    	// Parcel constructor.
    	super.writeToParcel(out, flags);
        out.writeLong(gameId);
        out.writeLong(date);
    }
}
