/*
 * Runs requests through a NetworkEngine and routes each outcome to a ResponseListener through a
 * ResponseDelivery. The async and sync paths both start in onRequestPreExecute, which rejects
 * cancelled requests, refreshes the language cookie, optionally times DNS, picks timeouts and
 * merges headers into a RequestExecutionContext. Async results come back through an
 * AsyncRequestExecutionHelper. A response goes to notifyListeners, which splits 2xx codes from the
 * rest, lets registered StatusCodeHandlers see the response and then closes it. An engine error
 * becomes a failure whose code is derived from the exception type. Listener and delivery choices
 * fall back to instance-wide defaults, and global custom headers are shared by every request.
 */
package com.linkedin.android.networking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.support.v4.util.ArrayMap;

import com.linkedin.android.logger.FeatureLog;
import com.linkedin.android.logger.Log;
import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.debug.CurlRequestDevSetting;
import com.linkedin.android.networking.interfaces.AsyncRequestExecutionHelper;
import com.linkedin.android.networking.interfaces.InternationalizationApi;
import com.linkedin.android.networking.interfaces.NetworkEngine;
import com.linkedin.android.networking.interfaces.PerfEventListener;
import com.linkedin.android.networking.interfaces.RawResponse;
import com.linkedin.android.networking.interfaces.ResponseDelivery;
import com.linkedin.android.networking.interfaces.ResponseListener;
import com.linkedin.android.networking.interfaces.StatusCodeHandler;
import com.linkedin.android.networking.request.AbstractRequest;
import com.linkedin.android.networking.request.RequestExecutionContext;
import com.linkedin.android.networking.response.MainThreadResponseDelivery;
import com.linkedin.android.networking.streams.PoolingByteArrayOutputStream;
import com.linkedin.android.networking.util.ExceptionUtil;
import com.linkedin.android.networking.util.HeaderUtil;
import com.linkedin.android.networking.util.StatusCodeRegistry;
import com.linkedin.android.networking.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Gets the results of a request from the engine and calls the registered listeners accordingly.
 */
class LinkedInNetwork {

    private static final String TAG = LinkedInNetwork.class.getSimpleName();

    /**
     * Created per instance; handlers registered through registerStatusCodeHandler are consulted in
     * notifyListeners for the responses of every request sent through this instance.
     */
    private final StatusCodeRegistry statusCodeRegistry;
    private final NetworkEngine networkEngine;
    private final Context context;
    private final ExecutorService requestExecutor;
    /**
     * Package-visible; it feeds the CSRF header, receives language cookie updates and supplies the
     * CookieManager used for curl logging.
     */
    final CookieHandler cookieHandler;
    private final InternationalizationApi internationalizationApi;
    /**
     * Global headers form the lowest-priority layer in getRequestHeaders, and addCustomHeader is
     * the method that changes them.
     */
    @VisibleForTesting
    final Map<String, String> customHeaders;
    private final ResponseDelivery defaultResponseDelivery;
    /**
     * Used when a request has no listener or was cancelled without opting into delivery after
     * cancellation; when this is also null, such results are not delivered at all.
     */
    @Nullable
    private final ResponseListener<?, ?> defaultResponseListener;
    @Nullable
    private final AppConfig appConfig;

    LinkedInNetwork(@NonNull Context context,
                    @NonNull NetworkEngine networkEngine,
                    @NonNull ExecutorService requestExecutor,
                    @NonNull CookieHandler cookieHandler,
                    @Nullable InternationalizationApi internationalizationApi,
                    @Nullable AppConfig appConfig,
                    @Nullable ResponseDelivery defaultResponseDelivery,
                    @Nullable ResponseListener<?, ?> defaultResponseListener) {
        this.context = context;
        this.networkEngine = networkEngine;
        this.cookieHandler = cookieHandler;
        this.internationalizationApi = internationalizationApi;
        this.statusCodeRegistry = new StatusCodeRegistry();
        this.customHeaders = new ArrayMap<>();
        // A null default delivery falls back to the main-thread delivery singleton, so
        // getResponseDelivery never returns null.
        this.defaultResponseDelivery = (defaultResponseDelivery == null) ? MainThreadResponseDelivery.INSTANCE : defaultResponseDelivery;
        this.requestExecutor = requestExecutor;
        this.appConfig = appConfig;
        this.defaultResponseListener = defaultResponseListener;
    }

