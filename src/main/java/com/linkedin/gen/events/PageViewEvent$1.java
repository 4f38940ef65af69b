package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable creator for PageViewEvent. The parcel carries the whole record as one JSON string.
 */
final class PageViewEvent$1
    implements Parcelable.Creator {

        /**
         * Return a new PageViewEvent instance.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        /**
         * Return a new array of PageViewEvent instances.
         */
        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable requires.
            return new PageViewEvent[size];
        }

        private static PageViewEvent fromParcel(Parcel in) {
            try {
                // Reads one string and parses it. Text that is not a JSON object raises
                // ParcelFormatException.
                return new PageViewEvent(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
}
