package com.linkedin.android.tracking.v2.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;
import com.linkedin.android.logger.FeatureLog;
import com.linkedin.android.networking.NetworkClient;
import com.linkedin.android.networking.interfaces.RequestDelegate;
import com.linkedin.android.networking.interfaces.RequestFactory;
import com.linkedin.android.networking.request.AbstractRequest;
import com.linkedin.android.networking.request.LinkedInRequestBodyFactory;
import com.linkedin.android.networking.request.RequestDelegateBuilder;

import java.util.Map;

/**
 * Sends tracking requests through the shared NetworkClient and reports each result to an optional
 * IResponseHandler.
 */
public class LiTrackingNetworkStack implements TrackingNetworkStack
{
    private static final String logTag = LiTrackingNetworkStack.class.getSimpleName();

    private final Context             appContext;
    private final NetworkClient       networkClient;
    private final RequestFactory      requestFactory;

    /**
     * @param context its application context is passed to every request
     * @param networkClient client impl to be used to send the request
     * @param requestFactory factory impl which creates a new Request of given target
     */
    public LiTrackingNetworkStack(@NonNull Context context,
                                  @NonNull NetworkClient networkClient,
                                  @NonNull RequestFactory requestFactory)
    {
        // Keeps only the application context, so a short-lived context such as an Activity is not
        // retained by this long-lived stack.
        this.appContext = context.getApplicationContext();
        this.networkClient = networkClient;
        this.requestFactory = requestFactory;
    }

    /**
     * Using {@link NetworkClient} and {@link RequestFactory}, sends a native network request and delivers the response of
     * the network request to the caller using a {@link IResponseHandler}
     * @param requestData encapsulates the request url, body and headers
     * @param responseHandler handler to notify with the response, success or failure; may be null
     */
    @Override
    public final void sendRequest(@NonNull IRequestData requestData,
                            @Nullable IResponseHandler responseHandler)
    {
        RequestDelegateBuilder builder = RequestDelegateBuilder.create();

        // Headers are copied into a fresh map, so the builder never holds the map that requestData
        // returned.
        Map<String, String> modifiedHeaders = new ArrayMap<>();
        Map<String, String> incomingHeaders = requestData.getHeaders();
        if (incomingHeaders != null)
        {
            modifiedHeaders.putAll(incomingHeaders);
        }
        String eventsString = requestData.getContent();
        // When the string is null, no body is set on the request at all.
        if (eventsString != null)
        {
            builder.setBody(LinkedInRequestBodyFactory.create(RequestDelegate.ContentType.JSON_CONTENT_TYPE,
                    eventsString.getBytes(), true));
        }
        builder.setAdditionalHeaders(modifiedHeaders);

        // A new listener per request ties the response back to this requestData; a null handler
        // means the response is dropped.
        NetworkResponseListener listener =  new NetworkResponseListener(requestData, responseHandler);

        // The request is fully built, including the body and headers, before the client sees it,
        // since add() is the last step.
        AbstractRequest request = requestFactory.getAbsoluteRequest(1, requestData.getUrl(), listener, appContext, builder.build());
        request.setPriority(1);
        FeatureLog.debug(logTag, "Sending Request.. " + request.toString(), "Tracking");
        networkClient.add(request);
    }
}
