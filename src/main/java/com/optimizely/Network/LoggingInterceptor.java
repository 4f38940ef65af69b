/*
 * Logs each outgoing OkHttp request to the debug log, plus its body when it has one, then passes
 * the same request down the chain unchanged and returns its response.
 */
package com.optimizely.Network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    @Nullable
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        Request request = chain.request();

        if (request != null) {
            Log.d("OptimizelyNetworkDebug", request.toString());
            RequestBody requestBody = request.body();

            if (requestBody != null) {
                // The body is written into a separate in-memory buffer so it can be read as text
                // without changing the request that is sent.
                Buffer buffer = new Buffer();
                try {
                    requestBody.writeTo(buffer);
                    // The body is decoded with the platform default charset, not a charset from
                    // the body's content type.
                    Log.d("OptimizelyNetworkDebug", buffer.readString(Charset.defaultCharset()));
                } catch (IOException e) {
                    // the request still proceeds without its body being logged
                }
            }
        }

        Response response = null;
        try {
            // The request is passed on unchanged, so logging does not alter what is sent.
            response = chain.proceed(request);
        } catch (IOException e) {
            // a failed call reaches the caller as its IO error
            throw e;
        }

        return response;
    }
}