    /**
     * Asynchronously performs a request and then notifies registered listeners of the result.
     *
     * @see AbstractRequest#getResponseDelivery()
     * @see AbstractRequest#getResponseListener()
     */
    void performRequestAsync(@NonNull final AbstractRequest request) {

        FeatureLog.debug("Scheduling request: " + request.getMethod() + " " + request.getUrl()
                                                                       + " Priority: " + request.getRequestPriority(), "NetworkStack");

        // The engine runs the request on requestExecutor and calls back into this helper;
        // onPreExecute reuses the same preparation as the sync path.
        networkEngine.performRequest(request, requestExecutor, new AsyncRequestExecutionHelper() {
            @Override
            @NonNull
            public RequestExecutionContext onPreExecute(@NonNull AbstractRequest request) throws IOException {
                return onRequestPreExecute(request);
            }

            @Override
            public void onResponse(@NonNull RawResponse response) {
                try {
                    // An IOException escaping notifyListeners is sent to onError, which reports a
                    // failure with a code from getStatusCode and logs the request unless logging
                    // is NONE.
                    LinkedInNetwork.this.notifyListeners(request, response);
                    // On the response path the curl log is written only in ALL mode, whereas
                    // onError logs in every mode except NONE.
                    if (CurlRequestDevSetting.LoggingType.ALL == CurlRequestDevSetting.loggingType) {
                        logRequest(request);
                    }
                } catch (IOException e) {
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                try {
                    // No raw response exists here, so the listener gets a null error body and null
                    // headers; for example, a SocketTimeoutException arrives with code 408.
                    LinkedInNetwork.this.handleFailureResponse(request, getStatusCode(e), null, ExceptionUtil.asIOException(e));
                } catch (IOException e1) {
                    // Failures while reporting are only logged, so the curl logging below still
                    // runs.
                    Log.error(TAG, "Exception when reporting failure handling response", e1);
                }

                if (CurlRequestDevSetting.LoggingType.NONE != CurlRequestDevSetting.loggingType) {
                    logRequest(request);
                }
            }
        });

    }

    /**
     * Performs a synchronous request.
     *
     * @throws IOException if a networking exception occurs.
     */
    @NonNull
    @WorkerThread
    RawResponse performRequestSync(@NonNull AbstractRequest request) throws IOException {
        // Unlike the async path, no listener is notified; any Throwable from preparation or the
        // engine, checked or not, is rethrown through ExceptionUtil.asIOException.
        try {
            final RequestExecutionContext executionContext = onRequestPreExecute(request);
            return networkEngine.performRequest(executionContext);
        } catch (Throwable t) {
            throw ExceptionUtil.asIOException(t);
        }
    }

    /**
     * Register an {@link StatusCodeHandler} for a custom status code
     */
    void registerStatusCodeHandler(int statusCode, @NonNull StatusCodeHandler handler) {
        statusCodeRegistry.registerHandler(statusCode, handler);
    }

    /**
     * Add a global custom header that will be applied to all requests. Note that {@link
     * AbstractRequest#getHeaders()} will take precedence over any conflicting headers.
     * A null value removes the header.
     */
    void addCustomHeader(@Nullable String key, @Nullable String value) {
        // A null key is ignored entirely, so neither a put nor a remove happens.
        if (key != null) {
            if (value != null) {
                customHeaders.put(key, value);
            } else {
                customHeaders.remove(key);
            }
        }
    }

    void shutdown() {
        // shutdownNow stops queued tasks from starting and attempts to stop running ones before
        // the engine itself is shut down.
        requestExecutor.shutdownNow();
        networkEngine.shutdown();
    }

    /**
     * Synchronously get the current configured language
     * @return the current language, or null if no language configured.
     */
    @Nullable
    String getLang() {
        return internationalizationApi == null ? null : internationalizationApi.getCurrentLocale();
    }

    @NonNull
    @VisibleForTesting
    Map<String, String> getRequestHeaders(@NonNull final AbstractRequest request) {
        // A new map is built on every call, so customHeaders is never modified here, and
        // logRequest can add a Cookie entry without touching the shared map.
        Map<String, String> requestHeaders = new ArrayMap<>();

        // add custom headers.
        for (Map.Entry<String, String> header : customHeaders.entrySet()) {
            requestHeaders.put(header.getKey(), header.getValue());
        }
        // headers added to the request class will override custom headers
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            requestHeaders.put(header.getKey(), header.getValue());
        }

        // add linkedin defaults if opted in
        if (request.shouldAppendDefaultHeaders()) {
            // These setters run after both earlier layers; the CSRF value comes from the cookie
            // handler for this URL, and the language comes from getLang, which may be null.
            HeaderUtil.setCsrfHeader(requestHeaders, cookieHandler, request.getUrl());
            HeaderUtil.setDefaultHeaders(requestHeaders, context, appConfig);
            HeaderUtil.setLangHeader(requestHeaders, getLang());
        }

        return requestHeaders;
    }

