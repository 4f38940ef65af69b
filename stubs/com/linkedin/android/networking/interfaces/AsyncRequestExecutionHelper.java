/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the steps the network engine calls back while it runs a request on its executor. */
package com.linkedin.android.networking.interfaces;

import com.linkedin.android.networking.request.AbstractRequest;
import com.linkedin.android.networking.request.RequestExecutionContext;

import java.io.IOException;

public interface AsyncRequestExecutionHelper {
    RequestExecutionContext onPreExecute(AbstractRequest request) throws IOException;

    void onResponse(RawResponse response);

    void onError(Throwable e);
}
