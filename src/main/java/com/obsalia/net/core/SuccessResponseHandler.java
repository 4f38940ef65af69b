/*
 * Receives a parsed API response of a call that succeeded.
 */
package com.obsalia.net.core;

import com.obsalia.infra.api.APIResponse;

public abstract class SuccessResponseHandler {

    public abstract void onSuccess(APIResponse response);
}
