/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): holds the Volley request queue and the factory of its
 * requests. */
package com.linkedin.android.networking;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public abstract class AbstractVolleyHelper {
    private final RequestQueue requestQueue;
    private final RequestFactory requestFactory;

    protected AbstractVolleyHelper(RequestQueue requestQueue, RequestFactory requestFactory) {
        this.requestQueue = requestQueue;
        this.requestFactory = requestFactory;
    }

    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    /** Queues the request. */
    public Request add(Request request) {
        return requestQueue.add(request);
    }
}
