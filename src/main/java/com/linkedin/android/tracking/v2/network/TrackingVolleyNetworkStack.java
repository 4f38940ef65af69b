/*
 * Sends tracking requests over Volley: both sendRequest overloads lead to performRequest, which
 * copies headers and a JSON body from the request data into a request delegate, builds a POST to
 * the request's URL through the helper's request factory, and queues it on the helper. A new
 * VolleyNetworkListener for each request routes the success and error callbacks back to the
 * optional response handler.
 */
package com.linkedin.android.tracking.v2.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Request;
import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;
import com.linkedin.android.logger.Log;
import com.linkedin.android.networking.AbstractVolleyHelper;
import com.linkedin.android.networking.RequestFactory;
import com.linkedin.android.networking.requestDelegate.RequestDelegate$ContentType;
import com.linkedin.android.networking.requestDelegate.RequestDelegateBuilder;
import com.linkedin.android.networking.serialization.GsonSerialization;

import java.util.Map;

public class TrackingVolleyNetworkStack implements TrackingNetworkStack
{
    private static final String logTag = TrackingVolleyNetworkStack.class.getSimpleName();

    private AbstractVolleyHelper volleyHelper;

    public TrackingVolleyNetworkStack(AbstractVolleyHelper volleyHelper) {
        this.volleyHelper = volleyHelper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void sendRequest(@NonNull IRequestData requestData)
    {
        // Fire and forget: with a null handler, the listener drops whatever response arrives.
        performRequest(requestData, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void sendRequest(@NonNull IRequestData requestData, @Nullable IResponseHandler responseHandler)
    {
        performRequest(requestData, responseHandler);
    }

    private void performRequest(IRequestData requestData, IResponseHandler responseHandler)
    {
        RequestDelegateBuilder requestDelegateBuilder = RequestDelegateBuilder.newBuilder();

        Map<String, String> headers = requestData.getHeaders();
        // Null headers leave the delegate's headers as the builder set them.
        if (headers != null)
        {
            requestDelegateBuilder.requestDelegate.headers = headers;
        }

        String content = requestData.getContent();
        // With no content the request carries no body or content type; otherwise the string is
        // encoded as UTF-8 bytes and labelled with the JSON content type.
        if (content != null)
        {
            String contentType = RequestDelegate$ContentType.JSON_CONTENT_TYPE;
            byte[] contentBytes = RequestDelegateBuilder.toUtf8Bytes(content);
            requestDelegateBuilder.requestDelegate.body = contentBytes;
            requestDelegateBuilder.requestDelegate.contentType = TextUtils.isEmpty(contentType) ? "utf-8" : contentType;
        }

        // One listener object serves as both the success and the error callback for this request.
        VolleyNetworkListener listener = new VolleyNetworkListener(requestData, responseHandler);

        RequestFactory requestFactory = volleyHelper.getRequestFactory();
        new GsonSerialization();
        Request request = requestFactory.createRequest(Request.Method.POST, requestData.getUrl(), listener, listener,
                requestDelegateBuilder.requestDelegate);
        Log.debug(logTag, "Sending Request.. " + request.toString());

        // Queuing hands the request to Volley; the result arrives later on the listener, not in
        // this call.
        volleyHelper.add(request);
    }
}