    @NonNull
    private RequestExecutionContext onRequestPreExecute(@NonNull AbstractRequest request) throws
                                                                                          IOException {
        // Checked first, so a cancelled request does no cookie, DNS or header work; the
        // IOException reaches the sync caller directly or the engine on the async path.
        if (request.isCanceled()) {
            throw new IOException("Request cancelled, aborting!");
        }

        FeatureLog.debug("Executing request: " + request.getMethod() + " " + request.getUrl()
                                                                     + " Priority: " + request.getRequestPriority()
                                                                     + " Thread: " + Thread.currentThread().getName(), "NetworkStack");

        PerfEventListener perfEventListener = request.getPerfEventListener();

        if (internationalizationApi != null) {
            //Update language in cookie in case it changed.
            cookieHandler.updateLangCookie(internationalizationApi.getCurrentLocale(), request.getUrl());
        }

        // DNS is resolved here only when a perf listener is attached, so the lookup can be timed
        // between the two callbacks; a malformed URL throws MalformedURLException, an IOException,
        // before the request starts.
        if (perfEventListener != null) {
            perfEventListener.dnsLookupWillStart(request.getUrl());
            networkEngine.lookupDNS((new URL(request.getUrl())).getHost());
            perfEventListener.dnsLookupDidEnd(request.getUrl());
            perfEventListener.requestWillStart(request.getUrl());
        }

        // The connect timeout always keeps its default; read and write take the request's value
        // unless it is -1. For example, a socket timeout of 5000 gives readTimeout 5000, while a
        // write timeout of -1 keeps the default.
        long conTimeout = AbstractRequest.DEFAULT_CONNECT_TIMEOUT_MILLIS;
        long readTimeout = AbstractRequest.DEFAULT_READ_TIMEOUT_MILLIS;
        long writeTimeout = AbstractRequest.DEFAULT_WRITE_TIMEOUT_MILLIS;

        if (request.getSocketTimeoutMillis() != -1) {
            readTimeout = request.getSocketTimeoutMillis();
        }
        if (request.getWriteTimeoutMillis() != -1) {
            writeTimeout = request.getWriteTimeoutMillis();
        }

        // Headers are computed at execution time rather than at scheduling, so custom headers
        // added while a request waits in the executor are included.
        return new RequestExecutionContext(request, getRequestHeaders(request),
                                             conTimeout, readTimeout, writeTimeout);
    }


