/*
 * Success handler that starts the owning handler's task, which converts the response in the
 * background and hands the result to the listener.
 */
package com.obsalia.net;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.net.core.SuccessResponseHandler;

class BaseResponseHandler$2 extends SuccessResponseHandler {
    final BaseResponseHandler handler;

    BaseResponseHandler$2(BaseResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(APIResponse response) {
        this.handler.task.execute(response);
    }
}
