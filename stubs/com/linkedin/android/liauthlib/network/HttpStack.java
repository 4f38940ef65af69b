/* Stand-in for the LinkedIn sign-in library liauthlib (not served by any registry; a plain sign-in
 * that lets the code run): the HTTP requests of the library, sent through the
 * app's NetworkClient and RequestFactory; the listener hears of the answer on the main thread. */
package com.linkedin.android.liauthlib.network;

import android.content.Context;

import com.linkedin.android.networking.NetworkClient;
import com.linkedin.android.networking.interfaces.RawResponse;
import com.linkedin.android.networking.interfaces.RequestFactory;
import com.linkedin.android.networking.interfaces.ResponseListener;
import com.linkedin.android.networking.request.AbstractRequest;
import com.linkedin.android.networking.request.LinkedInRequestBodyFactory;
import com.linkedin.android.networking.request.RequestDelegateBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns each GET or POST into a request built by the application's RequestFactory and queues it on
 * its NetworkClient with the given socket timeout; a POST body is sent with the url-encoded form
 * content type. Success and failure both reach the same listener with the status, the whole body
 * read into bytes (null when there is none), and only the first value of each header, so a failure
 * is told apart only by its status code.
 */
public class HttpStack {
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final NetworkClient networkClient;
    private final RequestFactory requestFactory;
    private final Context context;

    public HttpStack(NetworkClient networkClient, RequestFactory requestFactory, Context context) {
        this.networkClient = networkClient;
        this.requestFactory = requestFactory;
        this.context = context;
    }

    /** GETs the url. */
    public void performGet(String url, Map<String, String> headers, int timeoutMillis, HttpOperationListener listener) {
        send(AbstractRequest.GET, url, headers, null, null, timeoutMillis, listener);
    }

    /** POSTs the form body to the url. */
    public void performPost(String url, Map<String, String> headers, byte[] formBody, int timeoutMillis,
                            HttpOperationListener listener) {
        send(AbstractRequest.POST, url, headers, FORM_CONTENT_TYPE, formBody, timeoutMillis, listener);
    }

    private void send(int method, String url, Map<String, String> headers, String contentType, byte[] body,
                      int timeoutMillis, final HttpOperationListener listener) {
        RequestDelegateBuilder builder = RequestDelegateBuilder.create();
        if (headers != null) {
            builder.setAdditionalHeaders(headers);
        }
        if (body != null) {
            builder.setBody(LinkedInRequestBodyFactory.create(contentType, body, false));
        }
        ResponseListener<byte[], byte[]> responseListener = new ResponseListener<byte[], byte[]>() {
            @Override
            public void onSuccess(int statusCode, byte[] response, Map<String, List<String>> headers) {
                listener.onResponse(statusCode, response, firstValues(headers));
            }

            @Override
            public void onFailure(int statusCode, byte[] response, Map<String, List<String>> headers,
                                  IOException exception) {
                listener.onResponse(statusCode, response, firstValues(headers));
            }

            @Override
            public byte[] parseSuccessResponse(RawResponse rawResponse) throws IOException {
                return readBody(rawResponse);
            }

            @Override
            public byte[] parseErrorResponse(RawResponse rawResponse) throws IOException {
                return readBody(rawResponse);
            }
        };
        AbstractRequest request = requestFactory.getAbsoluteRequest(method, url, responseListener, context,
                builder.build());
        request.setSocketTimeoutMillis(timeoutMillis);
        networkClient.add(request);
    }

    static byte[] readBody(RawResponse rawResponse) throws IOException {
        InputStream body = rawResponse.body();
        if (body == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = body.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        body.close();
        return out.toByteArray();
    }

    static Map<String, String> firstValues(Map<String, List<String>> headers) {
        Map<String, String> values = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    values.put(header.getKey(), header.getValue().get(0));
                }
            }
        }
        return values;
    }
}