    private void notifyListeners(@NonNull final AbstractRequest request, @NonNull RawResponse rawResponse)
            throws
            IOException {
        PerfEventListener perfEventListener = request.getPerfEventListener();

        try {
            if (perfEventListener != null) {
                // Fires before any caching or parsing, right after the engine hands back a
                // response.
                perfEventListener.didReceiveFirstChunk(request.getUrl());
            }

            // Only responses with a registered handler are buffered, because
            // statusCodeRegistry.process in the finally block reads the response after the
            // listener may already have consumed the body.
            if (statusCodeRegistry.hasHandler(rawResponse.code())) {
                // Cache the body so that it can be read more than once.
                rawResponse = responseWithCachedBody(rawResponse);
            }

            // Integer division selects 2xx codes: 204 / 100 is 2 and goes to success, while 304 /
            // 100 is 3 and is reported as a failure with "Status code: 304".
            if (rawResponse.code() / 100 == 2) {
                handleSuccessResponse(request, rawResponse);
            } else {
                handleFailureResponse(request, rawResponse.code(), rawResponse, new IOException
                        ("Status code: " + rawResponse.code()));
            }
        } catch (Throwable e) {
            // Any throwable from caching, parsing or scheduling delivery becomes a failure with
            // the response's own code but no raw response, so no error body is parsed; if this
            // call throws, the IOException leaves the method and onResponse sends it to onError.
            handleFailureResponse(request, rawResponse.code(), null, ExceptionUtil.asIOException(e));
        } finally {
            // Runs on every path: perf metrics are read from response headers, the status code
            // registry processes the response whether it succeeded or failed, and close is called
            // last; for a cached response the wrapper's close does nothing.
            if (perfEventListener != null) {
                long proxySessionDuration = HeaderUtil.getServerTime(rawResponse);
                String treeId = HeaderUtil.getTreeId(rawResponse);
                long responseSize = HeaderUtil.getContentLength(rawResponse);
                perfEventListener.setPopId(HeaderUtil.getPop(rawResponse));
                perfEventListener.setCDNProvider(request.getUrl(), HeaderUtil.getCDNProvider(rawResponse));
                perfEventListener.requestDidEnd(request.getUrl(), responseSize, proxySessionDuration, treeId);
            }
            statusCodeRegistry.process(rawResponse, request);
            rawResponse.close();
        }
    }

    private void handleSuccessResponse(@NonNull final AbstractRequest request, @NonNull final RawResponse rawResponse)
            throws IOException {
        // The listener is resolved here to decide whether to parse at all; with no listener, the
        // body is never parsed and nothing is delivered.
        final ResponseListener responseListener = getResponseListener(request);
        if (responseListener != null) {
            final Object successResponse = responseListener.parseSuccessResponse(rawResponse);
            // nullify cancellation context before responding
            request.setCancellationContext(null);
            // The listener is looked up again inside the runnable, so a request cancelled between
            // parsing and delivery goes to the default listener, or nowhere, unless it opted into
            // delivery after cancellation.
            getResponseDelivery(request).deliver(new Runnable() {
                @Override
                public void run() {
                    final ResponseListener afterCancellationListener = getResponseListener(request);
                    if (afterCancellationListener != null) {
                        afterCancellationListener.onSuccess(rawResponse.code(), successResponse, rawResponse.headers());
                    }
                }
            });
        }
    }

    private void handleFailureResponse(@NonNull final AbstractRequest request,
                                       final int errorCode,
                                       @Nullable final RawResponse rawResponse,
                                       @NonNull final IOException exception) throws IOException {
        final ResponseListener responseListener = getResponseListener(request);

        if (responseListener != null) {
            Object tmpErrorResponse = null;
            Map<String, List<String>> tmpResponseHeaders = null;
            // Only failures that carry a real response parse an error body and expose headers;
            // failures driven by an exception pass null for both.
            if (rawResponse != null) {
                tmpErrorResponse = responseListener.parseErrorResponse(rawResponse);
                tmpResponseHeaders = rawResponse.headers();
            }

            // nullify cancellation context before responding
            request.setCancellationContext(null);
            final Object errorResponse = tmpErrorResponse;
            final Map<String, List<String>> responseHeaders = tmpResponseHeaders;
            getResponseDelivery(request).deliver(new Runnable() {
                @Override
                public void run() {
                    ResponseListener afterCancelListener = getResponseListener(request);
                    if (afterCancelListener != null) {
                        afterCancelListener.onFailure(errorCode, errorResponse, responseHeaders, exception);
                    }
                }
            });
        }
    }

    /**
     * Gets the response listener for the request, or the default response listener if none exists
     */
    @Nullable
    private ResponseListener getResponseListener(@NonNull AbstractRequest request) {
        // For example, a cancelled request with its own listener and
        // shouldDeliverResponseAfterCancellation false resolves to defaultResponseListener, which
        // may be null; a request with no listener also falls back to the default.
        return (request.getResponseListener() != null && (!request.isCanceled() || request
                .shouldDeliverResponseAfterCancellation())) ? request
                .getResponseListener() : defaultResponseListener;
    }

