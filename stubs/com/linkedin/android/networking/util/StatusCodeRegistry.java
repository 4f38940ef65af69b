/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the handlers registered for status codes. */
package com.linkedin.android.networking.util;

import com.linkedin.android.networking.interfaces.RawResponse;
import com.linkedin.android.networking.interfaces.StatusCodeHandler;
import com.linkedin.android.networking.request.AbstractRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusCodeRegistry {
    private final Map<Integer, List<StatusCodeHandler>> handlers = new ConcurrentHashMap<>();

    public void registerHandler(int statusCode, StatusCodeHandler handler) {
        List<StatusCodeHandler> list = handlers.get(statusCode);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            handlers.put(statusCode, list);
        }
        list.add(handler);
    }

    public boolean hasHandler(int statusCode) {
        List<StatusCodeHandler> list = handlers.get(statusCode);
        return list != null && !list.isEmpty();
    }

    /** Calls the handlers registered for the status code of the response. */
    public void process(RawResponse response, AbstractRequest request) {
        List<StatusCodeHandler> list = handlers.get(response.code());
        if (list != null) {
            for (StatusCodeHandler handler : list) {
                handler.handleStatusCode(request, response);
            }
        }
    }
}
