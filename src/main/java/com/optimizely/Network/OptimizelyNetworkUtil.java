/*
 * Downloads a URL with an OkHttp client supplied by the caller and turns the response body into T
 * through a converter, with ready-made converters for String and byte array. download sets the
 * client's connect timeout and retry option on each call. It then returns a Pair whose second
 * element is -1 on success, or an error code with a null first element on failure. Any Exception
 * is caught and turned into such a code instead of being thrown.
 */
package com.optimizely.Network;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.optimizely.Optimizely;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Helper to download data using OkHttp.
 */
public class OptimizelyNetworkUtil<T> {
    private final @NonNull Optimizely optimizely;
    /**
     * This is the connect timeout in milliseconds, applied to the client at the start of every
     * download.
     */
    private final int timeout;
    private final @NonNull Function<T> converter;

    public static final @NonNull Function<String> STRING_CONVERTER = new Function<String>() {
        @NonNull
        @Override
        final public String convert(@NonNull ResponseBody responseBody) throws IOException {
            return responseBody.string();
        }
    };

    public static final @NonNull Function<byte[]> BYTES_CONVERTER = new Function<byte[]>() {
        @NonNull
        @Override
        final public byte[] convert(@NonNull ResponseBody responseBody) throws IOException {
            return responseBody.bytes();
        }
    };

    /**
     * Reads a response body into a value. An IOException while reading ends up as error code 3586
     * in download.
     */
    public interface Function<T> {
        @NonNull
        T convert(ResponseBody responseBody) throws IOException;
    }

    public OptimizelyNetworkUtil(@NonNull Optimizely optimizely, int timeout, @NonNull Function<T> converter) {
        this.optimizely = optimizely;
        this.timeout = timeout;
        this.converter = converter;
    }

    /**
     * Download the content at the given url and convert it. This call is blocking,
     * so should not be made on the UI thread. Returns the converted content paired with -1,
     * or null paired with an error code if the content cannot be downloaded.
     */
    @NonNull
    public final Pair<T, Integer> download(@NonNull OkHttpClient client, @NonNull String url) {
        // These setters change the passed client itself, so the settings stay on it after this
        // call.
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        // With retries off, a failed connect surfaces as an IOException, which gives 3586.
        client.setRetryOnConnectionFailure(false);

        Pair<T, Integer> result;

        try {
            Request request = new Request.Builder().url(url).build();

            optimizely.logDebug("OptimizelyNetworkUtil", "Executing request %s", request.urlString());
            Response response = client.newCall(request).execute();

            // download file
            ResponseBody body = response.body();

            // Checked in order: a non-successful HTTP status gives 3587 even when a body exists, a
            // missing body gives 3737, and otherwise the converted body is paired with -1.
            try {
                if (!response.isSuccessful()) {
                    result = new Pair<>(null, 3587);
                } else if (body == null) {
                    result = new Pair<>(null, 3737);
                } else {
                    result = new Pair<>(converter.convert(body), -1);
                }
            } finally {
                // The body is closed in every branch, including when the converter throws; that
                // exception then reaches the catches below.
                if (body != null) {
                    body.close();
                }
            }
        } catch (IOException e) {
            optimizely.log(true, "OptimizelyNetworkUtil",
                    "Unable to download file : %1$s", e.getMessage());
            result = new Pair<>(null, 3586);
        } catch (SecurityException e) {
            optimizely.log(true, "OptimizelyNetworkUtil",
                    "Cannot download file, possibly INTERNET permission not available. " +
                            "Got exception: %1$s", e.getLocalizedMessage());
            // A SecurityException gives 3585.
            result = new Pair<>(null, 3585);
        } catch (Exception e) {
            optimizely.log(true, "OptimizelyNetworkUtil",
                    "Cannot download file, with exception: %1$s",
                    e.getLocalizedMessage());
            result = new Pair<>(null, 3737);
        }

        return result;
    }
}
