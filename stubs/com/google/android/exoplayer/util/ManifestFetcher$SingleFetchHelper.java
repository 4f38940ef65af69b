/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): loads a manifest once
 * and hands the result to a callback. Field names are the short ones the app uses. */
package com.google.android.exoplayer.util;

import android.os.Looper;

import com.google.android.exoplayer.upstream.Loader;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

public class ManifestFetcher$SingleFetchHelper<T> implements Loader.Callback {
    /** The load to run. */
    public final UriLoadable<T> a;
    /** Looper the callback runs on. */
    public final Looper b;
    /** Loader that runs the load. */
    public final Loader c;
    /** elapsedRealtime when the load started. */
    public long d;

    private final ManifestFetcher<T> fetcher;
    private final ManifestFetcher$ManifestCallback<T> callback;

    public ManifestFetcher$SingleFetchHelper(ManifestFetcher<T> fetcher, UriLoadable<T> loadable, Looper callbackLooper, ManifestFetcher$ManifestCallback<T> callback) {
        this.fetcher = fetcher;
        this.a = loadable;
        this.b = callbackLooper;
        this.callback = callback;
        this.c = new Loader("manifestLoader:single");
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        T manifest = a.getResult();
        if (manifest == null) {
            callback.a(new IOException("Empty manifest: " + fetcher.c));
        } else {
            callback.a(manifest);
        }
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, IOException e) {
        callback.a(e);
    }
}
