/*
 * Builds the mobile part of a tracking event as JSON: each setter writes one device or app field
 * into the inherited jsonObject and returns this, so calls chain in any order, and a later call
 * for the same field overwrites the earlier value. The Parcelable creator rebuilds a header from a
 * JSON string read from a parcel.
 */
package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileHeader extends RecordTemplate {

    public MobileHeader() {

    }

    public MobileHeader(JSONObject obj) {
        super(obj);
    }

    public final MobileHeader setOsName(String osName) {
        try {
            // A null value removes osName from the JSON rather than storing null; the other
            // setters here follow the same rule for their keys.
            jsonObject.put("osName", osName);
            return this;
        } catch (JSONException e) {
            // JSONException is rethrown unchecked as IllegalArgumentException; every setter in
            // this class does the same.
            throw new IllegalArgumentException(e);
        }
    }

    public final MobileHeader setOsVersion(String osVersion) {
        try {
            jsonObject.put("osVersion", osVersion);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final MobileHeader setDeviceModel(String deviceModel) {
        try {
            jsonObject.put("deviceModel", deviceModel);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final MobileHeader setAppVersion(String appVersion) {
        try {
            jsonObject.put("appVersion", appVersion);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final MobileHeader setAdvertiserId(String advertiserId) {
        try {
            jsonObject.put("advertiserId", advertiserId);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final MobileHeader setAdTrackingLimited(Boolean adTrackingLimited) {
        try {
            // Stored under the key isAdTrackingLimited, which differs from the setter's name; a
            // null Boolean removes the key.
            jsonObject.put("isAdTrackingLimited", adTrackingLimited);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parcel uses this creator to rebuild headers; it reads each record back from one JSON string.
     */
    public static final Parcelable.Creator<MobileHeader> CREATOR = new ParcelableCreator();

    static final class ParcelableCreator
        implements Parcelable.Creator {

        /**
         * Return a new MobileHeader instance.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        /**
         * Return a new array of MobileHeader instances.
         */
        @Override
        public final Object[] newArray(int size) {
            // The new array holds nulls until the caller fills it.
            return new MobileHeader[size];
        }

        private static MobileHeader fromParcel(Parcel in) {
            try {
                // Parcel text that does not parse as JSON is reported as ParcelFormatException.
                return new MobileHeader(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
