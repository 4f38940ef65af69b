/*
 * Collects single requests, each a path with its parameters and an optional label, in the order
 * they are added to the public requests list.
 */
package com.obsalia.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single batch API request.
 *
 * Contains a list of single requests, each of which consists of the request endpoint and parameters.
 *
 *
 */
public class BatchRequest {

    public static class SingleRequest {

        public String     path;
        public RequestParams params;
        public String     extra;
        public String label;

        public SingleRequest(@NonNull String path, @NonNull RequestParams params) {
            this.path = path;
            this.params = params;
        }

        /**
         * Neither constructor sets the extra field, so it stays null until it is assigned.
         */
        public SingleRequest(@NonNull String path, @NonNull RequestParams params, @Nullable String label) {
            this.path = path;
            this.params = params;
            this.label = label;
        }
    }

    public List<SingleRequest> requests = new ArrayList<SingleRequest>();

    public BatchRequest() { }

    public final void addRequest(@NonNull SingleRequest singleRequest) {

        requests.add(singleRequest);
    }

    public final void addRequest(@NonNull String path, @NonNull RequestParams params) {

        requests.add(new SingleRequest(path, params));
    }

    public final void  addRequest(@NonNull String path, @NonNull RequestParams params,  @Nullable String label) {

        // Only this labelled overload adds a missing leading slash, so "courses" becomes
        // "/courses"; an empty path throws StringIndexOutOfBoundsException here. The other
        // overloads store the path unchanged.
        if (path.charAt(0) != '/') {
            path = "/" + path;
        }

        requests.add(new SingleRequest(path, params, label));
    }
}
