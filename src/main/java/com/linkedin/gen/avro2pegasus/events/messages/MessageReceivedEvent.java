/*
 * Holds one message-received tracking event as an immutable record of six sub-records, each paired
 * with a has-flag that says whether it was set. A Builder collects values through setters, and
 * build() checks the required fields before calling the package-private constructor. accept()
 * hands the record to a DataProcessor through write(), which visits the set fields in a fixed
 * order and may rebuild a fresh copy from what the processor returns. equals and hashCode look
 * only at field values, and the hash is cached in a volatile field once it comes out positive.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.avro2pegasus.common.messages.flock.PhoneNumberInfo;
import com.linkedin.avro2pegasus.common.messages.flock.SmsDeliveryReceiptInfo;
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

/**
 * Immutable tracking event record. Each field has a matching has-flag, and header and messageId
 * are required by both write and Builder.build().
 */
public class MessageReceivedEvent implements RecordTemplate {
  /**
   * Points at the single MessageReceivedEventBuilder instance used to read records of this type.
   */
  public static final MessageReceivedEventBuilder BUILDER = MessageReceivedEventBuilder.INSTANCE;

  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @NonNull
  public final EventHeader header;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @NonNull
  public final MessageId messageId;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @Nullable
  public final MobileHeader mobileHeader;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @Nullable
  public final UserRequestHeader requestHeader;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @Nullable
  public final PhoneNumberInfo recipientPhoneNumberInfo;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  @Nullable
  public final SmsDeliveryReceiptInfo smsDeliveryReceiptInfo;

  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasHeader;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasMessageId;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasMobileHeader;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasRequestHeader;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasRecipientPhoneNumberInfo;
  // CHECKSTYLE:SUPPRESS:VisibilityModifier FOR 1 LINE
  public final boolean hasSmsDeliveryReceiptInfo;

  @SuppressWarnings("unused")
  private final String unknownFields;

