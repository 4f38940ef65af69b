/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): parses a response off the main thread and is told of the result where the response delivery
 * runs it. */
package com.linkedin.android.networking.interfaces;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ResponseListener<SUCCESS, ERROR> {
    void onSuccess(int statusCode, SUCCESS response, Map<String, List<String>> headers);

    void onFailure(int statusCode, ERROR response, Map<String, List<String>> headers, IOException exception);

    SUCCESS parseSuccessResponse(RawResponse rawResponse) throws IOException;

    ERROR parseErrorResponse(RawResponse rawResponse) throws IOException;
}
