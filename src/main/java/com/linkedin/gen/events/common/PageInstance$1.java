package com.linkedin.gen.events.common;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds a PageInstance from the JSON string written to the parcel.
 */
final class PageInstance$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PageInstance[i];
    }

    private static PageInstance readFromParcel(Parcel parcel) {
        try {
            // Malformed JSON surfaces as ParcelFormatException rather than a checked exception.
            return new PageInstance(new JSONObject(parcel.readString()));
        } catch (JSONException e) {
            throw new ParcelFormatException(e.toString());
        }
    }
}
