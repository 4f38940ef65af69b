/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): reads local files and
 * http(s) URLs. */
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource implements UriDataSource {
    private final Context context;
    private final TransferListener listener;
    private final String userAgent;
    private final boolean allowCrossProtocolRedirects;

    public DefaultUriDataSource(Context context, String userAgent) {
        this(context, null, userAgent, false);
    }

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
        this(context, listener, userAgent, false);
    }

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent, boolean allowCrossProtocolRedirects) {
        this.context = context;
        this.listener = listener;
        this.userAgent = userAgent;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        // Every file path, including one under /android_asset/, is opened here with
        // FileInputStream; ExoPlayer's DefaultUriDataSource reads paths under /android_asset/ from
        // the app's assets instead.
        if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (allowCrossProtocolRedirects && (code == 301 || code == 302 || code == 303 || code == 307 || code == 308)) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null) {
                    throw new IOException("Redirect without a location: " + uri);
                }
                return open(Uri.parse(new URL(new URL(uri.toString()), location).toString()));
            }
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new IOException("Response code " + code + " for " + uri);
            }
            in = connection.getInputStream();
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
        } else {
            throw new IOException("Unsupported scheme: " + uri);
        }
        if (listener == null) {
            return in;
        }
        listener.onTransferStart();
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    listener.onBytesTransferred(1);
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                if (n > 0) {
                    listener.onBytesTransferred(n);
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                super.close();
                listener.onTransferEnd();
            }
        };
    }
}
