/*
 * Rebuilds User objects from a Parcel through User's Parcel constructor and allocates typed User
 * arrays.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

    @Override
    public final User createFromParcel(final Parcel source) {
        return new User(source);
    }

    @Override
    public final User[] newArray(final int size) {
        return new User[size];
    }
}
