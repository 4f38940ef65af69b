/*
 * Turns an API response into an APIStatus; handleResponse delegates to parseStatus, which never
 * throws.
 */
package com.obsalia.net;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.APIStatus;

public class APIStatusResponseHandler extends BaseResponseHandler {

    @Override
    public Object handleResponse(APIResponse response) {
        return parseStatus(response);
    }

    public APIStatus parseStatus(APIResponse response) {
        APIStatus result;

        try {
            result = response.toStatus();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in conversion, including a null response, yields a status built from
            // "unknown error" instead of propagating.
            result = new APIStatus("unknown error");
        }

        return result;
    }
}
