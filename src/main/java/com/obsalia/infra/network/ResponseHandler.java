package com.obsalia.infra.network;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.obsalia.infra.api.APIResponse;

/**
 * Receives the outcome of a call made through {@link WebClient}. The task is the background work
 * started for a response; WebClient cancels it when the call fails.
 */
public abstract class ResponseHandler {

    public AsyncTask<?, ?, ?> task;

    public abstract void onSuccess(@NonNull APIResponse response);

    public abstract void onError(@NonNull Exception e);
}
