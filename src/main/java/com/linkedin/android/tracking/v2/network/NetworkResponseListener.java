/*
 * Bridges the networking library's callbacks to a tracking response handler. Both parse hooks read
 * the raw body as a string, and both onSuccess and onFailure pass that string, the status code and
 * the headers to deliverResponse. deliverResponse wraps them in ResponseData and gives it to the
 * handler together with the originating request. The exception given to onFailure is not passed
 * on.
 */
package com.linkedin.android.tracking.v2.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;
import com.linkedin.android.litrackinglib.network.ResponseData;
import com.linkedin.android.networking.interfaces.RawResponse;
import com.linkedin.android.networking.interfaces.ResponseListener;
import com.linkedin.android.networking.response.RawResponseParseUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Parses the network response and delivers data/ error
 */
public class NetworkResponseListener implements ResponseListener
{
    /**
     * Used whenever the parsed body is null, so the handler then sees status 400 with no body or
     * headers, whatever the real status was.
     */
    private static final ResponseData FALLBACK_RESPONSE = new ResponseData(400, null, null);

    private final IRequestData    request;
    private final IResponseHandler handler;

    public NetworkResponseListener(@NonNull IRequestData request,
                                   @Nullable IResponseHandler handler)
    {
        this.request = request;
        this.handler = handler;
    }

    @Override
    @Nullable
    public Object parseSuccessResponse(@NonNull RawResponse rawResponse) throws IOException
    {
        return RawResponseParseUtils.parseString(rawResponse);
    }

    @Override
    @Nullable
    public Object parseErrorResponse(@NonNull RawResponse rawResponse) throws IOException
    {
        return RawResponseParseUtils.parseString(rawResponse);
    }

    @Override
    public void onSuccess(int statusCode, @Nullable Object data, @Nullable Map headers)
    {
        deliverResponse(statusCode, (String) data, headers);
    }

    @Override
    public void onFailure(int statusCode, @Nullable Object data, @Nullable Map headers, @NonNull IOException exception)
    {
        deliverResponse(statusCode, (String) data, headers);
    }

    /**
     * Does nothing when no handler was given. Example: onSuccess(204, null, h) reaches the handler
     * as FALLBACK_RESPONSE with status 400, while onSuccess(200, "ok", h) gives a ResponseData
     * carrying 200, the string and h.
     */
    private void deliverResponse(int statusCode, @Nullable String responseString, @Nullable Map<String, List<String>> headers)
    {
        if (handler != null)
        {
            ResponseData responseData = (responseString != null) ? new ResponseData(statusCode, responseString, headers) : FALLBACK_RESPONSE;
            handler.onResponse(request, responseData);
        }
    }
}
