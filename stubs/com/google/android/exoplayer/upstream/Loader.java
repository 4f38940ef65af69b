/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): runs one load at a time
 * on a background thread and reports the result on the given looper. */
package com.google.android.exoplayer.upstream;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public final class Loader {

    public interface Loadable {
        void load() throws IOException, InterruptedException;
    }

    public interface Callback {
        void onLoadCompleted(Loadable loadable);

        void onLoadError(Loadable loadable, IOException e);
    }

    private final String name;
    private boolean loading;

    public Loader(String name) {
        this.name = name;
    }

    /** Starts loading; the callback runs on the looper. */
    public void startLoading(Looper looper, final Loadable loadable, final Callback callback) {
        if (loading) {
            throw new IllegalStateException(name + " is already loading");
        }
        loading = true;
        final Handler handler = new Handler(looper);
        new Thread("Loader:" + name) {
            @Override
            public void run() {
                IOException error = null;
                try {
                    loadable.load();
                } catch (IOException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = new IOException(e);
                }
                final IOException result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (result == null) {
                            callback.onLoadCompleted(loadable);
                        } else {
                            callback.onLoadError(loadable, result);
                        }
                    }
                });
            }
        }.start();
    }
}
