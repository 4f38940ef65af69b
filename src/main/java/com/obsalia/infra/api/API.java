/*
 * Wraps a WebClient so that each API call becomes one enqueue: an endpoint path from APIEndpoint,
 * parameters from RequestParams, and the caller's ResponseHandler, which is how the result
 * arrives. Reads go through enqueueGetWithCache, optionally with a CacheOverrideInfo. Batches,
 * feedback, playlist items and playlist search go through enqueuePost. Batch calls build a
 * BatchRequest of sub-requests and post it once to the batch endpoint. No method returns data;
 * results reach the caller only through the handler.
 */
package com.obsalia.infra.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.network.CacheOverrideInfo;
import com.obsalia.infra.network.ResponseHandler;
import com.obsalia.infra.network.WebClient;

import java.util.ArrayList;

/**
 * Thin layer over {@link WebClient} that issues requests to the API endpoints.
 * <p>
 * The first argument in each function is a ResponseHandler which receives the result.
 */
public class API {
    /**
     * The three fields hold the same WebClient instance, set once in the constructor, and the
     * methods here all work through w.
     */
    public final WebClient w;
    /** The same WebClient, under the names older callers use. */
    public final WebClient webClient;
    public final WebClient client;

    public API(@NonNull WebClient webClient) {
        w = webClient;
        this.webClient = webClient;
        this.client = webClient;
    }

    /* COURSES */

    public final void getCourse(@NonNull ResponseHandler handler, int courseId) {
        // Course details always use the fixed courseDetails parameters and no cache override,
        // unlike getCourses.
        RequestParams rp = RequestParams.courseDetails();
        w.enqueueGetWithCache(APIEndpoint.course(courseId), rp, handler, null);
    }

    public final void getCourses(@NonNull ResponseHandler handler,
                                 @NonNull RequestParams requestParams,
                                 @Nullable CacheOverrideInfo cacheOverrideInfo) {
        w.enqueueGetWithCache(APIEndpoint.courses(), requestParams, handler, cacheOverrideInfo);
    }

    public final void getPopularCourses(@NonNull ResponseHandler handler,
                                        int categoryId,
                                        @NonNull RequestParams requestParams,
                                        @Nullable CacheOverrideInfo cacheOverrideInfo) {
        w.enqueueGetWithCache(APIEndpoint.popularCourses(categoryId), requestParams, handler, cacheOverrideInfo);
    }

    /**
     * Each id becomes one sub-request whose query string is written straight into the path, so the
     * sub-request itself carries empty parameters. For ids [3, 7] the batch holds /course/3 and
     * /course/7, each followed by ?filter.includes=, the default includes and ,DurationInSeconds.
     * The batch is posted even when the list is empty.
     */
    public final void getCoursesBatch(@NonNull ResponseHandler handler, @NonNull ArrayList<Integer> courseIds) {
        BatchRequest batchRequest = new BatchRequest();

        for (int i = 0; i < courseIds.size(); i++) {
            String requestUrl = APIEndpoint.course(courseIds.get(i));
            requestUrl += "?filter.includes=" + RequestParams.defaultIncludes() + ",DurationInSeconds";
            batchRequest.addRequest(requestUrl, RequestParams.emptyParams());
        }

        w.enqueuePost(APIEndpoint.batch(), RequestParams.batch(batchRequest), handler);
    }

    /* USERS */

    public final void getUser(@NonNull ResponseHandler handler) {
        w.enqueueGetWithCache(APIEndpoint.user(), RequestParams.userInfo(), handler, null);
    }


    public final void getUserCultures(@NonNull ResponseHandler handler, int cultureId) {
        // The id fills the user slot of the cultures path, and the request carries no parameters.
        w.enqueueGetWithCache(APIEndpoint.userCultures(cultureId), null, handler, null);
    }

    /* RECOMMENDATIONS */
    public final void logRecommendation(@NonNull ResponseHandler handler, int recommendationId,
                                        @NonNull String action) {
        // A recommendation action is logged as a cached GET, with the id and action as its
        // parameters.
        w.enqueueGetWithCache(APIEndpoint.recommendLog(),
                RequestParams.courseAction(recommendationId, action), handler, null);
    }

    /* FEEDBACK */
    public final void sendFeedback(@NonNull ResponseHandler handler,
                                   @NonNull String message,
                                   @NonNull String emailAddress,
                                   @NonNull String reason,
                                   @NonNull String courseId) {
        w.enqueuePost(APIEndpoint.logFeedback(), RequestParams.feedback(
                message, emailAddress, reason, courseId), handler);
    }

    /* OFFLINE VIDEO */
    /**
     * Logs offline video plays in a single batch request.
     *
     * @param handler                 a ResponseHandler which handles the response
     * @param recentlyDownloadedVideos an ArrayList of recently downloaded videos
     */
    public final void logOfflineVideos(@NonNull ResponseHandler handler,
                                       @NonNull ArrayList<Video> recentlyDownloadedVideos) {
        BatchRequest logOfflineVideoRequest = new BatchRequest();

        // Add an offline log request for every video flagged for reporting:
        for (Video video : recentlyDownloadedVideos) {
            // Only videos whose report flag is exactly 1 get a sub-request. If no video is
            // flagged, nothing is posted, and the handler is never passed to the WebClient.
            if (video.getReportFlag() == 1) {
                logOfflineVideoRequest.addRequest(APIEndpoint.logVideoOffline(video.ID), RequestParams.blankParams());
            }
        }

        // Let's not send logOfflineVideoRequest if it doesn't contain any requests:
        if (logOfflineVideoRequest.requests.size() > 0) {
            w.enqueuePost(APIEndpoint.batch(), RequestParams.batch(logOfflineVideoRequest), handler);
        }
    }

    /* PLAYLISTS */
    public final void getPlaylistItems(@NonNull ResponseHandler handler, int id, int viewLayout) {
        w.enqueuePost(APIEndpoint.playlistItems(id), RequestParams.playlistItem(viewLayout), handler);
    }

    public final void getPlaylistsWithItems(@NonNull ResponseHandler handler) {
        w.enqueueGetWithCache(APIEndpoint.playlistWithItems(), RequestParams.playlistSummary(), handler, null);
    }

    public final void searchPlaylists(@NonNull ResponseHandler handler, @NonNull String text) {
        // The search text is trimmed before it goes into the parameters, together with 0 as the
        // first argument.
        w.enqueuePost(APIEndpoint.playlist(), RequestParams.forPlaylistName(0, text.trim()), handler);
    }

    /* Older names, for the callers that still use them. */
    public final void loadUser(@NonNull ResponseHandler handler) {
        getUser(handler);
    }

    /** The app's ObjectMapper, for parsing responses. */
    @NonNull
    public final ObjectMapper getMapper() {
        // The mapper is looked up from the app component on each call, through the WebClient's
        // context.
        return App.getApp(w.context).appComponent.getObjectMapper();
    }
}
