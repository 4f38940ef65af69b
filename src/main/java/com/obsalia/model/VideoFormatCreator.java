/*
 * Rebuilds VideoFormat objects from a Parcel through VideoFormat's Parcel constructor and
 * allocates typed VideoFormat arrays for Parcelable handling.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoFormatCreator implements Parcelable.Creator {

    @Override
    public final VideoFormat createFromParcel(final Parcel source) {
        return new VideoFormat(source);
    }

    @Override
    public final VideoFormat[] newArray(final int size) {
        return new VideoFormat[size];
    }
}
