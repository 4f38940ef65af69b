/*
 * Assembles a navigation tracking event as nested JSON: the header setters embed the JSON objects
 * of an EventHeader, a UserRequestHeader, a MobileHeader and the previous PageInstance under their
 * own keys, and setControlId stores a plain string. All setters write into the inherited
 * jsonObject and return this for chaining. The Parcelable creator rebuilds an event from a JSON
 * string read from a parcel.
 */
package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import com.linkedin.gen.events.common.PageInstance;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationEvent extends RecordTemplate {

    public NavigationEvent() {

    }

    public NavigationEvent(JSONObject obj) {
        super(obj);
    }

    public final NavigationEvent setHeader(EventHeader header) {
        try {
            // A null header removes the header key instead of storing JSON null, so setting null
            // clears an earlier value.
            if (header == null) {
                jsonObject.put("header", null);
            } else {
                // Only the header's JSON object is put under the key, not the EventHeader wrapper.
                jsonObject.put("header", header.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            // JSON errors become an unchecked IllegalArgumentException, as in every setter of this
            // class.
            throw new IllegalArgumentException(e);
        }
    }

    public final NavigationEvent setRequestHeader(UserRequestHeader requestHeader) {
        try {
            if (requestHeader == null) {
                jsonObject.put("requestHeader", null);
            } else {
                jsonObject.put("requestHeader", requestHeader.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final NavigationEvent setMobileHeader(MobileHeader mobileHeader) {
        try {
            if (mobileHeader == null) {
                jsonObject.put("mobileHeader", null);
            } else {
                jsonObject.put("mobileHeader", mobileHeader.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final NavigationEvent setPreviousPageInstance(PageInstance previousPageInstance) {
        try {
            // The same null rule applies: null clears previousPageInstance.
            if (previousPageInstance == null) {
                jsonObject.put("previousPageInstance", null);
            } else {
                jsonObject.put("previousPageInstance", previousPageInstance.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final NavigationEvent setControlId(String controlId) {
        try {
            // controlId is a string, so it is stored directly; null removes it.
            jsonObject.put("controlId", controlId);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parcel uses this creator to rebuild events, reading one JSON string per event.
     */
    public static final Parcelable.Creator<NavigationEvent> CREATOR = new ParcelableCreator();

    static final class ParcelableCreator
        implements Parcelable.Creator {

        /**
         * Return a new NavigationEvent instance.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        /**
         * Return a new array of NavigationEvent instances.
         */
        @Override
        public final Object[] newArray(int size) {
            // Returns an array of size nulls for Parcel to fill.
            return new NavigationEvent[size];
        }

        private static NavigationEvent fromParcel(Parcel in) {
            try {
                // Text that does not parse as JSON is reported as ParcelFormatException.
                return new NavigationEvent(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
