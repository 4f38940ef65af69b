/*
 * Plain payloads sent over the app bus between the course player, ChromecastService and the player
 * view. A PrepareCastVideoEvent becomes a CastVideoEvent, which the service turns into a cast
 * queue. The other events report a new video, the end of casting, queue navigation, an invalid
 * session and errors.
 */
package com.obsalia.videoplayer.players.chromecast;

import com.obsalia.infra.model.Video;

import java.util.ArrayList;

public class ChromecastEvents {
    public static class PrepareCastVideoEvent{
        public final Video video;
        public final int position;

        public PrepareCastVideoEvent(final Video video, final int position) {
            this.video = video;
            this.position = position;
        }
    }
    public static class CastVideoEvent {
        public final Video video;
        public final ArrayList<Video> videos;
        public final int position;

        public CastVideoEvent(final Video video, final ArrayList<Video> videos, final int position) {
            this.video = video;
            this.videos = videos;
            this.position = position;
        }
    }

    public static class FinishedCastingEvent {
    }

    public static class CastingNewVideoEvent {
        public final Video video;

        public CastingNewVideoEvent(final Video video) {
            this.video = video;
        }
    }

    public static class CastNextEvent {
    }

    public static class CastPrevEvent {
    }

    public static class InvalidSessionEvent {
    }

    /**
     * errorCode is mutable and stays 0 with the no-argument constructor. The course player shows a
     * dialog only for 1 and just resets for any other value.
     */
    public static class ErrorEvent {
        public int errorCode;

        public ErrorEvent() {
        }

        public ErrorEvent(final int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
