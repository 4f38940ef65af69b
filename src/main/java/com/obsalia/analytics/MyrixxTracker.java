/*
 * Sends a course-action log to the recommend-log endpoint through one shared instance, but only in
 * builds where BuildSettings.isLdc() holds and while a session is logged in. The WebClient is
 * built on the first send and kept on the instance, with the tracker itself as its container.
 * Failures are printed and successes are ignored.
 */
package com.obsalia.analytics;

import android.support.annotation.NonNull;

import com.obsalia.BuildSettings;
import com.obsalia.Session;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.RequestParams;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.net.WebClient;
import com.obsalia.net.core.WebClientContainer;

/**
 * Wiring for the Myrixx recommendation system.
 * Report analytics events to Myrixx.
 */
public class MyrixxTracker implements WebClientContainer {

    private static MyrixxTracker instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static MyrixxTracker getInstance() {
        if (instance == null){
            instance = new MyrixxTracker();
        }

        return instance;
    }

    private WebClient client;


    public final void sendRecommendLog(int courseId, @NonNull String url) {

        // When either check fails, the method returns without building a client or sending
        // anything.
        if (BuildSettings.isLdc() && Session.get().isLoggedIn()) {

            BaseResponseHandler responseHandler = new APIStatusResponseHandler();
            responseHandler.onResponseListener = new BaseResponseHandler.OnResponseListener() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                }
            };

            // Keeping the client in a field means every send after the first reuses one client.
            if (client == null){
                client = new WebClient(this);
            }

            HttpRequest.create(client, responseHandler)
                       .getWithCache(APIEndpoint.getRecommendLog(),
                                     RequestParams.forCourseAction(courseId, url),
                                     null);
        }
    }
}
