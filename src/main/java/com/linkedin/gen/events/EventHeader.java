/*
 * Event header record whose state is the inherited jsonObject: setPageInstance stores the page
 * instance's JSON under "pageInstance" and returns this for chaining, and the Parcelable creator
 * rebuilds a header from a JSON string read from a parcel.
 */
package com.linkedin.gen.events;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import com.linkedin.gen.events.common.PageInstance;

import org.json.JSONException;
import org.json.JSONObject;

public class EventHeader extends RecordTemplate {

    public EventHeader() {

    }

    public EventHeader(JSONObject obj) {
        super(obj);
    }

    public final EventHeader setPageInstance(PageInstance pageInstance) {
        try {
            // Putting null removes the pageInstance key from the JSON object rather than storing a
            // JSON null, so it clears any earlier value.
            if (pageInstance == null) {
                jsonObject.put("pageInstance", null);
            } else {
                jsonObject.put("pageInstance", pageInstance.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            // JSON failures surface as an unchecked IllegalArgumentException, so chained setter
            // calls need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public static final Parcelable.Creator<EventHeader> CREATOR = new ParcelableCreator();

    static final class ParcelableCreator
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
            return new EventHeader[size];
        }

        private static EventHeader fromParcel(Parcel in) {
            try {
                // The parcel must hold the record as one JSON string; text that does not parse
                // throws ParcelFormatException.
                return new EventHeader(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
