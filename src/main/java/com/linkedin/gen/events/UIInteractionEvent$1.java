package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable creator for UIInteractionEvent. The parcel carries the whole record as one JSON
 * string.
 */
final class UIInteractionEvent$1
    implements Parcelable.Creator {

        /**
         * Return a new UIInteractionEvent instance.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        /**
         * Return a new array of UIInteractionEvent instances.
         */
        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable requires.
            return new UIInteractionEvent[size];
        }

        private static UIInteractionEvent fromParcel(Parcel in) {
            try {
                // Reads one string and parses it. Text that is not a JSON object raises
                // ParcelFormatException.
                return new UIInteractionEvent(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
}
