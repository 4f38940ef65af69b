/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): runs the HTTP exchange of a request, over java.net.HttpURLConnection,
 * with the cookies of a CookieHandler. */
package com.linkedin.android.networking.interfaces;

import android.content.Context;

import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.request.AbstractRequest;
import com.linkedin.android.networking.request.LinkedInRequestBodyFactory;
import com.linkedin.android.networking.request.RequestExecutionContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class NetworkEngine {
    private final Context context;
    private final CookieHandler cookieHandler;

    public NetworkEngine(Context context, CookieHandler cookieHandler) {
        this.context = context;
        this.cookieHandler = cookieHandler;
    }

    /** Runs the request on the executor, calling the helper before, and with the result. */
    public void performRequest(final AbstractRequest request, ExecutorService executor,
                               final AsyncRequestExecutionHelper helper) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RawResponse response;
                try {
                    response = performRequest(helper.onPreExecute(request));
                } catch (Throwable t) {
                    helper.onError(t);
                    return;
                }
                helper.onResponse(response);
            }
        });
    }

    /** Runs the request on the calling thread. */
    public RawResponse performRequest(RequestExecutionContext executionContext) throws IOException {
        AbstractRequest request = executionContext.request;
        URI uri = URI.create(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(request.getMethodName());
            connection.setConnectTimeout((int) executionContext.connectTimeoutMillis);
            connection.setReadTimeout((int) executionContext.readTimeoutMillis);
            for (Map.Entry<String, String> header : executionContext.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            Map<String, List<String>> cookies = cookieHandler.cookieManager().get(uri,
                    Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> cookie : cookies.entrySet()) {
                if (!cookie.getValue().isEmpty()) {
                    connection.setRequestProperty(cookie.getKey(), join(cookie.getValue()));
                }
            }
            LinkedInRequestBodyFactory.RequestBody body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.contentType);
                if (body.contentEncoding != null) {
                    connection.setRequestProperty("Content-Encoding", body.contentEncoding);
                }
                connection.setFixedLengthStreamingMode(body.bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(body.bytes);
                out.close();
            }
            final int code = connection.getResponseCode();
            final Map<String, List<String>> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            cookieHandler.cookieManager().put(uri, headers);
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final byte[] bytes = stream == null ? null : readAll(stream);
            return new RawResponse() {
                @Override
                public int code() {
                    return code;
                }

                @Override
                public Map<String, List<String>> headers() {
                    return headers;
                }

                @Override
                public String getHeader(String name) {
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        if (header.getKey().equalsIgnoreCase(name) && !header.getValue().isEmpty()) {
                            return header.getValue().get(0);
                        }
                    }
                    return null;
                }

                @Override
                public InputStream body() {
                    return bytes == null ? null : new ByteArrayInputStream(bytes);
                }

                @Override
                public long contentLength() {
                    return bytes == null ? -1 : bytes.length;
                }

                @Override
                public void close() {
                }
            };
        } finally {
            connection.disconnect();
        }
    }

    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (joined.length() > 0) {
                joined.append("; ");
            }
            joined.append(value);
        }
        return joined.toString();
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            stream.close();
        }
    }

    public void lookupDNS(String host) throws IOException {
        InetAddress.getAllByName(host);
    }

    public void shutdown() {
    }
}
