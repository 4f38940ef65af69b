package com.obsalia.infra.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.APIStatus;

/**
 * Turns an API response into an APIStatus; parseStatus never throws.
 */
public class APIStatusResponseHandler extends BaseResponseHandler<APIStatus> {

    public APIStatusResponseHandler(@NonNull Context context) {
        super(context);
    }

    @Override
    public Object parseResponse(@NonNull APIResponse response) {
        return parseStatus(response);
    }

    public APIStatus parseStatus(@NonNull APIResponse response) {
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
