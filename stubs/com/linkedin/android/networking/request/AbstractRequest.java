/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): a request: method, url, headers and body, the listener and delivery of its response, its
 * priority, timeouts and cancellation. A RequestFactory makes them. */
package com.linkedin.android.networking.request;

import android.content.Context;

import com.linkedin.android.networking.interfaces.PerfEventListener;
import com.linkedin.android.networking.interfaces.RequestDelegate;
import com.linkedin.android.networking.interfaces.ResponseDelivery;
import com.linkedin.android.networking.interfaces.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRequest {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    public static final int PRIORITY_NORMAL = 1;

    public static final long DEFAULT_CONNECT_TIMEOUT_MILLIS = 10000;
    public static final long DEFAULT_READ_TIMEOUT_MILLIS = 10000;
    public static final long DEFAULT_WRITE_TIMEOUT_MILLIS = 10000;

    /** Cancels the work of a running request. */
    public interface CancellationContext {
    }

    private final int method;
    private final String url;
    private final ResponseListener responseListener;
    protected final Context context;
    private final RequestDelegate requestDelegate;
    private int priority = PRIORITY_NORMAL;
    private volatile boolean canceled;
    private volatile CancellationContext cancellationContext;
    private ResponseDelivery responseDelivery;
    private PerfEventListener perfEventListener;
    private long socketTimeoutMillis = -1;
    private long writeTimeoutMillis = -1;

    protected AbstractRequest(int method, String url, ResponseListener responseListener, Context context,
                              RequestDelegate requestDelegate) {
        this.method = method;
        this.url = url;
        this.responseListener = responseListener;
        this.context = context;
        this.requestDelegate = requestDelegate;
    }

    public int getMethod() {
        return method;
    }

    /** @return the method as HTTP names it */
    public String getMethodName() {
        switch (method) {
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            default:
                return "GET";
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (requestDelegate != null && requestDelegate.getAdditionalHeaders() != null) {
            headers.putAll(requestDelegate.getAdditionalHeaders());
        }
        return headers;
    }

    /** @return the body, or null */
    public LinkedInRequestBodyFactory.RequestBody getBody() {
        return requestDelegate == null ? null : requestDelegate.getBody();
    }

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public ResponseDelivery getResponseDelivery() {
        return responseDelivery;
    }

    public PerfEventListener getPerfEventListener() {
        return perfEventListener;
    }

    public int getRequestPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getSocketTimeoutMillis() {
        return socketTimeoutMillis;
    }

    public void setSocketTimeoutMillis(long socketTimeoutMillis) {
        this.socketTimeoutMillis = socketTimeoutMillis;
    }

    public long getWriteTimeoutMillis() {
        return writeTimeoutMillis;
    }

    /** @return whether the client adds its csrf, default and language headers */
    public boolean shouldAppendDefaultHeaders() {
        return true;
    }

    /** @return whether the listener still hears of the response after a cancel */
    public boolean shouldDeliverResponseAfterCancellation() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCancellationContext(CancellationContext cancellationContext) {
        this.cancellationContext = cancellationContext;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getMethodName() + " " + url + ", priority=" + priority + "}";
    }
}
