/*
 * Adapts Volley's success and error callbacks to an optional tracking response handler, passing
 * back the request data that started the call together with a ResponseData built from the HTTP
 * result. With no handler, both callbacks do nothing.
 */
package com.linkedin.android.tracking.v2.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;
import com.linkedin.android.litrackinglib.network.ResponseData;
import com.linkedin.android.networking.HttpResponse;

public class VolleyNetworkListener implements Response.ErrorListener, Response.Listener<HttpResponse<String>>
{
    private IRequestData requestData;
    private IResponseHandler responseHandler;

    public VolleyNetworkListener(@NonNull IRequestData requestData, @Nullable IResponseHandler
            responseHandler)
    {
        this.requestData = requestData;
        this.responseHandler = responseHandler;
    }

    @Override
    public void onResponse(HttpResponse<String> response)
    {
        if (responseHandler != null)
        {
            // Success passes status code, body and headers through as received.
            responseHandler.onResponse(requestData, new ResponseData(response.statusCode, response.body, response.headers));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (responseHandler != null)
        {
            // A failure with no network response is reported as status 400; otherwise the server's
            // status code is kept, and in both cases body and headers are null.
            responseHandler.onResponse(requestData, new ResponseData(error.networkResponse != null ? error.networkResponse.statusCode : 400, null, null));
        }
    }
}
