/* Stand-in for the Gigya social sign-in SDK (not served by any registry): GSObject, the
 * key/value parameter and data bag of the SDK. */
package com.gigya.socialize;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GSObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public GSObject() {
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
