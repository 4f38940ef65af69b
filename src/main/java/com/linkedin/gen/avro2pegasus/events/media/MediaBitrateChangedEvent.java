package com.linkedin.gen.avro2pegasus.events.media;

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
import com.linkedin.gen.avro2pegasus.events.common.EntityDimension;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;

/**
 * Immutable tracking record for a bitrate change. Each field has a has-flag, and read emits a
 * field only when its flag is set. Building requires header, requestHeader, mediaHeader,
 * mediaTrackingObject, newBitrate, newSegmentDuration, targetSegmentDuration and frameRate.
 */
public class MediaBitrateChangedEvent implements RecordTemplate {
  public static final MediaBitrateChangedEventBuilder builder = MediaBitrateChangedEventBuilder.instance;

  @NonNull public final EventHeader header;
  @NonNull public final UserRequestHeader requestHeader;
  @Nullable public final MobileHeader mobileHeader;
  @NonNull public final MediaHeader mediaHeader;
  @NonNull public final TrackingObject mediaTrackingObject;
  @Nullable public final EntityDimension viewingDisplaySize;
  @Nullable public final EntityDimension encodedDisplaySize;
  /**
   * An absent primitive holds 0 or 0.0. Check its has-flag to tell that apart from a real zero.
   */
  public final long newBitrate;
  @Nullable public final String audioCodec;
  @Nullable public final String videoCodec;
  public final long newSegmentDuration;
  public final long targetSegmentDuration;
  public final double frameRate;
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasMobileHeader;
  public final boolean hasMediaHeader;
  public final boolean hasMediaTrackingObject;
  public final boolean hasViewingDisplaySize;
  public final boolean hasEncodedDisplaySize;
  public final boolean hasNewBitrate;
  public final boolean hasAudioCodec;
  public final boolean hasVideoCodec;
  public final boolean hasNewSegmentDuration;
  public final boolean hasTargetSegmentDuration;
  public final boolean hasFrameRate;

  private final String placeholder;

  /**
   * -1 means not yet computed. hashCode trusts only positive values, so a zero or negative hash is
   * recomputed on every call.
   */
  private volatile int hashCache = -1;

