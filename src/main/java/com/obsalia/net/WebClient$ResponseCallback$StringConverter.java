/*
 * Passes the raw body text to APIResponse.fromString without parsing JSON; ResponseCallback's
 * constructor picks the JSON converter instead.
 */
package com.obsalia.net;

import com.obsalia.api.APIResponse;

public class WebClient$ResponseCallback$StringConverter extends WebClient$ResponseCallback$Converter {
    public WebClient$ResponseCallback$StringConverter() {
    }

    @Override
    public final APIResponse convert(String content) {
        return APIResponse.fromString(content);
    }
}
