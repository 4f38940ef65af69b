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

import timber.log.Timber;

/**
 * Builds the VideoRUM for one video and reports its initialization-end and playback-error events.
 * Nothing in this class reads or writes `initialized`.
 */
public class RumVideoPlayerAnalytics {

    public boolean initialized;

    @NonNull
    public final VideoRUM videoRum;

    /**
     * Throws MissingRecordFieldException from the VideoRUM construction. Callers must handle it or
     * go without RUM.
     */
    public RumVideoPlayerAnalytics(@NonNull Tracker tracker, @NonNull Video video, @NonNull String cdnProvider) throws MissingRecordFieldException {
        VideoRUM.Builder builder = new VideoRUM.Builder();
        builder.a = tracker;
        builder.f = video.getTrackingId();
        builder.g = LinkedInVideoTracker.videoUrn(video);
        // Matching is a case-insensitive substring test, so "Akamai-Edge" or "AKAMAI" both become
        // "akam".
        String lowerCaseProvider = cdnProvider.toLowerCase();
        if (lowerCaseProvider.contains("akamai")) {
            cdnProvider = "akam";
        } else if (lowerCaseProvider.contains("videocdn.example")) {
            cdnProvider = "ecst";
        } else {
            // Unrecognised providers are logged and passed through unchanged, keeping their
            // original case.
            Timber.w("check cdn provider: %s", cdnProvider);
        }
        builder.h = cdnProvider;
        builder.j = "YOUR_RUM_APP_ID";
        builder.e = DeliveryMode.STREAMING;
        builder.d = PlayerType.EXO_PLAYER;
        builder.i = "r1.5.6";
        // Every builder value must be assigned above this call. Fields set after construction
        // would not reach the VideoRUM.
        videoRum = new VideoRUM(builder.a, builder.f, builder.g, builder.h,
                builder.b, builder.c, builder.d,
                builder.i, builder.j, builder.e, (byte) 0);
    }

    /**
     * A BuilderException while building or sending the event is logged and not rethrown, so
     * callers never see it.
     */
    public final void reportInitializationEnd() {
        try {
            VideoRUM videoRum = this.videoRum;
            // elapsedRealtime is monotonic and counts time in deep sleep. Changing the wall clock
            // does not skew the measured duration.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long durationMs = RUMClient.a(videoRum.c, elapsedRealtime);
            MediaInitializationEndEvent.Builder mMediaInitializationEndEvent = new MediaInitializationEndEvent.Builder();
            Long startTime = videoRum.b;
            // A null start time is still sent, with 0 written in place of the value.
            if (startTime == null) {
                mMediaInitializationEndEvent.f = false;
                mMediaInitializationEndEvent.b = 0L;
            } else {
                mMediaInitializationEndEvent.f = true;
                mMediaInitializationEndEvent.b = startTime;
            }

            Long duration = durationMs;
            if (duration == null) {
                mMediaInitializationEndEvent.g = false;
                mMediaInitializationEndEvent.c = 0L;
            } else {
                mMediaInitializationEndEvent.g = true;
                mMediaInitializationEndEvent.c = duration;
            }

            MediaHeader mediaHeader = videoRum.g;
            if (mediaHeader == null) {
                mMediaInitializationEndEvent.h = false;
                mMediaInitializationEndEvent.d = null;
            } else {
                mMediaInitializationEndEvent.h = true;
                mMediaInitializationEndEvent.d = mediaHeader;
            }

            TrackingObject trackingObject = videoRum.a;
            if (trackingObject == null) {
                mMediaInitializationEndEvent.e = false;
                mMediaInitializationEndEvent.a = null;
            } else {
                mMediaInitializationEndEvent.e = true;
                mMediaInitializationEndEvent.a = trackingObject;
            }
            videoRum.a(mMediaInitializationEndEvent);
        } catch (BuilderException e) {
            Timber.d(e);
        }
    }

    /**
     * Same error handling as reportInitializationEnd: a BuilderException is logged and swallowed.
     */
    public final void reportPlaybackError(@NonNull String errorMessage, @NonNull MediaPlaybackErrorType errorType) {
        try {
            VideoRUM videoRum = this.videoRum;
            MediaPlaybackErrorV2Event.Builder mMediaPlaybackErrorV2Event = new MediaPlaybackErrorV2Event.Builder();
            if (videoRum.g == null) {
                mMediaPlaybackErrorV2Event.e = false;
                mMediaPlaybackErrorV2Event.a = null;
            } else {
                mMediaPlaybackErrorV2Event.e = true;
                mMediaPlaybackErrorV2Event.a = videoRum.g;
            }

            if (errorType == null) {
                mMediaPlaybackErrorV2Event.g = false;
                mMediaPlaybackErrorV2Event.c = null;
            } else {
                mMediaPlaybackErrorV2Event.g = true;
                mMediaPlaybackErrorV2Event.c = errorType;
            }

            if (errorMessage == null) {
                mMediaPlaybackErrorV2Event.h = false;
                mMediaPlaybackErrorV2Event.d = null;
            } else {
                mMediaPlaybackErrorV2Event.h = true;
                mMediaPlaybackErrorV2Event.d = errorMessage;
            }

            if (videoRum.a == null) {
                mMediaPlaybackErrorV2Event.f = false;
                mMediaPlaybackErrorV2Event.b = null;
            } else {
                mMediaPlaybackErrorV2Event.f = true;
                mMediaPlaybackErrorV2Event.b = videoRum.a;
            }
            videoRum.a(mMediaPlaybackErrorV2Event);
        } catch (BuilderException e) {
            Timber.d(e);
        }
    }
}
