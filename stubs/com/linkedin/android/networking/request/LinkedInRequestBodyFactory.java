/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): request bodies, gzipped if asked. */
package com.linkedin.android.networking.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class LinkedInRequestBodyFactory {
    private LinkedInRequestBodyFactory() {
    }

    /** A body: its content type, its content encoding (null or "gzip") and its bytes. */
    public static final class RequestBody {
        public final String contentType;
        public final String contentEncoding;
        public final byte[] bytes;

        RequestBody(String contentType, String contentEncoding, byte[] bytes) {
            this.contentType = contentType;
            this.contentEncoding = contentEncoding;
            this.bytes = bytes;
        }
    }

    public static RequestBody create(String contentType, byte[] bytes, boolean gzip) {
        if (!gzip) {
            return new RequestBody(contentType, null, bytes);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream zip = new GZIPOutputStream(out);
            zip.write(bytes);
            zip.close();
        } catch (IOException e) {
            return new RequestBody(contentType, null, bytes);
        }
        return new RequestBody(contentType, "gzip", out.toByteArray());
    }
}
