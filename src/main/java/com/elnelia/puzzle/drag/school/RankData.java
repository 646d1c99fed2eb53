/*
 * Adds a rank and a player name to a history record. They are written after the history fields,
 * both in the content values and in the parcel.
 */
package com.elnelia.puzzle.drag.school;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class RankData extends HistoryData
{
	public static final Parcelable.Creator<HistoryData> CREATOR = new HistoryDataParcelCreator();
	
	private int rank;
	private String player;
	
	protected RankData()
	{
		// Starts as a history record whose game id, date, time, steps and score are all zero.
		super(0,0,0,0,0);
	}

	@Override
	public ContentValues toContentValues()
	{
		final ContentValues values = super.toContentValues();
		values.put("rank", rank);
		values.put("player", player);
		return values;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// Rank and then player follow the history fields, so a reader must take them in that
		// order.
		super.writeToParcel(out, flags);
	    out.writeInt(rank);
	    out.writeString(player);
	}
}
