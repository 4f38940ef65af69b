/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): reads a response body. */
package com.linkedin.android.networking.response;

import com.linkedin.android.networking.interfaces.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RawResponseParseUtils {
    private RawResponseParseUtils() {
    }

    /** @return the body as UTF-8 text, or null when there is no body */
    public static String parseString(RawResponse rawResponse) throws IOException {
        InputStream body = rawResponse.body();
        if (body == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = body.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            body.close();
        }
    }
}
