/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): a response as the network engine got it. */
package com.linkedin.android.networking.interfaces;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface RawResponse {
    int code();

    Map<String, List<String>> headers();

    /** @return the first value of the header, or null */
    String getHeader(String header);

    /** @return the body, or null when there is none */
    InputStream body() throws IOException;

    /** @return the length of the body, or -1 when unknown */
    long contentLength();

    void close();
}