    /**
     * Gets the response delivery queue for the request, or the default response delivery queue if
     * none exists
     */
    @NonNull
    private ResponseDelivery getResponseDelivery(@NonNull AbstractRequest request) {
        ResponseDelivery result = request.getResponseDelivery();

        return (result != null) ? result : defaultResponseDelivery;
    }

    @NonNull
    private RawResponse responseWithCachedBody(@NonNull final RawResponse rawResponse) {
        // The whole body is read into memory through a scratch buffer requested at 1024 bytes from
        // the shared pool, so memory use grows with body size.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(Util.SHARED_BYTE_ARRAY_POOL);
        byte[] buffer = Util.SHARED_BYTE_ARRAY_POOL.getBuf(1024);
        InputStream inputStream = null;
        byte[] cachedBody = null;

        try {
            inputStream = rawResponse.body();
            if (inputStream != null) {
                int count;
                // read returns -1 at end of stream; each pass appends exactly count bytes, so a
                // short final read adds no stale buffer contents.
                while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    bytes.write(buffer, 0, count);
                }

                bytes.flush();
                cachedBody = bytes.toByteArray();
            }
        } catch (IOException e) {
            Log.error(TAG, "Exception when caching response body", e);
            // Rethrown unchecked; in notifyListeners the Throwable catch turns it into a failure
            // without a raw response.
            throw new IllegalStateException("Exception when caching response body", e);
        } finally {
            // The original stream, the output stream and the pooled scratch buffer are released on
            // every path, including when caching fails.
            Util.closeQuietly(inputStream);
            Util.closeQuietly(bytes);
            Util.SHARED_BYTE_ARRAY_POOL.recycle(buffer);
        }

        final byte[] result = cachedBody;
        // The wrapper delegates code, headers, single headers and content length to the original
        // response.
        return new RawResponse() {

            public int code() {
                return rawResponse.code();
            }

            @Nullable
            @Override
            public Map<String, List<String>> headers() {
                return rawResponse.headers();
            }

            @Nullable
            public String getHeader(@NonNull String header) {
                return rawResponse.getHeader(header);
            }

            @Nullable
            public InputStream body() {
                // Each call returns a new stream over the same bytes, so the registry and the
                // listener each read from byte 0; a missing original body stays null.
                return result == null ? null : new ByteArrayInputStream(result);
            }

            @Override
            public long contentLength() {
                return rawResponse.contentLength();
            }

            public void close() {
                // Do nothing because we've already closed the underlying input stream
            }
        };
    }

    private void logRequest(@Nullable AbstractRequest abstractRequest) {
        if (abstractRequest == null) {
            return;
        }

        // Rebuilds the headers this request would send, then adds the first Cookie value the
        // CookieManager holds for its URL, so the logged curl command includes cookies.
        Map<String, String> requestHeaders = getRequestHeaders(abstractRequest);

        CookieHandler handler = this.cookieHandler;
        CookieManager cookieManager = handler.cookieManager();
        try {
            // An empty request-header map asks the CookieManager only for stored cookies for this
            // URI; a bad URI or an IOException just leaves the Cookie header out of the log.
            Map<String, List<String>> cookies = cookieManager.get(new URI(abstractRequest.getUrl()), Collections.<String, List<String>>emptyMap());
            List<String> cookieHeaders = cookies.get("Cookie");
            if (cookieHeaders != null && !cookieHeaders.isEmpty()) {
                requestHeaders.put("Cookie", cookieHeaders.get(0));
            }
        } catch (URISyntaxException | IOException e) {
            Log.error("Unable to get cookie header for curl", e);
        }

        CurlRequestDevSetting.logRequest(abstractRequest, requestHeaders);
    }

    private int getStatusCode(@NonNull final Throwable e) {
        // SocketTimeoutException is not a SocketException subclass, so the branch order does not
        // matter: timeouts map to 408, the HTTP request-timeout status; other socket errors map to
        // 998, and everything else to 999.
        if (e instanceof SocketException) {
            return 998;
        }
        else if (e instanceof  SocketTimeoutException) {
            return 408;
        }
        return 999;
    }
}
