/* Stand-in for the missing part of the older, Volley-based LinkedIn networking library
 * (com.linkedin.android.networking, not served by any registry): makes the Volley request a helper queues. */
package com.linkedin.android.networking;

import com.android.volley.Request;
import com.android.volley.Response;
import com.linkedin.android.networking.requestDelegate.RequestDelegate;

public interface RequestFactory {
    /** A request of the given Volley method to url, with the delegate's headers and body, answering the listeners. */
    Request createRequest(int method, String url, Response.Listener<HttpResponse<String>> listener,
                          Response.ErrorListener errorListener, RequestDelegate requestDelegate);
}
