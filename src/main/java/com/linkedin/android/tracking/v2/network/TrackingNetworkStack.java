package com.linkedin.android.tracking.v2.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;

/**
 * Sends tracking requests. One overload fires and forgets; the other takes a response handler,
 * which may be null.
 */
public interface TrackingNetworkStack
{
    /**
     * This method will be used to send "Fire and Forget" events.
     */
    default void sendRequest(@NonNull IRequestData requestData) { sendRequest(requestData, null); }

    /*
     * This method will be used to send requests with response handlers.
     */
    void sendRequest(@NonNull IRequestData requestData, @Nullable IResponseHandler responseHandler);
}
