/*
 * Callback that receives either a converted result or an integer error code.
 */
package com.optimizely.Network;

public interface OptimizelyNetworkResult<T> {
    void onSuccess(T result);
    void onError(int errorCode);
}
