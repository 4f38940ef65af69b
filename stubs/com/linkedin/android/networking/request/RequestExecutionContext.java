/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): a request ready to run: its final headers and its timeouts. */
package com.linkedin.android.networking.request;

import java.util.Map;

public class RequestExecutionContext {
    public final AbstractRequest request;
    public final Map<String, String> headers;
    public final long connectTimeoutMillis;
    public final long readTimeoutMillis;
    public final long writeTimeoutMillis;

    public RequestExecutionContext(AbstractRequest request, Map<String, String> headers, long connectTimeoutMillis,
                                   long readTimeoutMillis, long writeTimeoutMillis) {
        this.request = request;
        this.headers = headers;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.writeTimeoutMillis = writeTimeoutMillis;
    }
}
