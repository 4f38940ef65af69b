/*
 * Collects SingleRequest entries, each a path with optional parameters and an optional label, in
 * the order they are added, for posting as one batch. Of the string overloads, only the labelled
 * one adds a missing leading slash.
 */
package com.obsalia.infra.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BatchRequest {
    public List<SingleRequest> requests;

    public BatchRequest() {
        requests = new ArrayList<SingleRequest>();
    }

    public final void addRequest(@NonNull SingleRequest rb) {
        requests.add(rb);
    }

    /**
     * Unlabeled sub request, useful if you're making unique requests not in a list.
     */
    public final void addRequest(@NonNull String endpoint, @Nullable RequestParams requestParams) {
        // No slash is added here, so the path is stored exactly as passed.
        requests.add(new SingleRequest(endpoint, requestParams, null));
    }

    /**
     * Create a label to backtrack the requests to what was sent.
     */
    public final void addRequest(@NonNull String endpoint, @NonNull RequestParams requestParams, @Nullable String label) {
        // The first character is read, so the endpoint must be non-empty; log/x becomes /log/x.
        if (!(endpoint.charAt(0) == '/')) {
            endpoint = "/" + endpoint;
        }

        requests.add(new SingleRequest(endpoint, requestParams, label));
    }

    public static class SingleRequest {
        /**
         * Neither constructor sets method or extra, so they stay null unless assigned directly.
         */
        public String method;
        public String extra;
        public String path;
        public RequestParams params;
        public String label;

        public SingleRequest(@NonNull String path, @NonNull RequestParams requestParams) {
            this.path = path;
            this.params = requestParams;
        }

        public SingleRequest(@NonNull String path, @Nullable RequestParams requestParams, @Nullable String label) {
            this.path = path;
            this.params = requestParams;
            this.label = label;
        }
    }
}
