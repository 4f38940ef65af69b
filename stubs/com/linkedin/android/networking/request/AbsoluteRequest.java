/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): a plain request to an absolute url, for RequestFactory implementations. */
package com.linkedin.android.networking.request;

import android.content.Context;

import com.linkedin.android.networking.interfaces.RequestDelegate;
import com.linkedin.android.networking.interfaces.ResponseListener;

public class AbsoluteRequest extends AbstractRequest {
    public AbsoluteRequest(int method, String url, ResponseListener responseListener, Context context,
                           RequestDelegate requestDelegate) {
        super(method, url, responseListener, context, requestDelegate);
    }
}
