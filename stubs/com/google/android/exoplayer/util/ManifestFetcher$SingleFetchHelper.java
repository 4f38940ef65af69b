/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): loads a manifest once
 * and hands the result to a callback. The app uses its fields. */
package com.google.android.exoplayer.util;

import android.os.Looper;

import com.google.android.exoplayer.upstream.Loader;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

public class ManifestFetcher$SingleFetchHelper<T> implements Loader.Callback {
    /** The load to run. */
    public final UriLoadable<T> singleUseLoadable;
    /** Looper the callback runs on. */
    public final Looper callbackLooper;
    /** Loader that runs the load. */
    public final Loader singleUseLoader;
    /** elapsedRealtime when the load started. */
    public long loadStartTimestamp;

    private final ManifestFetcher<T> fetcher;
    private final ManifestFetcher$ManifestCallback<T> callback;

    public ManifestFetcher$SingleFetchHelper(ManifestFetcher<T> fetcher, UriLoadable<T> loadable, Looper callbackLooper, ManifestFetcher$ManifestCallback<T> callback) {
        this.fetcher = fetcher;
        this.singleUseLoadable = loadable;
        this.callbackLooper = callbackLooper;
        this.callback = callback;
        this.singleUseLoader = new Loader("manifestLoader:single");
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        T manifest = singleUseLoadable.getResult();
        if (manifest == null) {
            callback.onSingleManifestError(new IOException("Empty manifest: " + fetcher.manifestUri));
        } else {
            callback.onSingleManifest(manifest);
        }
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, IOException e) {
        callback.onSingleManifestError(e);
    }
}
