/* Stand-in for the Gigya social sign-in SDK (not served by any registry): GSObject, the
 * key/value parameter and data bag of the SDK. Keeps the short names its callers use:
 * a(String,String) puts a value, b() writes the bag as a JSON string. */
package com.gigya.socialize;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GSObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public GSObject() {
    }

    /** put(key, value) */
    public void a(String key, String value) {
        values.put(key, value);
    }

    /** toJsonString() */
    public String b() {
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
        return b();
    }
}
