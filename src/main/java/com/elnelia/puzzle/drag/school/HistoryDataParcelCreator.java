package com.elnelia.puzzle.drag.school;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for HistoryData. It builds each item through HistoryData's Parcel constructor
 * and allocates typed arrays of it.
 */
final class HistoryDataParcelCreator implements Parcelable.Creator {

    @Override
    public HistoryData createFromParcel(Parcel _in) {
        return readHistoryData(_in);
    }

    public HistoryData readHistoryData(Parcel _in) {
        return new HistoryData(_in);
    }

    @Override
    public HistoryData[] newArray(int _size) {
        return newHistoryArray(_size);
    }

    public HistoryData[] newHistoryArray(int _size) {
        return new HistoryData[_size];
    }
}
