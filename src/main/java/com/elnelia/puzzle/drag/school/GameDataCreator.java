/*
 * Parcelable creator for GameData that rebuilds each object from a Parcel and allocates typed
 * arrays for unparceling.
 */
package com.elnelia.puzzle.drag.school;

import android.os.Parcel;
import android.os.Parcelable;

final class GameDataCreator implements Parcelable.Creator<GameData> {

    @Override
    public GameData createFromParcel(Parcel parcel) {
        return new GameData(parcel); //using parcelable constructor
    }

    @Override
    public GameData[] newArray(int i) {
        // Slots start null until the caller fills them.
        return new GameData[i];
    }

}
