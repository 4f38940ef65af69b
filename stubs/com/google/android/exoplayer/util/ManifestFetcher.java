/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): fetches a manifest (a
 * playlist) from a URL. Field names are the short ones the app reads. */
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

public class ManifestFetcher<T> {
    /** Parser of the manifest. */
    public final UriLoadable.Parser<T> a;
    /** Source the manifest is read from. */
    public final UriDataSource b;
    /** URL of the manifest. */
    public volatile String c;

    public ManifestFetcher(String manifestUrl, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.c = manifestUrl;
        this.b = uriDataSource;
        this.a = parser;
    }
}
