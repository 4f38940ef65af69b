/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): told of
 * the answer to a tracking request. */
package com.linkedin.android.litrackinglib.network;

public interface IResponseHandler {
    void onResponse(IRequestData request, ResponseData response);
}
