package com.linkedin.gen.events;

import android.os.Parcelable;

import com.linkedin.gen.events.common.PageInstance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-backed event header. Setters write directly into jsonObject and return this for chaining.
 */
public class EventHeader extends RecordTemplate {

    public EventHeader() {

    }

    public EventHeader(JSONObject obj) {
        super(obj);
    }

    public final EventHeader setPageInstance(PageInstance pageInstance) {
        try {
            // Passing null removes the key, because org.json's put drops a mapping whose value is
            // null.
            if (pageInstance == null) {
                jsonObject.put("pageInstance", null);
            } else {
                // Stores the page instance's own JSONObject, so later changes to it also show up
                // in this header.
                jsonObject.put("pageInstance", pageInstance.jsonObject);
            }
            return this;
        } catch (JSONException e) {
            // JSONException is rethrown unchecked so that chained setters need no try blocks.
            throw new IllegalArgumentException(e);
        }
    }

    public static final Parcelable.Creator<EventHeader> CREATOR = new EventHeader$1();
}
