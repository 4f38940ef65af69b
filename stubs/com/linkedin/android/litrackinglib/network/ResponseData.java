/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): the
 * status code, body and headers of a tracking response. */
package com.linkedin.android.litrackinglib.network;

import java.util.List;
import java.util.Map;

public class ResponseData {
    public final int statusCode;
    public final String responseString;
    public final Map<String, List<String>> headers;

    public ResponseData(int statusCode, String responseString, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.responseString = responseString;
        this.headers = headers;
    }
}
