/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): reads the data at a URI. */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource {
    /** Opens the data at the URI (a local path, file:, http: or https:). */
    InputStream open(Uri uri) throws IOException;
}
