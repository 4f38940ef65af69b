/*
 * Rebuilds VideoStream objects from a Parcel through VideoStream's Parcel constructor and
 * allocates typed VideoStream arrays for Parcelable handling.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoStreamCreator implements Parcelable.Creator {

    @Override
    public final VideoStream createFromParcel(final Parcel source) {
        return new VideoStream(source);
    }

    @Override
    public final VideoStream[] newArray(final int size) {
        return new VideoStream[size];
    }
}
