/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): builds the RequestDelegate (headers and body) a request is made with. */
package com.linkedin.android.networking.request;

import com.linkedin.android.networking.interfaces.RequestDelegate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestDelegateBuilder {
    private final Map<String, String> additionalHeaders = new HashMap<>();
    private LinkedInRequestBodyFactory.RequestBody body;

    private RequestDelegateBuilder() {
    }

    public static RequestDelegateBuilder create() {
        return new RequestDelegateBuilder();
    }

    public RequestDelegateBuilder setAdditionalHeaders(Map<String, String> headers) {
        additionalHeaders.clear();
        if (headers != null) {
            additionalHeaders.putAll(headers);
        }
        return this;
    }

    public RequestDelegateBuilder setBody(LinkedInRequestBodyFactory.RequestBody body) {
        this.body = body;
        return this;
    }

    public RequestDelegate build() {
        final Map<String, String> headers = Collections.unmodifiableMap(new HashMap<>(additionalHeaders));
        final LinkedInRequestBodyFactory.RequestBody requestBody = body;
        return new RequestDelegate() {
            @Override
            public Map<String, String> getAdditionalHeaders() {
                return headers;
            }

            @Override
            public LinkedInRequestBodyFactory.RequestBody getBody() {
                return requestBody;
            }
        };
    }
}
