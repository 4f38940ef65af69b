/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): loads and parses the
 * data at a URL. */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable<T> implements Loader.Loadable {

    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }

    private final String url;
    private final UriDataSource dataSource;
    private final Parser<T> parser;
    private volatile T result;

    public UriLoadable(String url, UriDataSource dataSource, Parser<T> parser) {
        this.url = url;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public T getResult() {
        return result;
    }

    @Override
    public void load() throws IOException {
        InputStream in = dataSource.open(Uri.parse(url));
        try {
            result = parser.parse(url, in);
        } finally {
            in.close();
        }
    }
}
