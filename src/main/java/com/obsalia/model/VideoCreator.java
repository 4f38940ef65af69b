/*
 * Rebuilds Video objects from a Parcel through Video's Parcel constructor and allocates typed
 * Video arrays for Parcelable handling.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator {

    @Override
    public final Video createFromParcel(final Parcel source) {
        return new Video(source);
    }

    @Override
    public final Video[] newArray(final int size) {
        return new Video[size];
    }
}
