/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): makes the requests of the app. */
package com.linkedin.android.networking.interfaces;

import android.content.Context;

import com.linkedin.android.networking.request.AbstractRequest;

public interface RequestFactory {
    /**
     * @param method one of the AbstractRequest methods (GET = 0, POST = 1, ...)
     * @param url    the url of the request
     */
    AbstractRequest getAbsoluteRequest(int method, String url, ResponseListener responseListener, Context context,
                                       RequestDelegate requestDelegate);
}
