/*
 * Request header record for tracking events: setPageKey writes the page key into the inherited
 * jsonObject and returns this, and the Parcelable creator rebuilds a header from a JSON string
 * read from a parcel.
 */
package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestHeader extends RecordTemplate {

    public UserRequestHeader() {

    }

    public UserRequestHeader(JSONObject obj) {
        super(obj);
    }

    public final UserRequestHeader setPageKey(String pageKey) {
        try {
            // A null page key removes the key from the JSON; a second call replaces the first
            // value.
            jsonObject.put("pageKey", pageKey);
            return this;
        } catch (JSONException e) {
            // JSONException is rethrown unchecked as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static final Parcelable.Creator<UserRequestHeader> CREATOR = new ParcelableCreator();

    static final class ParcelableCreator
        implements Parcelable.Creator {

        /**
         * Return a new UserRequestHeader instance.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        /**
         * Return a new array of UserRequestHeader instances.
         */
        @Override
        public final Object[] newArray(int size) {
            return new UserRequestHeader[size];
        }

        private static UserRequestHeader fromParcel(Parcel in) {
            try {
                // Text that does not parse as JSON is reported as ParcelFormatException.
                return new UserRequestHeader(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
