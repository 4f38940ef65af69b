/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): a parsed response: status code, headers and body. */
package com.linkedin.android.networking;

import java.util.List;
import java.util.Map;

public class HttpResponse<T> {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final T body;

    public HttpResponse(int statusCode, Map<String, List<String>> headers, T body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
