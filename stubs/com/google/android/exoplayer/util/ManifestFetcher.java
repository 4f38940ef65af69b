/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): fetches a manifest (a
 * playlist) from a URL. The app reads its fields. */
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

public class ManifestFetcher<T> {
    /** Parser of the manifest. */
    public final UriLoadable.Parser<T> parser;
    /** Source the manifest is read from. */
    public final UriDataSource uriDataSource;
    /** URL of the manifest. */
    public volatile String manifestUri;

    public ManifestFetcher(String manifestUrl, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUrl;
        this.uriDataSource = uriDataSource;
        this.parser = parser;
    }
}
