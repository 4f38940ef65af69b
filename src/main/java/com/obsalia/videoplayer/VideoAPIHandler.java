/*
 * Builds the batched requests for a course video and its transcript, and turns their response into
 * a Video with a saved caption path and an HD flag. It also reports watched videos both to the
 * server and to the local log. The HD check result is cached per course in the session, so only
 * the first video of a course needs a network request for it.
 */
package com.obsalia.videoplayer;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.api.BatchRequest;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.model.Video;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.network.WebClient;
import com.obsalia.storage.LogDB;

import java.util.Iterator;

public class VideoAPIHandler {

    public static BatchRequest createVideoRequest(int courseId, int videoId, boolean is24fps) {
        BatchRequest batchRequest = new BatchRequest();

        // is24fps selects stream type 1, otherwise 3.
        int streamType = (is24fps ? 1 : 3);

        batchRequest.addRequest(APIEndpoint.getCourseVideo(courseId, videoId),
                RequestParams.forStreamType(streamType));
        // The transcript is requested in srt format, with no parameters.
        batchRequest.addRequest(APIEndpoint.getCourseTranscript(courseId, videoId, "srt"), null);

        return batchRequest;
    }

    public static Video parseVideoResponse(APIResponse response, boolean forceOffline) {
        Video video = null;
        String transcript = null;
        try {
            // A field whose name contains transcript is read as the transcript; every other field
            // is parsed as the video, so with several such fields the last one wins.
            Iterator<String> names = response.node.fieldNames();
            while (names.hasNext()) {
                String name = names.next();

                if (name.contains("transcript")) {
                    transcript = parseTranscript(response.node.get(name));
                } else {
                    video = parseVideo(response.node.get(name), forceOffline);
                }
            }

            // The caption path is set only when both parts are present; an empty transcript saves
            // nothing, and the path becomes "".
            if (video != null && transcript != null) {
                video.setCCFilePath(CCHandler.saveCaptionFile(video, transcript));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return video;
    }

    private static Video parseVideo(JsonNode node, boolean forceOffline) {
        Video video = null;
        try {
            video = App.getObjectMapper().convertValue(node, Video.class);
            // In offline mode the HD check is skipped, and the video's HD flag is left unset.
            if (!forceOffline) {
                Boolean hasHD = Session.get().getFlag(video.CourseID);
                if (hasHD == null) {
                    // The first video of a course triggers a blocking HEAD request, and its result
                    // is stored for the rest of the course.
                    hasHD = VideoHelper.isHdAvailable(video);
                    Session.get().setFlag(video.CourseID, hasHD);
                }
                video.setHDAvailable(hasHD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    private static String parseTranscript(JsonNode node) {
        try {
            // A transcript node that carries a Status field yields "" instead of text.
            if(node.has("Status")) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return node.asText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void updateVideoStatus(final Video video, WebClient webClient,
                                         final BaseResponseHandler.OnResponseListener<APIStatus> listener) {
        // When logged out, nothing is reported or logged. Otherwise, the session is marked for
        // refresh, the report flag records whether the server request was skipped (1 offline, 0
        // online), and the local log is always written.
        if (Session.get().isLoggedIn()) {
            Session.get().needsRefresh = true;
            if (Session.get().offline) {
                video.setReportFlag(1);
            } else {
                video.setReportFlag(0);

                BaseResponseHandler handler = new APIStatusResponseHandler();
                handler.listener = listener;

                // Videos available offline are logged through their own endpoint, wrapped in a
                // batch request.
                String endpoint = video.isAvailableOffline() ? APIEndpoint.getLogVideoOffline(video.ID)
                        : APIEndpoint.getLogVideo(video.ID);
                BatchRequest batchRequest = new BatchRequest();
                batchRequest.addRequest(endpoint, RequestParams.nullParams());
                HttpRequest.create(webClient, handler)
                        .getWithParams(APIEndpoint.getBatch(), RequestParams.forBatch(batchRequest));
            }

            new AsyncTask<Video, Void, Void>() {
                @Override
                protected Void doInBackground(Video... videos) {
                    // The instance is obtained first, then the watched video is written to the
                    // local log off the main thread.
                    LogDB.getInstance();
                    LogDB.logWatchedVideo(videos[0]);
                    return null;
                }
            }.execute(video);
        }
    }

    public static class VideoResponseHandler extends BaseResponseHandler {

        /**
         * This private field is never changed here, so this handler always runs the HD check.
         */
        private boolean skipHdCheck = false;

        @Override
        public final Object handleResponse(APIResponse response) {
            return parseVideoResponse(response, skipHdCheck);
        }
    }
}
