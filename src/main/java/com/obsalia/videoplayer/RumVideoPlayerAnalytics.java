/*
 * Builds a real-user-monitoring session for one video and reports two kinds of playback events
 * through it. The constructor fills a VideoRUM builder from the tracker, the video's tracking id
 * and URN, and a normalized CDN code. The two report methods then read that session's start time,
 * media header and tracking object to fill event builders and send them. Each optional event field
 * is paired with a has-flag, which is set false with a default value when the source is null. Both
 * reports catch any exception and log it at debug level, so a reporting failure never reaches the
 * caller.
 */
package com.obsalia.videoplayer;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.rumclient.RUMClient;
import com.linkedin.android.rumclient.VideoRUM;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;
import com.linkedin.gen.avro2pegasus.events.media.DeliveryMode;
import com.linkedin.gen.avro2pegasus.events.media.MediaHeader;
import com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent;
import com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorType;
import com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event;
import com.linkedin.gen.avro2pegasus.events.media.PlayerType;
import com.obsalia.infra.analytics.LinkedInVideoTracker;
import com.obsalia.infra.model.Video;

import java.util.Locale;

import timber.log.Timber;

public class RumVideoPlayerAnalytics {

    public boolean initialized;

    @NonNull
    public final VideoRUM videoRum;

    public RumVideoPlayerAnalytics(@NonNull Tracker tracker, @NonNull Video video, @NonNull String cdnProvider) throws MissingRecordFieldException {
        VideoRUM.Builder builder = new VideoRUM.Builder();
        builder.tracker = tracker;
        builder.sessionId = video.getTrackingId();
        builder.mediaId = LinkedInVideoTracker.videoUrn(video);
        // Lowercasing with Locale.ROOT keeps the substring checks independent of the device
        // locale. Matching is by containment, so a provider string that holds a marker anywhere,
        // in any case, maps to its short code. A string that matches neither marker is passed
        // through unchanged and only logs a warning.
        String lowerCaseProvider = cdnProvider.toLowerCase(Locale.ROOT);
        if (lowerCaseProvider.contains("akamai")) {
            cdnProvider = "akam";
        } else if (lowerCaseProvider.contains("videocdn.example")) {
            cdnProvider = "ecst";
        } else {
            Timber.w("check cdn provider: %s", cdnProvider);
        }
        builder.cdnProvider = cdnProvider;
        builder.mediaSource = "YOUR_RUM_APP_ID";
        builder.deliveryMode = DeliveryMode.STREAMING;
        builder.playerType = PlayerType.EXO_PLAYER;
        builder.playerVersion = "r1.5.6";
        // The constructor declares MissingRecordFieldException, so when building the session fails
        // the caller gets that exception and no instance.
        videoRum = builder.build();
    }

    public final void reportInitializationEnd() {
        try {
            VideoRUM videoRum = this.videoRum;
            // Elapsed realtime is monotonic and keeps counting during deep sleep, so a wall-clock
            // change cannot skew the duration that computeDuration measures from the session's
            // startTime.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long durationMs = RUMClient.computeDuration(videoRum.startTime, elapsedRealtime);
            MediaInitializationEndEvent.Builder mMediaInitializationEndEvent = new MediaInitializationEndEvent.Builder();
            Long startTime = videoRum.startTime;
            // When the session has no start time, the event carries an initialization start time
            // of 0 with its flag cleared, so the value is marked absent rather than sent as a real
            // time.
            if (startTime == null) {
                mMediaInitializationEndEvent.hasInitializationStartTime = false;
                mMediaInitializationEndEvent.initializationStartTime = 0L;
            } else {
                mMediaInitializationEndEvent.hasInitializationStartTime = true;
                mMediaInitializationEndEvent.initializationStartTime = startTime;
            }

            // durationMs is a primitive long, so the boxed value is never null and the event
            // always carries a duration with its flag set.
            Long duration = durationMs;
            if (duration == null) {
                mMediaInitializationEndEvent.hasDuration = false;
                mMediaInitializationEndEvent.duration = 0L;
            } else {
                mMediaInitializationEndEvent.hasDuration = true;
                mMediaInitializationEndEvent.duration = duration;
            }

            MediaHeader mediaHeader = videoRum.mediaHeader;
            if (mediaHeader == null) {
                mMediaInitializationEndEvent.hasMediaHeader = false;
                mMediaInitializationEndEvent.mediaHeader = null;
            } else {
                mMediaInitializationEndEvent.hasMediaHeader = true;
                mMediaInitializationEndEvent.mediaHeader = mediaHeader;
            }

            TrackingObject trackingObject = videoRum.trackingObject;
            if (trackingObject == null) {
                mMediaInitializationEndEvent.hasMediaTrackingObject = false;
                mMediaInitializationEndEvent.mediaTrackingObject = null;
            } else {
                mMediaInitializationEndEvent.hasMediaTrackingObject = true;
                mMediaInitializationEndEvent.mediaTrackingObject = trackingObject;
            }
            videoRum.sendEvent(mMediaInitializationEndEvent);
        } catch (Exception e) {
            // Any exception, including one thrown while building or sending the event, is logged
            // at debug level and dropped, so the caller carries on and no event is sent.
            Timber.d(e);
        }
    }

    /**
     * Reports a playback failure with the caller's message and error type. Unlike the
     * initialization report, it carries no timing, only the session's media header and tracking
     * object.
     */
    public final void reportPlaybackError(@NonNull String errorMessage, @NonNull MediaPlaybackErrorType errorType) {
        try {
            VideoRUM videoRum = this.videoRum;
            MediaPlaybackErrorV2Event.Builder mMediaPlaybackErrorV2Event = new MediaPlaybackErrorV2Event.Builder();
            if (videoRum.mediaHeader == null) {
                mMediaPlaybackErrorV2Event.hasMediaHeader = false;
                mMediaPlaybackErrorV2Event.mediaHeader = null;
            } else {
                mMediaPlaybackErrorV2Event.hasMediaHeader = true;
                mMediaPlaybackErrorV2Event.mediaHeader = videoRum.mediaHeader;
            }

            // Null arguments are handled despite the non-null annotations: the field is left null
            // and its has-flag set false instead of failing.
            if (errorType == null) {
                mMediaPlaybackErrorV2Event.hasErrorType = false;
                mMediaPlaybackErrorV2Event.errorType = null;
            } else {
                mMediaPlaybackErrorV2Event.hasErrorType = true;
                mMediaPlaybackErrorV2Event.errorType = errorType;
            }

            if (errorMessage == null) {
                mMediaPlaybackErrorV2Event.hasErrorMessage = false;
                mMediaPlaybackErrorV2Event.errorMessage = null;
            } else {
                mMediaPlaybackErrorV2Event.hasErrorMessage = true;
                mMediaPlaybackErrorV2Event.errorMessage = errorMessage;
            }

            if (videoRum.trackingObject == null) {
                mMediaPlaybackErrorV2Event.hasMediaTrackingObject = false;
                mMediaPlaybackErrorV2Event.mediaTrackingObject = null;
            } else {
                mMediaPlaybackErrorV2Event.hasMediaTrackingObject = true;
                mMediaPlaybackErrorV2Event.mediaTrackingObject = videoRum.trackingObject;
            }
            videoRum.sendEvent(mMediaPlaybackErrorV2Event);
        } catch (Exception e) {
            Timber.d(e);
        }
    }
}
