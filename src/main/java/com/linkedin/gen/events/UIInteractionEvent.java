/*
 * Builds a UI interaction tracking event as JSON in the inherited jsonObject: header setters embed
 * the JSON of the event, request and mobile headers, setControlUrn stores a string, and
 * setInteractionType stores an enum name. Every setter returns this for chaining and overwrites
 * any earlier value for its key. The Parcelable creator rebuilds an event from a JSON string read
 * from a parcel.
 */
package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import com.linkedin.gen.events.common.UIInteractionType;

import org.json.JSONException;
import org.json.JSONObject;

public class UIInteractionEvent extends RecordTemplate {

    public UIInteractionEvent() {

    }

    public UIInteractionEvent(JSONObject obj) {
        super(obj);
    }

    public final UIInteractionEvent setHeader(EventHeader header) {
        try {
            // A null header removes the key instead of writing JSON null.
            if (header == null) {
                jsonObject.put("header", null);
            } else {
                jsonObject.put("header", header.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            // JSONException surfaces as an unchecked IllegalArgumentException in every setter.
            throw new IllegalArgumentException(e);
        }
    }

    public final UIInteractionEvent setRequestHeader(UserRequestHeader requestHeader) {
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

    public final UIInteractionEvent setMobileHeader(MobileHeader mobileHeader) {
        try {
            if (mobileHeader == null) {
                // The same null rule applies to the mobile header.
                jsonObject.put("mobileHeader", null);
            } else {
                jsonObject.put("mobileHeader", mobileHeader.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final UIInteractionEvent setControlUrn(String controlUrn) {
        try {
            // Null removes controlUrn from the JSON.
            jsonObject.put("controlUrn", controlUrn);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final UIInteractionEvent setInteractionType(UIInteractionType interactionType) {
        try {
            // The value is stored as the constant's name through toString; a null interactionType
            // throws NullPointerException rather than clearing the key.
            jsonObject.put("interactionType", interactionType.toString());
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parcel uses this creator; each event is read back from one JSON string.
     */
    public static final Parcelable.Creator<UIInteractionEvent> CREATOR = new ParcelableCreator();

    static final class ParcelableCreator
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
            // The new array holds nulls until the caller fills it.
            return new UIInteractionEvent[size];
        }

        private static UIInteractionEvent fromParcel(Parcel in) {
            try {
                // Text that does not parse as JSON is reported as ParcelFormatException.
                return new UIInteractionEvent(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
