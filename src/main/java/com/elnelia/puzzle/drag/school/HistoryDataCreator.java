/*
 * Parcelable creator that rebuilds a HistoryData from a Parcel through its Parcel constructor and
 * supplies typed arrays for unparcelling lists.
 */
package com.elnelia.puzzle.drag.school;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryDataCreator implements Parcelable.Creator<HistoryData> {

    @Override
    public HistoryData createFromParcel(Parcel in) {
        return readHistoryData(in);
    }

    public HistoryData readHistoryData(Parcel in) {
        return new HistoryData(in);
    }

    @Override
    public HistoryData[] newArray(int size) {
        return newHistoryArray(size);
    }

    public HistoryData[] newHistoryArray(int size) {
        // Elements start as null; the framework fills them.
        return new HistoryData[size];
    }
}
