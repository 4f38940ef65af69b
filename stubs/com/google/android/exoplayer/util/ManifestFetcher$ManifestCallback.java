/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): told of the result of a
 * single manifest fetch. */
package com.google.android.exoplayer.util;

import java.io.IOException;

public interface ManifestFetcher$ManifestCallback<T> {
    /** The manifest was loaded. */
    void onSingleManifest(T manifest);

    /** Loading the manifest failed. */
    void onSingleManifestError(IOException e);
}
