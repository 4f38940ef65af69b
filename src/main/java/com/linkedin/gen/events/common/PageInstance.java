package com.linkedin.gen.events.common;

import android.os.Parcelable;

import com.linkedin.gen.events.RecordTemplate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking record whose fields live in the inherited JSON object; setters return this so calls can
 * be chained.
 */
public class PageInstance extends RecordTemplate {
    /**
     * Parcels carry the record as a single JSON string.
     */
    public static final Parcelable.Creator<PageInstance> CREATOR = new PageInstance$1();

    public PageInstance() {
    }

    public PageInstance(JSONObject object) {
        super(object);
    }

    /**
     * The checked JSONException from put is rethrown as IllegalArgumentException, so callers need
     * no try block.
     */
    public final PageInstance setPageUrn(String pageUrn) {
        try {
            this.json.put("pageUrn", pageUrn);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Replaces any earlier trackingId; an empty list stores an empty array.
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
}
