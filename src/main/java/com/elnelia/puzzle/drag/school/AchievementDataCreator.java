/*
 * Lets Android rebuild AchievementData objects and arrays when they are read back from a Parcel.
 */
package com.elnelia.puzzle.drag.school;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AchievementData through its Parcel constructor.
 */
final class AchievementDataCreator implements Parcelable.Creator<AchievementData> {

    @Override
    public AchievementData createFromParcel(Parcel parcel) {
        return new AchievementData(parcel);
    }

    @Override
    public AchievementData[] newArray(int size) {
        // The slots start out null and are filled by the caller.
        return new AchievementData[size];
    }
}
