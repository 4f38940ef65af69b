/*
 * Holds a tracking record as the JSON object inherited from RecordTemplate. The setters write the
 * pageUrn and trackingId keys and return the same instance so calls can be chained. CREATOR
 * rebuilds an instance by parsing one string read from a Parcel.
 */
package com.linkedin.gen.events.common;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import com.linkedin.gen.events.RecordTemplate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageInstance extends RecordTemplate {
    public static final Parcelable.Creator<PageInstance> CREATOR = new ParcelableCreator();

    public PageInstance() {
    }

    public PageInstance(JSONObject object) {
        super(object);
    }

    public final PageInstance setPageUrn(String pageUrn) {
        try {
            this.json.put("pageUrn", pageUrn);
            return this;
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped unchecked to keep the setter chainable
            // without a throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Copies each id into a new JSONArray in list order, replacing any earlier value; a null list
     * throws NullPointerException.
     */
    public final PageInstance setTrackingId(List<Integer> list) {
        JSONArray array = new JSONArray();
        for (Integer id : list) {
            array.put(id);
        }
        try {
            this.json.put("trackingId", array);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static final class ParcelableCreator implements Parcelable.Creator {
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
                // Expects the whole record as one JSON string; text that fails to parse becomes a
                // ParcelFormatException.
                return new PageInstance(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                throw new ParcelFormatException(e.toString());
            }
        }
    }
}