  /**
   * Starts at -1 to mark "not computed". hashCode only reuses values above zero, so a computed
   * hash of zero or below is worked out again on every call. Because the field is volatile, a
   * value stored by one thread is seen by others, and a race at worst computes the same hash
   * twice.
   */
  private volatile int cachedHashCode = -1;

  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
    // Delegates to write, so the result is either null or a newly built MessageReceivedEvent.
    return write(processor);
  }

  /**
   * Package-private, so instances come from Builder.build() or write(), and both run the
   * required-field checks first. The constructor stores its arguments exactly as given.
   */
  MessageReceivedEvent(@NonNull EventHeader header, @NonNull MessageId messageId,
      @Nullable MobileHeader mobileHeader, @Nullable UserRequestHeader requestHeader,
      @Nullable PhoneNumberInfo recipientPhoneNumberInfo,
      @Nullable SmsDeliveryReceiptInfo smsDeliveryReceiptInfo, boolean hasHeader,
      boolean hasMessageId, boolean hasMobileHeader, boolean hasRequestHeader,
      boolean hasRecipientPhoneNumberInfo, boolean hasSmsDeliveryReceiptInfo) {
    this.header = header;
    this.messageId = messageId;
    this.mobileHeader = mobileHeader;
    this.requestHeader = requestHeader;
    this.recipientPhoneNumberInfo = recipientPhoneNumberInfo;
    this.smsDeliveryReceiptInfo = smsDeliveryReceiptInfo;
    this.hasHeader = hasHeader;
    this.hasMessageId = hasMessageId;
    this.hasMobileHeader = hasMobileHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasRecipientPhoneNumberInfo = hasRecipientPhoneNumberInfo;
    this.hasSmsDeliveryReceiptInfo = hasSmsDeliveryReceiptInfo;
    // Records made through this constructor carry no unknown fields.
    unknownFields = null;
  }

  /**
   * Fields whose has-flag is false are skipped entirely, and the rest go out in schema order under
   * indices 0 to 5. Returns null unless processor.returnsProcessedTemplate() is true at the end.
   */
  @Nullable
  private MessageReceivedEvent write(@NonNull DataProcessor processor) throws DataProcessorException {
    processor.startRecord();
    EventHeader header = null;
    boolean hasHeader = false;
    // A field is visited only when its has-flag is set, so an unset optional field produces no
    // startRecordField call at all.
    if (this.hasHeader) {
      processor.startRecordField("header", 0);
      // When the processor asks for transitive handling, the child record walks itself through the
      // processor and returns its own rebuilt copy. Otherwise the processor takes the child as one
      // whole template.
      if (processor.shouldAcceptTransitively()) {
        header = this.header.process(processor);
      } else {
        header = processor.processDataTemplate(this.header);
      }
      // The local flag follows the processor's result, so a child that the processor maps to null
      // is left out of the rebuilt record even though it is present on this one.
      hasHeader = header != null;
    }
    MessageId messageId = null;
    boolean hasMessageId = false;
    if (this.hasMessageId) {
      processor.startRecordField("messageId", 1);
      if (processor.shouldAcceptTransitively()) {
        messageId = this.messageId.read(processor);
      } else {
        messageId = processor.processDataTemplate(this.messageId);
      }
      hasMessageId = messageId != null;
    }
    MobileHeader mobileHeader = null;
    boolean hasMobileHeader = false;
    if (this.hasMobileHeader) {
      processor.startRecordField("mobileHeader", 2);
      if (processor.shouldAcceptTransitively()) {
        mobileHeader = this.mobileHeader.process(processor);
      } else {
        mobileHeader = processor.processDataTemplate(this.mobileHeader);
      }
      hasMobileHeader = mobileHeader != null;
    }
    UserRequestHeader requestHeader = null;
    boolean hasRequestHeader = false;
    if (this.hasRequestHeader) {
      processor.startRecordField("requestHeader", 3);
      if (processor.shouldAcceptTransitively()) {
        requestHeader = this.requestHeader.write(processor);
      } else {
        requestHeader = processor.processDataTemplate(this.requestHeader);
      }
      hasRequestHeader = requestHeader != null;
    }
    PhoneNumberInfo recipientPhoneNumberInfo = null;
    boolean hasRecipientPhoneNumberInfo = false;
    if (this.hasRecipientPhoneNumberInfo) {
      processor.startRecordField("recipientPhoneNumberInfo", 4);
      if (processor.shouldAcceptTransitively()) {
        recipientPhoneNumberInfo = this.recipientPhoneNumberInfo.process(processor);
      } else {
        recipientPhoneNumberInfo = processor.processDataTemplate(this.recipientPhoneNumberInfo);
      }
      hasRecipientPhoneNumberInfo = recipientPhoneNumberInfo != null;
    }
    SmsDeliveryReceiptInfo smsDeliveryReceiptInfo = null;
    boolean hasSmsDeliveryReceiptInfo = false;
    if (this.hasSmsDeliveryReceiptInfo) {
      processor.startRecordField("smsDeliveryReceiptInfo", 5);
      if (processor.shouldAcceptTransitively()) {
        smsDeliveryReceiptInfo = this.smsDeliveryReceiptInfo.process(processor);
      } else {
        smsDeliveryReceiptInfo = processor.processDataTemplate(this.smsDeliveryReceiptInfo);
      }
      hasSmsDeliveryReceiptInfo = smsDeliveryReceiptInfo != null;
    }
    // Every set field has been reported by this point, whether or not a copy is built below.
    processor.endRecord();
    MessageReceivedEvent dataTemplate = null;
    // A rebuilt record is made only for processors that return templates. All other processors get
    // null back.
    if (processor.returnsProcessedTemplate()) {
      try {
        // These checks read this object's own flags, not the locals set above, so they fail only
        // when the source record itself lacks header or messageId.
        if (!this.hasHeader) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages"
              + ".MessageReceivedEvent", "header");
        }
        if (!this.hasMessageId) {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages"
              + ".MessageReceivedEvent", "messageId");
        }
      } catch (BuilderException e) {
        // The missing-field exception is caught through its BuilderException type and rewrapped,
        // because DataProcessorException is the only checked exception write declares.
        throw new DataProcessorException(e);
      }
      dataTemplate = new MessageReceivedEvent(header, messageId, mobileHeader, requestHeader,
          recipientPhoneNumberInfo, smsDeliveryReceiptInfo, hasHeader, hasMessageId,
          hasMobileHeader, hasRequestHeader, hasRecipientPhoneNumberInfo,
          hasSmsDeliveryReceiptInfo);
    }
    return dataTemplate;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    // Two events are equal when all six field values match by equals, with null matching null.
    // Has-flags are not compared. Using getClass() instead of instanceof means a subclass instance
    // never equals a plain MessageReceivedEvent.
    boolean equal = (this == o);
    if (!equal) {
      if (o != null && getClass() == o.getClass()) {
        MessageReceivedEvent other = (MessageReceivedEvent)o;
        equal = (this.header == null
            ? other.header == null
            : this.header.equals(other.header))
            && (this.messageId == null
            ? other.messageId == null
            : this.messageId.equals(other.messageId))
            && (this.mobileHeader == null
            ? other.mobileHeader == null
            : this.mobileHeader.equals(other.mobileHeader))
            && (this.requestHeader == null
            ? other.requestHeader == null
            : this.requestHeader.equals(other.requestHeader))
            && (this.recipientPhoneNumberInfo == null
            ? other.recipientPhoneNumberInfo == null
            : this.recipientPhoneNumberInfo.equals(other.recipientPhoneNumberInfo))
            && (this.smsDeliveryReceiptInfo == null
            ? other.smsDeliveryReceiptInfo == null
            : this.smsDeliveryReceiptInfo.equals(other.smsDeliveryReceiptInfo));
      } else {
        equal = false;
      }
    }
    return equal;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    int hashCode = cachedHashCode;
    // On a first call cachedHashCode is -1, so the else branch runs. It folds the six field hashes
    // into 17 with multiplier 31 and stores the result, and later calls return that result
    // directly if it was positive.
    if (hashCode > 0) {
      hash = hashCode;
    } else {
      hash = 17;
      // A null field adds 0, which keeps this consistent with equals, where two nulls match.
      hash = 31 * hash + (this.header == null ? 0 : this.header.hashCode());
      hash = 31 * hash + (this.messageId == null ? 0 : this.messageId.hashCode());
      hash = 31 * hash + (this.mobileHeader == null ? 0 : this.mobileHeader.hashCode());
      hash = 31 * hash + (this.requestHeader == null ? 0 : this.requestHeader.hashCode());
      hash = 31 * hash + (this.recipientPhoneNumberInfo == null
          ? 0
          : this.recipientPhoneNumberInfo.hashCode());
      hash = 31 * hash + (this.smsDeliveryReceiptInfo == null
          ? 0
          : this.smsDeliveryReceiptInfo.hashCode());
      cachedHashCode = hash;
    }
    return hash;
  }

  /**
   * Mutable collector for one event. Each setter stores its value and sets the matching has-flag,
   * and passing null clears both, so a later null undoes an earlier set.
   */
  public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<MessageReceivedEvent> {
    private EventHeader header = null;
    private MessageId messageId = null;
    private MobileHeader mobileHeader = null;
    private UserRequestHeader requestHeader = null;
    private PhoneNumberInfo recipientPhoneNumberInfo = null;
    private SmsDeliveryReceiptInfo smsDeliveryReceiptInfo = null;

    private boolean hasHeader = false;
    private boolean hasMessageId = false;
    private boolean hasMobileHeader = false;
    private boolean hasRequestHeader = false;
    private boolean hasRecipientPhoneNumberInfo = false;
    private boolean hasSmsDeliveryReceiptInfo = false;

    @Override
    @NonNull
    public final TrackingEventBuilder setHeader(EventHeader value) {
      if (value == null) {
        hasHeader = false;
        header = null;
      } else {
        hasHeader = true;
        header = value;
      }
      return this;
    }

    @Override
    @NonNull
    public final TrackingEventBuilder setMobileHeader(MobileHeader value) {
      if (value == null) {
        hasMobileHeader = false;
        mobileHeader = null;
      } else {
        hasMobileHeader = true;
        mobileHeader = value;
      }
      return this;
    }

    @Override
    @NonNull
    public final TrackingEventBuilder setRequestHeader(UserRequestHeader value) {
      if (value == null) {
        hasRequestHeader = false;
        requestHeader = null;
      } else {
        hasRequestHeader = true;
        requestHeader = value;
      }
      return this;
    }

    @NonNull
    public final Builder setMessageId(MessageId value) {
      if (value == null) {
        hasMessageId = false;
        messageId = null;
      } else {
        hasMessageId = true;
        messageId = value;
      }
      return this;
    }

    @Override
    @NonNull
    public final RecordTemplate build() throws MissingRecordFieldException {
      // The flavor is fixed to RECORD, so the required-field checks below run on every build call.
      RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
      switch (flavor) {
        case RECORD:
          // The checks go in schema order, so when both fields are missing the exception names
          // header.
          if (!hasHeader) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages"
                + ".MessageReceivedEvent", "header");
          }
          if (!hasMessageId) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages"
                + ".MessageReceivedEvent", "messageId");
          }
          break;
        default:
          break;
      }
      // Each build uses the builder's current values, so the builder can be changed and built
      // again to make another event.
      return new MessageReceivedEvent(header, messageId, mobileHeader, requestHeader,
          recipientPhoneNumberInfo, smsDeliveryReceiptInfo, hasHeader, hasMessageId, hasMobileHeader,
          hasRequestHeader, hasRecipientPhoneNumberInfo, hasSmsDeliveryReceiptInfo);
    }

  }
}
