/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): what a caller adds to a request: headers and a body. */
package com.linkedin.android.networking.interfaces;

import com.linkedin.android.networking.request.LinkedInRequestBodyFactory;

import java.util.Map;

public interface RequestDelegate {
    Map<String, String> getAdditionalHeaders();

    /** @return the body, or null */
    LinkedInRequestBodyFactory.RequestBody getBody();

    final class ContentType {
        public static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";

        private ContentType() {
        }
    }
}
