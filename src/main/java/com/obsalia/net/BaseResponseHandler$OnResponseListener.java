/*
 * Callbacks for a BaseResponseHandler: convert runs in the background, and onResult and onError
 * deliver the outcomes.
 */
package com.obsalia.net;

import com.obsalia.api.APIResponse;

public abstract class BaseResponseHandler$OnResponseListener<T> {
    public BaseResponseHandler$OnResponseListener() {
    }

    /**
     * Defaults to null, so a subclass that does not override it receives null in onResult.
     */
    public T convert(APIResponse response) {
        return null;
    }

    public abstract void onResult(T result);

    public abstract void onError(Exception ex);
}
