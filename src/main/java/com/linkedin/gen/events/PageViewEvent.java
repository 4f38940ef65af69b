/*
 * Builds a page view tracking event as JSON in the inherited jsonObject: three setters embed the
 * JSON of the event, request and mobile headers, and two store the page type and tracking code.
 * Every setter returns this, so calls chain, and the Parcelable creator rebuilds an event from a
 * JSON string read from a parcel.
 */
package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewEvent extends RecordTemplate {

    public PageViewEvent() {

    }

    public PageViewEvent(JSONObject obj) {
        super(obj);
    }

    public final PageViewEvent setHeader(EventHeader header) {
        try {
            // Null removes the header key rather than writing JSON null.
            if (header == null) {
                jsonObject.put("header", null);
            } else {
                jsonObject.put("header", header.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            // JSONException becomes an unchecked IllegalArgumentException, so chained calls need
            // no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public final PageViewEvent setRequestHeader(UserRequestHeader requestHeader) {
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

    public final PageViewEvent setMobileHeader(MobileHeader mobileHeader) {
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

    public final PageViewEvent setPageType(PageType pageType) {
        try {
            // The enum is stored by its constant name, for example "full" for PageType.full; a
            // null pageType throws NullPointerException instead of clearing the key.
            jsonObject.put("pageType", pageType.toString());
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final PageViewEvent setTrackingCode(String trackingCode) {
        try {
            // A null tracking code removes the key.
            jsonObject.put("trackingCode", trackingCode);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parcel uses this creator, which expects the event as one JSON string.
     */
    public static final Parcelable.Creator<PageViewEvent> CREATOR = new ParcelableCreator();

    static final class ParcelableCreator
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
            // Returns an array of nulls for the caller to fill.
            return new PageViewEvent[size];
        }

        private static PageViewEvent fromParcel(Parcel in) {
            try {
                // Text that does not parse as JSON is reported as ParcelFormatException.
                return new PageViewEvent(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
