/*
 * Parses the body as JSON with the shared ObjectMapper and builds an APIResponse from the
 * resulting tree.
 */
package com.obsalia.net;

import com.obsalia.App;
import com.obsalia.api.APIResponse;

import java.io.IOException;

public class WebClient$ResponseCallback$JsonConverter extends WebClient$ResponseCallback$Converter {
    public WebClient$ResponseCallback$JsonConverter() {
    }

    @Override
    public final APIResponse convert(String content) {
        APIResponse result = null;

        try {
            result = APIResponse.fromNode(App.getObjectMapper().readTree(content));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
