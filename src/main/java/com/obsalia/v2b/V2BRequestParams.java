/*
 * Builds string maps of request parameters for delete, paged list and login calls and wraps each
 * in a RequestParams subclass. Its constructor is private, so the static factories are the only
 * way to create one.
 */
package com.obsalia.v2b;

import com.obsalia.infra.api.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class V2BRequestParams extends RequestParams {

    private V2BRequestParams(Map<String, String> params) {
        super(params);
    }

    public static RequestParams createDeleteParams() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "DELETE");
        return new V2BRequestParams(params);
    }

    /**
     * Always sends the field list; a negative start or limit leaves that key out, so start 0 and
     * limit -1 send only filter.includes and start "0".
     */
    public static RequestParams createPagedParams(int start, int limit) {
        Map<String, String> params = new HashMap<>();

        String includes = "ID,Title,DateOriginallyReleasedUtc,DateReleasedUtc,DateUpdatedUtc,PlaylistIds,DurationInSeconds,Authors.Fullname,DurationInSeconds";
        params.put("filter.includes", includes);

        if (start >= 0) {
            params.put("start", Integer.toString(start));
        }
        if (limit >= 0) {
            params.put("limit", Integer.toString(limit));
        }
        return new V2BRequestParams(params);
    }

    public static RequestParams createLoginParams(String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        return new V2BRequestParams(params);
    }
}
