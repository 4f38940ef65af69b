/* Stand-in for a generated record of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus,
 * not served by any registry): the player's play/pause event, in the shape of its sibling
 * PlayerSeekEvent. header, requestHeader, state and reason are required; mobileHeader and
 * mediaTrackingObject are optional. Fields are written with indices 0 to 5, as
 * PlayerPlayPauseEventBuilder reads them. */
package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;

public class PlayerPlayPauseEvent implements RecordTemplate {
    private static final String NAME = "com.linkedin.gen.avro2pegasus.events.player.PlayerPlayPauseEvent";

    @NonNull
    public final EventHeader header;
    @NonNull
    public final UserRequestHeader requestHeader;
    @Nullable
    public final MobileHeader mobileHeader;
    @NonNull
    public final PlayerState state;
    @NonNull
    public final PlayPauseChangedReason reason;
    @Nullable
    public final TrackingObject mediaTrackingObject;
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasState;
    public final boolean hasReason;
    public final boolean hasMediaTrackingObject;
    private volatile int hashCodeCache = -1;

    PlayerPlayPauseEvent(EventHeader header, UserRequestHeader requestHeader, MobileHeader mobileHeader,
                         PlayerState state, PlayPauseChangedReason reason, TrackingObject mediaTrackingObject,
                         boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasState,
                         boolean hasReason, boolean hasMediaTrackingObject) {
        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.state = state;
        this.reason = reason;
        this.mediaTrackingObject = mediaTrackingObject;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasState = hasState;
        this.hasReason = hasReason;
        this.hasMediaTrackingObject = hasMediaTrackingObject;
    }

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        PlayerState state = null;
        TrackingObject mediaTrackingObject = null;
        processor.startRecord();
        if (this.hasHeader) {
            processor.startRecordField("header", 0);
            header = processor.shouldAcceptTransitively() ? this.header.process(processor) : processor.processDataTemplate(this.header);
        }
        if (this.hasRequestHeader) {
            processor.startRecordField("requestHeader", 1);
            requestHeader = processor.shouldAcceptTransitively() ? this.requestHeader.write(processor) : processor.processDataTemplate(this.requestHeader);
        }
        if (this.hasMobileHeader) {
            processor.startRecordField("mobileHeader", 2);
            mobileHeader = processor.shouldAcceptTransitively() ? this.mobileHeader.process(processor) : processor.processDataTemplate(this.mobileHeader);
        }
        if (this.hasState) {
            processor.startRecordField("state", 3);
            state = processor.shouldAcceptTransitively() ? this.state.process(processor) : processor.processDataTemplate(this.state);
        }
        if (this.hasReason) {
            processor.startRecordField("reason", 4);
            processor.processEnum(this.reason);
        }
        if (this.hasMediaTrackingObject) {
            processor.startRecordField("mediaTrackingObject", 5);
            mediaTrackingObject = processor.shouldAcceptTransitively()
                    ? this.mediaTrackingObject.process(processor) : processor.processDataTemplate(this.mediaTrackingObject);
        }
        processor.endRecord();
        if (!processor.returnsProcessedTemplate()) {
            return null;
        }
        try {
            checkRequired(this.hasHeader, this.hasRequestHeader, this.hasState, this.hasReason);
        } catch (BuilderException e) {
            throw new DataProcessorException(e);
        }
        return new PlayerPlayPauseEvent(header, requestHeader, mobileHeader, state, this.reason, mediaTrackingObject,
                header != null, requestHeader != null, mobileHeader != null, state != null, this.hasReason,
                mediaTrackingObject != null);
    }

    private static void checkRequired(boolean hasHeader, boolean hasRequestHeader, boolean hasState, boolean hasReason)
            throws MissingRecordFieldException {
        if (!hasHeader) {
            throw new MissingRecordFieldException(NAME, "header");
        }
        if (!hasRequestHeader) {
            throw new MissingRecordFieldException(NAME, "requestHeader");
        }
        if (!hasState) {
            throw new MissingRecordFieldException(NAME, "state");
        }
        if (!hasReason) {
            throw new MissingRecordFieldException(NAME, "reason");
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlayerPlayPauseEvent other = (PlayerPlayPauseEvent) obj;
        return (header != null ? header.equals(other.header) : other.header == null)
                && (requestHeader != null ? requestHeader.equals(other.requestHeader) : other.requestHeader == null)
                && (mobileHeader != null ? mobileHeader.equals(other.mobileHeader) : other.mobileHeader == null)
                && (state != null ? state.equals(other.state) : other.state == null)
                && reason == other.reason
                && (mediaTrackingObject != null ? mediaTrackingObject.equals(other.mediaTrackingObject) : other.mediaTrackingObject == null);
    }

    @Override
    public int hashCode() {
        if (hashCodeCache > 0) {
            return hashCodeCache;
        }
        int result = 17;
        result = 31 * result + (header != null ? header.hashCode() : 0);
        result = 31 * result + (requestHeader != null ? requestHeader.hashCode() : 0);
        result = 31 * result + (mobileHeader != null ? mobileHeader.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        result = 31 * result + (mediaTrackingObject != null ? mediaTrackingObject.hashCode() : 0);
        hashCodeCache = result;
        return result;
    }

    /**
     * The headers are set through the setters. state, reason and mediaTrackingObject are assigned
     * directly, together with their flags hasState, hasReason and hasMediaTrackingObject.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<PlayerPlayPauseEvent> {
        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        public PlayerState state = null;
        public PlayPauseChangedReason reason = null;
        public TrackingObject mediaTrackingObject = null;
        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        public boolean hasState = false;
        public boolean hasReason = false;
        public boolean hasMediaTrackingObject = false;

        public Builder() {
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setHeader(@Nullable EventHeader header) {
            this.hasHeader = header != null;
            this.header = header;
            return this;
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setRequestHeader(@Nullable UserRequestHeader requestHeader) {
            this.hasRequestHeader = requestHeader != null;
            this.requestHeader = requestHeader;
            return this;
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setMobileHeader(@Nullable MobileHeader mobileHeader) {
            this.hasMobileHeader = mobileHeader != null;
            this.mobileHeader = mobileHeader;
            return this;
        }

        @NonNull
        @Override
        public final RecordTemplate build() throws MissingRecordFieldException {
            checkRequired(hasHeader, hasRequestHeader, hasState, hasReason);
            return new PlayerPlayPauseEvent(header, requestHeader, mobileHeader, state, reason,
                    mediaTrackingObject, hasHeader, hasRequestHeader, hasMobileHeader, hasState, hasReason,
                    hasMediaTrackingObject);
        }
    }
}
