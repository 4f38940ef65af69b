/*
 * Collects RUM data for one video session and sends events through TrackingDataSender with the
 * tracker it was built with. Callers fill the public fields of VideoRUM.Builder, and build()
 * passes them to the private constructor. The constructor builds a TrackingObject with mediaId as
 * object id and sessionId as tracking id, then a MediaHeader whose optional fields carry a
 * has-flag. A MissingRecordFieldException from either build step leaves the caller with no
 * VideoRUM. Time fields start at -1 and are public and volatile, so player code sets them directly
 * from any thread.
 */
package com.linkedin.android.rumclient;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;
import com.linkedin.gen.avro2pegasus.events.media.AccountAccessType;
import com.linkedin.gen.avro2pegasus.events.media.BufferingType;
import com.linkedin.gen.avro2pegasus.events.media.DeliveryMode;
import com.linkedin.gen.avro2pegasus.events.media.MediaHeader;
import com.linkedin.gen.avro2pegasus.events.media.PlayerType;
import com.linkedin.gen.avro2pegasus.events.media.StreamingProtocol;

/**
 * Collects RUM data for a video player session.
 */
public class VideoRUM {

    private static final String TAG = VideoRUM.class.getSimpleName();

    private final Tracker tracker;

    /**
     * Final and set once per session, so every event from this instance carries the same media and
     * session ids.
     */
    public final TrackingObject trackingObject;

    /*Various time variables for the entire video viewing life cycle*/
    public volatile long startTime = -1;
    /**
     * Like startTime, each phase time stays -1 until the player records it, the unset marker
     * RUMClient.computeDuration rejects.
     */
    public volatile long seekTime = -1;
    public volatile long bufferingTime = -1;
    public volatile long stallTime = -1;

    /*Specifies the header information for the video player*/
    public volatile MediaHeader mediaHeader;

    /**
     * The constructor never sets this field, so it stays null until player code assigns it.
     */
    public volatile BufferingType bufferingType;
    /**
     * Creates VideoRUM session.
     *
     * @param sessionId Unique session ID
     * @param mediaId   Unique mediaID
     * @throws MissingRecordFieldException, if mandatory field is missing
     */
    private VideoRUM(@NonNull Tracker tracker, @NonNull String sessionId, @NonNull String mediaId,
        @Nullable String cdnProvider, @Nullable AccountAccessType accountAccessType,
        @Nullable StreamingProtocol streamingProtocol, @Nullable PlayerType playerType,
        @Nullable String playerVersion, @Nullable String mediaSource, @Nullable DeliveryMode deliveryMode)
        throws MissingRecordFieldException {
        this.tracker = tracker;
        // Built before the header: if this build throws MissingRecordFieldException, the
        // constructor exits at once and the media header is never built.
        trackingObject = new TrackingObject.Builder().setObjectId(mediaId).setTrackingId(sessionId).build();

        // Build media header
        MediaHeader.Builder builder = new MediaHeader.Builder();
        // Each optional argument sets its has-flag together with its value, so null gives false
        // and a null field and the header marks that field absent. The same pattern repeats for
        // all seven optional fields.
        if (cdnProvider == null) {
            builder.hasCdnProvider = false;
            builder.cdnProvider = null;
        } else {
            builder.hasCdnProvider = true;
            builder.cdnProvider = cdnProvider;
        }
        if (accountAccessType == null) {
            builder.hasAccountAccessType = false;
            builder.accountAccessType = null;
        } else {
            builder.hasAccountAccessType = true;
            builder.accountAccessType = accountAccessType;
        }
        if (playerType == null) {
            builder.hasPlayerType = false;
            builder.playerType = null;
        } else {
            builder.hasPlayerType = true;
            builder.playerType = playerType;
        }
        if (streamingProtocol == null) {
            builder.hasStreamingProtocol = false;
            builder.streamingProtocol = null;
        } else {
            builder.hasStreamingProtocol = true;
            builder.streamingProtocol = streamingProtocol;
        }
        if (playerVersion == null) {
            builder.hasPlayerVersion = false;
            builder.playerVersion = null;
        } else {
            builder.hasPlayerVersion = true;
            builder.playerVersion = playerVersion;
        }
        if (mediaSource == null) {
            builder.hasMediaSource = false;
            builder.mediaSource = null;
        } else {
            builder.hasMediaSource = true;
            builder.mediaSource = mediaSource;
        }
        if (deliveryMode == null) {
            builder.hasDeliveryMode = false;
            builder.deliveryMode = null;
        } else {
            builder.hasDeliveryMode = true;
            builder.deliveryMode = deliveryMode;
        }
        // This build may also throw MissingRecordFieldException, which passes out through
        // VideoRUM.Builder.build().
        mediaHeader = builder.build();
    }

    @VisibleForTesting
    public final void sendEvent(@NonNull TrackingEventBuilder builder) {
        // This method adds no session fields to the builder, so any trackingObject or mediaHeader
        // the event needs must already be on it.
        TrackingDataSender.send(tracker, builder);
    }

    public static class Builder {
        public Tracker tracker;
        public AccountAccessType accountAccessType;
        public StreamingProtocol streamingProtocol;
        public PlayerType playerType;
        public DeliveryMode deliveryMode;
        public String sessionId;
        public String mediaId;
        public String cdnProvider;
        public String playerVersion;
        public String mediaSource;

        public VideoRUM build() throws MissingRecordFieldException {
            // Each call builds a new VideoRUM with its own TrackingObject and MediaHeader from the
            // field values at that moment.
            return new VideoRUM(tracker, sessionId, mediaId, cdnProvider, accountAccessType, streamingProtocol,
                playerType, playerVersion, mediaSource, deliveryMode);
        }
    }

}
