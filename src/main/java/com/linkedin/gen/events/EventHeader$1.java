package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable creator for EventHeader. The parcel carries the whole record as one JSON string.
 */
final class EventHeader$1
    implements Parcelable.Creator {

        /**
         * Return a new EventHeader instance.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        /**
         * Return a new array of EventHeader instances.
         */
        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable requires.
            return new EventHeader[size];
        }

        private static EventHeader fromParcel(Parcel in) {
            try {
                // Reads one string and parses it. Text that is not a JSON object raises
                // ParcelFormatException.
                return new EventHeader(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
}
