/*
 * Holds one immutable media playback error event, with each of its seven values paired with a
 * has-flag that records whether the value was set. readFrom walks the set fields through a
 * DataProcessor, field by field. When the processor returns a template, readFrom checks the
 * required fields and builds a copy from the processed nested values. equals and hashCode use only
 * the seven values, never the flags. The nested Builder collects the values for a new event and
 * refuses to build unless the required flags are set.
 */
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
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;

/**
 * Play Error event
 *
 */
public class MediaPlaybackErrorV2Event
    implements RecordTemplate
{

  /**
   * Parser used to read this event from serialized input.
   */
  public final static MediaPlaybackErrorV2EventBuilder BUILDER = MediaPlaybackErrorV2EventBuilder.INSTANCE;
  /**
   * -1 marks the hash as not yet computed. Being volatile, a hash cached by one thread is seen by
   * others, and threads racing on the first call only recompute the same value.
   */
  private volatile int hashCodeCache = -1;
  @NonNull
  public final EventHeader header;
  /**
   * The header for most events initiated within a member session.
   *
   */
  @NonNull
  public final UserRequestHeader requestHeader;
  /**
   * mobile specific header for events initiated on the mobile clients.
   *
   */
  @Nullable
  public final MobileHeader mobileHeader;
  /**
   * Media header for media playback events.
   *
   */
  @NonNull
  public final MediaHeader mediaHeader;
  /**
   * Tracking object for media playback events.
   *
   */
  @NonNull
  public final TrackingObject mediaTrackingObject;
  /**
   * Error type.
   *
   */
  @NonNull
  public final MediaPlaybackErrorType errorType;
  /**
   * Error message.
   *
   */
  @Nullable
  public final String errorMessage;
  /**
   * The flags are kept apart from the values. mobileHeader and errorMessage are the optional
   * fields, and the rest are required by build and by readFrom.
   */
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasMobileHeader;
  public final boolean hasMediaHeader;
  public final boolean hasMediaTrackingObject;
  public final boolean hasErrorType;
  public final boolean hasErrorMessage;
  private final String placeholder;

  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor)
      throws DataProcessorException
  {
      // The whole visit is done by readFrom, which returns null when the processor does not return
      // templates.
      return readFrom(processor);
  }

  /**
   * Stores its arguments as given, without checking them; MediaPlaybackErrorV2EventBuilder.build,
   * readFrom and Builder.build create every instance through it.
   */
  MediaPlaybackErrorV2Event(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader, @Nullable MobileHeader mobileHeader, @NonNull MediaHeader mediaHeader, @NonNull TrackingObject mediaTrackingObject, @NonNull MediaPlaybackErrorType errorType, @Nullable String errorMessage, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasMediaHeader, boolean hasMediaTrackingObject, boolean hasErrorType, boolean hasErrorMessage) {
      this.placeholder = null;
      this.header = header;
      this.requestHeader = requestHeader;
      this.mobileHeader = mobileHeader;
      this.mediaHeader = mediaHeader;
      this.mediaTrackingObject = mediaTrackingObject;
      this.errorType = errorType;
      this.errorMessage = errorMessage;
      this.hasHeader = hasHeader;
      this.hasRequestHeader = hasRequestHeader;
      this.hasMobileHeader = hasMobileHeader;
      this.hasMediaHeader = hasMediaHeader;
      this.hasMediaTrackingObject = hasMediaTrackingObject;
      this.hasErrorType = hasErrorType;
      this.hasErrorMessage = hasErrorMessage;
  }

  /**
   * Reports each set field to the processor under its name and index, 0 to 6, in declaration
   * order. It then either rebuilds the event from the processed results or returns null.
   */
  @Nullable
  private MediaPlaybackErrorV2Event readFrom(@NonNull DataProcessor data)
      throws DataProcessorException
  {
      // The copy's nested values start null and are filled only for fields this instance has set.
      EventHeader header$field = null;
      UserRequestHeader requestHeader$field = null;
      MobileHeader mobileHeader$field = null;
      MediaHeader mediaHeader$field = null;
      TrackingObject mediaTrackingObject$field = null;
      boolean hasHeader = false;
      boolean hasRequestHeader = false;
      boolean hasMobileHeader = false;
      boolean hasMediaHeader = false;
      boolean hasMediaTrackingObject = false;
      // Every startRecordField below sits between startRecord and endRecord, so the processor sees
      // one complete record.
      data.startRecord();
      if (this.hasHeader) {
          data.startRecordField("header", 0);
          // In transitive mode the nested header processes itself with the same processor;
          // otherwise the processor handles it as one template.
          if (data.shouldAcceptTransitively()) {
              header$field = (header.process(data));
          } else {
              header$field = (data.processDataTemplate(header));
          }
          // The copy's flag follows the processed result, so a header the processor drops becomes
          // not present in the copy.
          hasHeader = header$field != null;
      }
      if (this.hasRequestHeader) {
          data.startRecordField("requestHeader", 1);
          if (data.shouldAcceptTransitively()) {
              requestHeader$field = (requestHeader.write(data));
          } else {
              requestHeader$field = (data.processDataTemplate(requestHeader));
          }
          hasRequestHeader = requestHeader$field != null;
      }
      if (this.hasMobileHeader) {
          data.startRecordField("mobileHeader", 2);
          if (data.shouldAcceptTransitively()) {
              mobileHeader$field = (mobileHeader.process(data));
          } else {
              mobileHeader$field = (data.processDataTemplate(mobileHeader));
          }
          hasMobileHeader = mobileHeader$field != null;
      }
      if (this.hasMediaHeader) {
          // Index 3 here and in MediaPlaybackErrorV2EventBuilder's key store both belong to
          // mediaHeader.
          data.startRecordField("mediaHeader", 3);
          if (data.shouldAcceptTransitively()) {
              mediaHeader$field = (this.mediaHeader.writeTo(data));
          } else {
              mediaHeader$field = (data.processDataTemplate(this.mediaHeader));
          }
          hasMediaHeader = mediaHeader$field != null;
      }
      if (this.hasMediaTrackingObject) {
          data.startRecordField("mediaTrackingObject", 4);
          if (data.shouldAcceptTransitively()) {
              mediaTrackingObject$field = (mediaTrackingObject.process(data));
          } else {
              mediaTrackingObject$field = (data.processDataTemplate(mediaTrackingObject));
          }
          hasMediaTrackingObject = mediaTrackingObject$field != null;
      }
      // The enum and string are only reported, not replaced; the copy reuses this instance's
      // errorType and errorMessage.
      if (this.hasErrorType) {
          data.startRecordField("errorType", 5);
          data.processEnum(errorType);
      }
      if (this.hasErrorMessage) {
          data.startRecordField("errorMessage", 6);
          data.processString(errorMessage);
      }
      data.endRecord();
      // When the processor returns no template, the traversal above was all the work, and null is
      // returned.
      if (data.returnsProcessedTemplate()) {
          try {
              // The required checks read this instance's flags, not the locals rebuilt above, and
              // run in the order header, requestHeader, mediaHeader, mediaTrackingObject,
              // errorType, so the first one missing is the one reported.
              if (this.hasHeader) {
              } else {
                  throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "header");
              }
              if (this.hasRequestHeader) {
              } else {
                  throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "requestHeader");
              }
              if (this.hasMediaHeader) {
              } else {
                  throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "mediaHeader");
              }
              if (this.hasMediaTrackingObject) {
              } else {
                  throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "mediaTrackingObject");
              }
              if (this.hasErrorType) {
              } else {
                  throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "errorType");
              }
          } catch (BuilderException e) {
              // Any BuilderException thrown inside the try is rethrown as a
              // DataProcessorException, the type this method declares.
              throw new DataProcessorException(e);
          }
          // Nested fields come from the processed locals, while errorType, errorMessage and their
          // flags are copied from this instance.
          return new MediaPlaybackErrorV2Event(header$field, requestHeader$field, mobileHeader$field, mediaHeader$field, mediaTrackingObject$field, errorType, errorMessage, hasHeader, hasRequestHeader, hasMobileHeader, hasMediaHeader, hasMediaTrackingObject, this.hasErrorType, this.hasErrorMessage);
      } else {
          return null;
      }
  }

  @Override
  public boolean equals(@Nullable Object o) {
      if (this == o) {
          return true;
      }
      // The exact class must match, so an instance of a subclass never equals an instance of this
      // class.
      if (o == null || (getClass()!= o.getClass())) {
          return false;
      }
      MediaPlaybackErrorV2Event _only = ((MediaPlaybackErrorV2Event) o);
      // Each field is compared null-safely, so two null values count as equal. The has-flags are
      // not compared.
      if (this.header!= null) {
          if (!this.header.equals(_only.header)) {
              return false;
          }
      } else {
          if (_only.header!= null) {
              return false;
          }
      }
      if (this.requestHeader!= null) {
          if (!this.requestHeader.equals(_only.requestHeader)) {
              return false;
          }
      } else {
          if (_only.requestHeader!= null) {
              return false;
          }
      }
      if (this.mobileHeader!= null) {
          if (!this.mobileHeader.equals(_only.mobileHeader)) {
              return false;
          }
      } else {
          if (_only.mobileHeader!= null) {
              return false;
          }
      }
      if (this.mediaHeader!= null) {
          if (!this.mediaHeader.equals(_only.mediaHeader)) {
              return false;
          }
      } else {
          if (_only.mediaHeader!= null) {
              return false;
          }
      }
      if (this.mediaTrackingObject!= null) {
          if (!this.mediaTrackingObject.equals(_only.mediaTrackingObject)) {
              return false;
          }
      } else {
          if (_only.mediaTrackingObject!= null) {
              return false;
          }
      }
      if (this.errorType!= null) {
          if (!this.errorType.equals(_only.errorType)) {
              return false;
          }
      } else {
          if (_only.errorType!= null) {
              return false;
          }
      }
      if (this.errorMessage!= null) {
          if (!this.errorMessage.equals(_only.errorMessage)) {
              return false;
          }
      } else {
          if (_only.errorMessage!= null) {
              return false;
          }
      }
      return true;
  }

  @Override
  public int hashCode() {
      int h = 0;
      // Only a positive cached value is reused, so a hash that works out to zero or a negative
      // number is recomputed on every call.
      if (this.hashCodeCache > 0) {
          h = this.hashCodeCache;
      } else {
          if (this.header!= null) {
              h = this.header.hashCode();
          } else {
              h = 0;
          }
          // With a null header, h becomes 527 here; a null requestHeader then gives 527 * 31 + 0 =
          // 16337, and each later field folds in the same way.
          h += 527;
          h = ((h * 31)+(this.requestHeader!= null?this.requestHeader.hashCode(): 0));
          h = ((h * 31)+(this.mobileHeader!= null?this.mobileHeader.hashCode(): 0));
          h = ((h * 31)+(this.mediaHeader!= null?this.mediaHeader.hashCode(): 0));
          h = ((h * 31)+(this.mediaTrackingObject!= null?this.mediaTrackingObject.hashCode(): 0));
          h = ((h * 31)+(this.errorType!= null?this.errorType.hashCode(): 0));
          h = ((h * 31)+(this.errorMessage!= null?this.errorMessage.hashCode(): 0));
          this.hashCodeCache = h;
      }
      return h;
  }

  /**
   * Collects field values for a new event. The three headers go through setters that keep value
   * and flag in step, while the media fields are public and set directly.
   */
  public static class Builder
      implements TrackingEventBuilder, RecordTemplateBuilder<MediaPlaybackErrorV2Event>
  {

      /**
       * Kept private so they change only through the setters, which update the matching flag in
       * the same call.
       */
      private EventHeader header = null;
      private UserRequestHeader requestHeader = null;
      private MobileHeader mobileHeader = null;
      /**
       * These fields are assigned directly, and setting one does not set its has-flag. The caller
       * must also set hasMediaHeader and the others, because build() checks only the flags.
       */
      public MediaHeader mediaHeader = null;
      public TrackingObject mediaTrackingObject = null;
      public MediaPlaybackErrorType errorType = null;
      public String errorMessage = null;
      private boolean hasHeader = false;
      private boolean hasRequestHeader = false;
      private boolean hasMobileHeader = false;
      public boolean hasMediaHeader = false;
      public boolean hasMediaTrackingObject = false;
      public boolean hasErrorType = false;
      public boolean hasErrorMessage = false;

      /**
       * Passing null clears both the value and the flag, so a later build fails on header.
       * Returning this allows setter calls to be chained.
       */
      @Override
      @NonNull
      public final TrackingEventBuilder setHeader(EventHeader header) {
          if (header == null) {
              this.hasHeader = false;
              this.header = null;
          } else {
              this.hasHeader = true;
              this.header = header;
          }
          return this;
      }

      @Override
      @NonNull
      public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
          // mobileHeader is optional, so clearing it here does not stop build from succeeding.
          if (mobileHeader == null) {
              this.hasMobileHeader = false;
              this.mobileHeader = null;
          } else {
              this.hasMobileHeader = true;
              this.mobileHeader = mobileHeader;
          }
          return this;
      }

      @Override
      @NonNull
      public final TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader) {
          // Passing null clears the flag, which makes a later build throw for requestHeader.
          if (requestHeader == null) {
              this.hasRequestHeader = false;
              this.requestHeader = null;
          } else {
              this.hasRequestHeader = true;
              this.requestHeader = requestHeader;
          }
          return this;
      }

      /**
       * The checks run in field order and the first required flag that is false throws.
       * mobileHeader and errorMessage are never checked.
       */
      @Override
      @NonNull
      public final RecordTemplate build()
          throws MissingRecordFieldException
      {
          RecordTemplate.Flavor _flavor = RecordTemplate.Flavor.RECORD;
          switch (_flavor) {
              case RECORD:
                  // Only flags are tested, so a true flag with a null value passes and reaches the
                  // event as null.
                  if (hasHeader) {
                  } else {
                      throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "header");
                  }
                  if (hasRequestHeader) {
                  } else {
                      throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "requestHeader");
                  }
                  if (hasMediaHeader) {
                  } else {
                      throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "mediaHeader");
                  }
                  if (hasMediaTrackingObject) {
                  } else {
                      throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "mediaTrackingObject");
                  }
                  if (hasErrorType) {
                  } else {
                      throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaPlaybackErrorV2Event", "errorType");
                  }
                  break;
              default:
                  break;
          }
          // The new event receives the values and flags as they stand, without copying the nested
          // objects.
          return new MediaPlaybackErrorV2Event(header, requestHeader, mobileHeader, mediaHeader, mediaTrackingObject, errorType, errorMessage, hasHeader, hasRequestHeader, hasMobileHeader, hasMediaHeader, hasMediaTrackingObject, hasErrorType, hasErrorMessage);
      }

  }

}
