/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): a developer setting that logs requests as curl commands. */
package com.linkedin.android.networking.debug;

import android.util.Log;

import com.linkedin.android.networking.request.AbstractRequest;

import java.util.Map;

public final class CurlRequestDevSetting {
    private static final String TAG = "CurlRequest";

    public enum LoggingType {
        NONE, ALL
    }

    /** Which requests are logged: none or all */
    public static volatile LoggingType loggingType = LoggingType.NONE;

    private CurlRequestDevSetting() {
    }

    public static void logRequest(AbstractRequest request, Map<String, String> headers) {
        StringBuilder curl = new StringBuilder("curl -X ").append(request.getMethodName());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            curl.append(" -H '").append(header.getKey()).append(": ").append(header.getValue()).append('\'');
        }
        curl.append(" '").append(request.getUrl()).append('\'');
        Log.d(TAG, curl.toString());
    }
}
