/*
 * Strategy that turns a raw response body string into an APIResponse for ResponseCallback.
 */
package com.obsalia.net;

import com.obsalia.api.APIResponse;

public abstract class WebClient$ResponseCallback$Converter {
    public WebClient$ResponseCallback$Converter() {
    }

    public abstract APIResponse convert(String content);
}
