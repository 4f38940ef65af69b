package com.linkedin.gen.events;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-backed user request header holding a page key. The setter returns this for chaining.
 */
public class UserRequestHeader extends RecordTemplate {

    public UserRequestHeader() {

    }

    public UserRequestHeader(JSONObject obj) {
        super(obj);
    }

    public final UserRequestHeader setPageKey(String pageKey) {
        try {
            // A null pageKey removes the key, following org.json's put.
            jsonObject.put("pageKey", pageKey);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final Parcelable.Creator<UserRequestHeader> CREATOR = new UserRequestHeader$1();
}
