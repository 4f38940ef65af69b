/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): turns models into JSON and back with Gson. */
package com.linkedin.android.networking.serialization;

import com.google.gson.Gson;

public class GsonSerialization {
    private final Gson gson = new Gson();

    public String toJson(Object model) {
        return gson.toJson(model);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