  /**
   * May return null, because read builds a new record only when
   * processor.returnsProcessedTemplate() is true.
   */
  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
    return read(processor);
  }

  /**
   * Stores the arguments as given, with no checks. Callers must keep each has-flag consistent with
   * its value.
   */
  MediaBitrateChangedEvent(@NonNull EventHeader header,
                           @NonNull UserRequestHeader requestHeader,
                           @Nullable MobileHeader mobileHeader,
                           @NonNull MediaHeader mediaHeader,
                           @NonNull TrackingObject mediaTrackingObject,
                           @Nullable EntityDimension viewingDisplaySize,
                           @Nullable EntityDimension encodedDisplaySize,
                           long newBitrate,
                           @Nullable String audioCodec,
                           @Nullable String videoCodec,
                           long newSegmentDuration,
                           long targetSegmentDuration,
                           double frameRate,
                           boolean hasHeader,
                           boolean hasRequestHeader,
                           boolean hasMobileHeader,
                           boolean hasMediaHeader,
                           boolean hasMediaTrackingObject,
                           boolean hasViewingDisplaySize,
                           boolean hasEncodedDisplaySize,
                           boolean hasNewBitrate,
                           boolean hasAudioCodec,
                           boolean hasVideoCodec,
                           boolean hasNewSegmentDuration,
                           boolean hasTargetSegmentDuration,
                           boolean hasFrameRate
                           ) {
    this.header = header;
    this.requestHeader = requestHeader;
    this.mobileHeader = mobileHeader;
    this.mediaHeader = mediaHeader;
    this.mediaTrackingObject = mediaTrackingObject;
    this.viewingDisplaySize = viewingDisplaySize;
    this.encodedDisplaySize = encodedDisplaySize;
    this.newBitrate = newBitrate;
    this.audioCodec = audioCodec;
    this.videoCodec = videoCodec;
    this.newSegmentDuration = newSegmentDuration;
    this.targetSegmentDuration = targetSegmentDuration;
    this.frameRate = frameRate;
    this.hasHeader = hasHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasMobileHeader = hasMobileHeader;
    this.hasMediaHeader = hasMediaHeader;
    this.hasMediaTrackingObject = hasMediaTrackingObject;
    this.hasViewingDisplaySize = hasViewingDisplaySize;
    this.hasEncodedDisplaySize = hasEncodedDisplaySize;
    this.hasNewBitrate = hasNewBitrate;
    this.hasAudioCodec = hasAudioCodec;
    this.hasVideoCodec = hasVideoCodec;
    this.hasNewSegmentDuration = hasNewSegmentDuration;
    this.hasTargetSegmentDuration = hasTargetSegmentDuration;
    this.hasFrameRate = hasFrameRate;
    this.placeholder = null;
  }

  @Nullable
  private MediaBitrateChangedEvent read(@NonNull DataProcessor processor)
          throws DataProcessorException {
    processor.startRecord();

    EventHeader processedHeader = null;
    boolean readHeader = false;
    // Each field is passed with its name and a running number from 0 to 12 in declaration order, so
    // a new field takes the next number. Nested records go through their own method when
    // processor.shouldAcceptTransitively() is true, and through processor.processDataTemplate
    // otherwise.
    if (hasHeader) {
      processor.startRecordField("header", 0);
      processedHeader = processor.shouldAcceptTransitively()
              ? this.header.process(processor) : processor.processDataTemplate(header);
      // The new record receives whether the processed value came back non-null, not this record's
      // has-flag.
      readHeader = processedHeader != null;
    }

    UserRequestHeader processedRequestHeader = null;
    boolean readRequestHeader = false;
    if (hasRequestHeader) {
      processor.startRecordField("requestHeader", 1);
      processedRequestHeader = processor.shouldAcceptTransitively()
              ? this.requestHeader.write(processor) : processor.processDataTemplate(requestHeader);
      readRequestHeader = processedRequestHeader != null;
    }

    MobileHeader processedMobileHeader = null;
    boolean readMobileHeader = false;
    if (hasMobileHeader) {
      processor.startRecordField("mobileHeader", 2);
      processedMobileHeader = processor.shouldAcceptTransitively()
              ? this.mobileHeader.process(processor) : processor.processDataTemplate(mobileHeader);
      readMobileHeader = processedMobileHeader != null;
    }

    MediaHeader processedMediaHeader = null;
    boolean readMediaHeader = false;
    if (hasMediaHeader) {
      processor.startRecordField("mediaHeader", 3);
      processedMediaHeader = processor.shouldAcceptTransitively()
              ? this.mediaHeader.writeTo(processor) : processor.processDataTemplate(mediaHeader);
      readMediaHeader = processedMediaHeader != null;
    }

    TrackingObject processedMediaTrackingObject = null;
    boolean readMediaTrackingObject = false;
    if (hasMediaTrackingObject) {
      processor.startRecordField("mediaTrackingObject", 4);
      processedMediaTrackingObject = processor.shouldAcceptTransitively()
              ? this.mediaTrackingObject.process(processor) : processor.processDataTemplate(mediaTrackingObject);
      readMediaTrackingObject = processedMediaTrackingObject != null;
    }

    EntityDimension processedViewingDisplaySize = null;
    boolean readViewingDisplaySize = false;
    if (hasViewingDisplaySize) {
      processor.startRecordField("viewingDisplaySize", 5);
      processedViewingDisplaySize = processor.shouldAcceptTransitively()
              ? this.viewingDisplaySize.process(processor) : processor.processDataTemplate(viewingDisplaySize);
      readViewingDisplaySize = processedViewingDisplaySize != null;
    }

    EntityDimension processedEncodedDisplaySize = null;
    boolean readEncodedDisplaySize = false;
    if (hasEncodedDisplaySize) {
      processor.startRecordField("encodedDisplaySize", 6);
      processedEncodedDisplaySize = processor.shouldAcceptTransitively()
              ? this.encodedDisplaySize.process(processor) : processor.processDataTemplate(encodedDisplaySize);
      readEncodedDisplaySize = processedEncodedDisplaySize != null;
    }

    // Primitive and string fields are only emitted. The new record reuses this record's values and
    // flags for them.
    if (hasNewBitrate) {
      processor.startRecordField("newBitrate", 7);
      processor.processLong(newBitrate);
    }

    if (hasAudioCodec) {
      processor.startRecordField("audioCodec", 8);
      processor.processString(audioCodec);
    }

    if (hasVideoCodec) {
      processor.startRecordField("videoCodec", 9);
      processor.processString(videoCodec);
    }

    if (hasNewSegmentDuration) {
      processor.startRecordField("newSegmentDuration", 10);
      processor.processLong(newSegmentDuration);
    }

    if (hasTargetSegmentDuration) {
      processor.startRecordField("targetSegmentDuration", 11);
      processor.processLong(targetSegmentDuration);
    }

    if (hasFrameRate) {
      processor.startRecordField("frameRate", 12);
      processor.processDouble(frameRate);
    }
    processor.endRecord();

    // When processor.returnsProcessedTemplate() is false, nothing is built and null is returned
    // after the walk.
    MediaBitrateChangedEvent result = null;
    if (processor.returnsProcessedTemplate()) {
      try {
        // Required fields are checked against this record's own has-flags, in this order, and the
        // first one missing is the one reported.
        if (!hasHeader) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "header");
        }
        if (!hasRequestHeader) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "requestHeader");
        }
        if (!hasMediaHeader) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "mediaHeader");
        }
        if (!hasMediaTrackingObject) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "mediaTrackingObject");
        }
        if (!hasNewBitrate) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "newBitrate");
        }
        if (!hasNewSegmentDuration) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "newSegmentDuration");
        }
        if (!hasTargetSegmentDuration) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "targetSegmentDuration");
        }
        if (!hasFrameRate) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "frameRate");
        }
        result = new MediaBitrateChangedEvent(
                processedHeader,
                processedRequestHeader,
                processedMobileHeader,
                processedMediaHeader,
                processedMediaTrackingObject,
                processedViewingDisplaySize,
                processedEncodedDisplaySize,
                newBitrate,
                audioCodec,
                videoCodec,
                newSegmentDuration,
                targetSegmentDuration,
                frameRate,
                readHeader,
                readRequestHeader,
                readMobileHeader,
                readMediaHeader,
                readMediaTrackingObject,
                readViewingDisplaySize,
                readEncodedDisplaySize,
                hasNewBitrate,
                hasAudioCodec,
                hasVideoCodec,
                hasNewSegmentDuration,
                hasTargetSegmentDuration,
                hasFrameRate
        );
      } catch (BuilderException e) {
        // A BuilderException from the checks or the constructor is rethrown wrapped, so read only
        // surfaces DataProcessorException.
        throw new DataProcessorException(e);
      }
    }
    return result;
  }

  /**
   * Compares values only and ignores the has-flags, so an unset primitive equals one explicitly
   * set to 0.
   */
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    MediaBitrateChangedEvent that = (MediaBitrateChangedEvent) object;
    return (header != null ? header.equals(that.header) : that.header == null)
            && (requestHeader != null ? requestHeader.equals(that.requestHeader) : that.requestHeader == null)
            && (mobileHeader != null ? mobileHeader.equals(that.mobileHeader) : that.mobileHeader == null)
            && (mediaHeader != null ? mediaHeader.equals(that.mediaHeader) : that.mediaHeader == null)
            && (mediaTrackingObject != null ? mediaTrackingObject.equals(that.mediaTrackingObject) : that.mediaTrackingObject == null)
            && (viewingDisplaySize != null ? viewingDisplaySize.equals(that.viewingDisplaySize) : that.viewingDisplaySize == null)
            && (encodedDisplaySize != null ? encodedDisplaySize.equals(that.encodedDisplaySize) : that.encodedDisplaySize == null)
            && newBitrate == that.newBitrate
            && (audioCodec != null ? audioCodec.equals(that.audioCodec) : that.audioCodec == null)
            && (videoCodec != null ? videoCodec.equals(that.videoCodec) : that.videoCodec == null)
            && newSegmentDuration == that.newSegmentDuration
            && targetSegmentDuration == that.targetSegmentDuration
            && frameRate == that.frameRate;
  }

  @Override
  public int hashCode() {
    // The cache is read and written without locking. Racing threads simply compute the same value.
    if (hashCache > 0) {
      return hashCache;
    }

    int result = 17;
    result = 31 * result + (header != null ? header.hashCode() : 0);
    result = 31 * result + (requestHeader != null ? requestHeader.hashCode() : 0);
    result = 31 * result + (mobileHeader != null ? mobileHeader.hashCode() : 0);
    result = 31 * result + (mediaHeader != null ? mediaHeader.hashCode() : 0);
    result = 31 * result + (mediaTrackingObject != null ? mediaTrackingObject.hashCode() : 0);
    result = 31 * result + (viewingDisplaySize != null ? viewingDisplaySize.hashCode() : 0);
    result = 31 * result + (encodedDisplaySize != null ? encodedDisplaySize.hashCode() : 0);
    // Longs fold their high half into the low half. For example, 4294967297 (2^32 + 1) contributes
    // 0, while a bitrate of 5000000 contributes 5000000.
    result = 31 * result + (int) (newBitrate ^ (newBitrate >>> 32));
    result = 31 * result + (audioCodec != null ? audioCodec.hashCode() : 0);
    result = 31 * result + (videoCodec != null ? videoCodec.hashCode() : 0);
    result = 31 * result + (int) (newSegmentDuration ^ (newSegmentDuration >>> 32));
    result = 31 * result + (int) (targetSegmentDuration ^ (targetSegmentDuration >>> 32));
    // frameRate is hashed through its raw bit pattern, folded the same way as the longs.
    result = 31 * result + (int) (Double.doubleToLongBits(frameRate) ^ (Double.doubleToLongBits(frameRate) >>> 32));

    hashCache = result;
    return result;
  }

  /**
   * Every field starts unset. Building fails until all required fields are supplied.
   */
  public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<MediaBitrateChangedEvent> {
    private EventHeader header = null;
    private UserRequestHeader requestHeader = null;
    private MobileHeader mobileHeader = null;
    private MediaHeader mediaHeader = null;
    private TrackingObject mediaTrackingObject = null;
    /**
     * These optional fields are public and have no setter. Set the matching has-flag too, because
     * read emits a field only when its flag is true.
     */
    public EntityDimension viewingDisplaySize = null;
    public EntityDimension encodedDisplaySize = null;
    private long newBitrate = 0L;
    public String audioCodec = null;
    public String videoCodec = null;
    private long newSegmentDuration = 0L;
    private long targetSegmentDuration = 0L;
    private double frameRate = 0.0;
    private boolean hasHeader = false;
    private boolean hasRequestHeader = false;
    private boolean hasMobileHeader = false;
    private boolean hasMediaHeader = false;
    private boolean hasMediaTrackingObject = false;
    public boolean hasViewingDisplaySize = false;
    public boolean hasEncodedDisplaySize = false;
    private boolean hasNewBitrate = false;
    public boolean hasAudioCodec = false;
    public boolean hasVideoCodec = false;
    private boolean hasNewSegmentDuration = false;
    private boolean hasTargetSegmentDuration = false;
    private boolean hasFrameRate = false;

    public Builder() {
    }

    /**
     * Header setters required by TrackingEventBuilder. A null argument clears both the header and
     * its flag.
     */
    @NonNull
    @Override
    public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
      if (mobileHeader == null) {
        hasMobileHeader = false;
        this.mobileHeader = null;
      } else {
        hasMobileHeader = true;
        this.mobileHeader = mobileHeader;
      }
      return this;
    }

    @NonNull
    @Override
    public final TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader) {
      if (requestHeader == null) {
        hasRequestHeader = false;
        this.requestHeader = null;
      } else {
        hasRequestHeader = true;
        this.requestHeader = requestHeader;
      }
      return this;
    }

    @NonNull
    @Override
    public final TrackingEventBuilder setHeader(EventHeader header) {
      if (header == null) {
        hasHeader = false;
        this.header = null;
      } else {
        hasHeader = true;
        this.header = header;
      }
      return this;
    }

    /**
     * flavor is fixed to RECORD, so the required checks always run. mobileHeader and the public
     * optional fields are never required.
     */
    @Override
    @NonNull
    public final RecordTemplate build()
        throws MissingRecordFieldException {
      RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
      switch (flavor) {
        case RECORD:
          if (!hasHeader) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "header");
          }
          if (!hasRequestHeader) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "requestHeader");
          }
          if (!hasMediaHeader) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "mediaHeader");
          }
          if (!hasMediaTrackingObject) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "mediaTrackingObject");
          }
          if (!hasNewBitrate) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "newBitrate");
          }
          if (!hasNewSegmentDuration) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "newSegmentDuration");
          }
          if (!hasTargetSegmentDuration) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "targetSegmentDuration");
          }
          if (!hasFrameRate) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBitrateChangedEvent", "frameRate");
          }
          break;
      }

      // The builder's values and flags pass through unchanged, so an optional field counts as
      // present only if its flag was set.
      return new MediaBitrateChangedEvent(header,
              requestHeader,
              mobileHeader,
              mediaHeader,
              mediaTrackingObject,
              viewingDisplaySize,
              encodedDisplaySize,
              newBitrate,
              audioCodec,
              videoCodec,
              newSegmentDuration,
              targetSegmentDuration,
              frameRate,
              hasHeader,
              hasRequestHeader,
              hasMobileHeader,
              hasMediaHeader,
              hasMediaTrackingObject,
              hasViewingDisplaySize,
              hasEncodedDisplaySize,
              hasNewBitrate,
              hasAudioCodec,
              hasVideoCodec,
              hasNewSegmentDuration,
              hasTargetSegmentDuration,
              hasFrameRate);
    }

    /**
     * A null argument clears the field: the flag goes false and the value returns to 0.0, undoing
     * any earlier set.
     */
    @NonNull
    public final Builder setFrameRate(@Nullable Double frameRate) {
      if (frameRate == null) {
        this.hasFrameRate = false;
        this.frameRate = 0.0;
      } else {
        this.hasFrameRate = true;
        this.frameRate = frameRate.doubleValue();
      }
      return this;
    }

    /**
     * Required at build. Passing null here leaves the builder unable to build until a non-null
     * header is set.
     */
    @NonNull
    public final Builder setMediaHeader(@Nullable MediaHeader mediaHeader) {
      if (mediaHeader == null) {
        this.hasMediaHeader = false;
        this.mediaHeader = null;
      } else {
        this.hasMediaHeader = true;
        this.mediaHeader = mediaHeader;
      }
      return this;
    }

    @NonNull
    public final Builder setMediaTrackingObject(@Nullable TrackingObject mediaTrackingObject) {
      if (mediaTrackingObject == null) {
        this.hasMediaTrackingObject = false;
        this.mediaTrackingObject = null;
      } else {
        this.hasMediaTrackingObject = true;
        this.mediaTrackingObject = mediaTrackingObject;
      }
      return this;
    }

    /**
     * newBitrate, newSegmentDuration and targetSegmentDuration are all required. A null leaves
     * build throwing MissingRecordFieldException for that field.
     */
    @NonNull
    public final Builder setNewBitrate(@Nullable Long newBitrate) {
      if (newBitrate == null) {
        this.hasNewBitrate = false;
        this.newBitrate = 0L;
      } else {
        this.hasNewBitrate = true;
        this.newBitrate = newBitrate.longValue();
      }
      return this;
    }

    @NonNull
    public final Builder setNewSegmentDuration(@Nullable Long newSegmentDuration) {
      if (newSegmentDuration == null) {
        this.hasNewSegmentDuration = false;
        this.newSegmentDuration = 0L;
      } else {
        this.hasNewSegmentDuration = true;
        this.newSegmentDuration = newSegmentDuration.longValue();
      }
      return this;
    }

    @NonNull
    public final Builder setTargetSegmentDuration(@Nullable Long targetSegmentDuration) {
      if (targetSegmentDuration == null) {
        this.hasTargetSegmentDuration = false;
        this.targetSegmentDuration = 0L;
      } else {
        this.hasTargetSegmentDuration = true;
        this.targetSegmentDuration = targetSegmentDuration.longValue();
      }
      return this;
    }
  }
}
