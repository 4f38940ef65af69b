/*
 * Holds one immutable message-action tracking record and turns it into a stream of calls on a
 * DataProcessor. Each field carries a presence flag next to its value. Records come from the
 * nested Builder, which insists on header, actionType and messageId. They also come from read,
 * which replays every present field to the processor in schema order and, when the processor asks
 * for a result, builds a new record from what came back. A nested record that comes back as null
 * drops out of that copy. equals and hashCode work on field values only, and the hash is cached in
 * a volatile field once it comes out positive.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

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
import com.linkedin.gen.avro2pegasus.events.MessageType;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

public class MessageActionEvent
    implements RecordTemplate
{

  public final static MessageActionEventBuilder BUILDER = MessageActionEventBuilder.INSTANCE;
  /**
   * Required: build and read both throw MissingRecordFieldException when hasHeader is false.
   */
  @NonNull
  public final EventHeader header;
  @Nullable
  public final UserRequestHeader requestHeader;
  /**
   * Required like header; read passes it to processor.processEnum and never replaces it.
   */
  @NonNull
  public final actionType actionType;
  /**
   * Required; a nested record that read hands to MessageId.read or to
   * processor.processDataTemplate.
   */
  @NonNull
  public final MessageId messageId;
  @Nullable
  public final MobileHeader mobileHeader;
  @Nullable
  public final Subchannels subchannels;
  @Nullable
  public final String tag;
  @Nullable
  public final String clickParameters;
  @Nullable
  public final String pageTrackingCode;
  @Nullable
  public final MessageType messageType;
  @Nullable
  public final String campaignName;
  @Nullable
  public final String controlUrn;
  /**
   * A primitive has no null state, so only hasLinkId tells an unset linkId from an explicit 0; the
   * Builder default is 0.
   */
  public final int linkId;
  @Nullable
  public final String viewParameter;
  /**
   * Each flag says whether its field was supplied, and read emits only flagged fields. The
   * constructor stores the flags as given and never checks them against the values.
   */
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasActionType;
  public final boolean hasMessageId;
  public final boolean hasMobileHeader;
  public final boolean hasSubchannels;
  public final boolean hasTag;
  public final boolean hasClickParameters;
  public final boolean hasPageTrackingCode;
  public final boolean hasMessageType;
  public final boolean hasCampaignName;
  public final boolean hasControlUrn;
  public final boolean hasLinkId;
  public final boolean hasViewParameter;
  /**
   * -1 means not yet computed. hashCode serves only positive values from here, so a zero or
   * negative hash is recomputed on every call. Volatile so one thread's stored value is visible to
   * others; two threads making the first call may each compute the same number.
   */
  private volatile int cachedHashCode = -1;
  private final String unusedString;

  /**
   * The processor drives a full walk of the fields through read, so the result is null unless the
   * processor returns templates.
   */
  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor)
      throws DataProcessorException
  {
    return read(processor);
  }

  /**
   * Package-private, so records come from Builder or read. It stores every argument unchanged, and
   * value/flag consistency, such as hasTag false with tag null, is the caller's duty.
   */
  MessageActionEvent(@NonNull EventHeader header, @Nullable UserRequestHeader requestHeader, @NonNull actionType actionType, @NonNull MessageId messageId, @Nullable MobileHeader mobileHeader, @Nullable Subchannels subchannels, @Nullable String tag, @Nullable String clickParameters, @Nullable String pageTrackingCode, @Nullable MessageType messageType, @Nullable String campaignName, @Nullable String controlUrn, int linkId, @Nullable String viewParameter, boolean hasHeader, boolean hasRequestHeader, boolean hasActionType, boolean hasMessageId, boolean hasMobileHeader, boolean hasSubchannels, boolean hasTag, boolean hasClickParameters, boolean hasPageTrackingCode, boolean hasMessageType, boolean hasCampaignName, boolean hasControlUrn, boolean hasLinkId, boolean hasViewParameter) {
    this.header = header;
    this.requestHeader = requestHeader;
    this.actionType = actionType;
    this.messageId = messageId;
    this.mobileHeader = mobileHeader;
    this.subchannels = subchannels;
    this.tag = tag;
    this.clickParameters = clickParameters;
    this.pageTrackingCode = pageTrackingCode;
    this.messageType = messageType;
    this.campaignName = campaignName;
    this.controlUrn = controlUrn;
    this.linkId = linkId;
    this.viewParameter = viewParameter;
    this.hasHeader = hasHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasActionType = hasActionType;
    this.hasMessageId = hasMessageId;
    this.hasMobileHeader = hasMobileHeader;
    this.hasSubchannels = hasSubchannels;
    this.hasTag = hasTag;
    this.hasClickParameters = hasClickParameters;
    this.hasPageTrackingCode = hasPageTrackingCode;
    this.hasMessageType = hasMessageType;
    this.hasCampaignName = hasCampaignName;
    this.hasControlUrn = hasControlUrn;
    this.hasLinkId = hasLinkId;
    this.hasViewParameter = hasViewParameter;
    unusedString = null;
  }

  /**
   * Walks the fields in schema order, passing each field's name and index (0 to 13) to the
   * processor. It returns a new record only when processor.returnsProcessedTemplate() is
   * true; otherwise it returns null.
   */
  @Nullable
  private MessageActionEvent read(@NonNull DataProcessor processor)
      throws DataProcessorException
  {
    boolean hasHeader;
    EventHeader header;
    boolean hasRequestHeader;
    UserRequestHeader requestHeader;
    boolean hasActionType;
    boolean hasMessageId;
    MessageId messageId;
    boolean hasMobileHeader;
    MobileHeader mobileHeader;
    boolean hasSubchannels;
    Subchannels subchannels;
    boolean hasTag;
    boolean hasClickParameters;
    boolean hasPageTrackingCode;
    boolean hasMessageType;
    boolean hasCampaignName;
    boolean hasControlUrn;
    boolean hasLinkId;
    boolean hasViewParameter;
    // startRecord and endRecord bracket the walk; every startRecordField call below falls between
    // them.
    processor.startRecord();
    // Locals start as absent so the copy reflects what the processor returned, not this record's
    // flags.
    hasHeader = false;
    header = null;
    // A nested record goes through its own process/write/read method when
    // processor.shouldAcceptTransitively() is true, and through processor.processDataTemplate
    // otherwise. Its flag is then set from whether that call returned non-null, so a null result
    // drops the field.
    if (this.hasHeader) {
      processor.startRecordField("header", 0);
      if (processor.shouldAcceptTransitively()) {
        header = this.header.process(processor);
      } else {
        header = processor.processDataTemplate(this.header);
      }
      hasHeader = (header!= null);
    }
    hasRequestHeader = false;
    requestHeader = null;
    if (this.hasRequestHeader) {
      processor.startRecordField("requestHeader", 1);
      if (processor.shouldAcceptTransitively()) {
        requestHeader = this.requestHeader.write(processor);
      } else {
        requestHeader = processor.processDataTemplate(this.requestHeader);
      }
      hasRequestHeader = (requestHeader!= null);
    }
    hasActionType = false;
    if (this.hasActionType) {
      // Enum and string fields pass through unchanged, so their output flags simply become true
      // whenever the input flag is true.
      processor.startRecordField("actionType", 2);
      processor.processEnum(this.actionType);
      hasActionType = true;
    }
    hasMessageId = false;
    messageId = null;
    if (this.hasMessageId) {
      processor.startRecordField("messageId", 3);
      if (processor.shouldAcceptTransitively()) {
        messageId = this.messageId.read(processor);
      } else {
        messageId = processor.processDataTemplate(this.messageId);
      }
      hasMessageId = (messageId!= null);
    }
    hasMobileHeader = false;
    mobileHeader = null;
    if (this.hasMobileHeader) {
      processor.startRecordField("mobileHeader", 4);
      if (processor.shouldAcceptTransitively()) {
        mobileHeader = this.mobileHeader.process(processor);
      } else {
        mobileHeader = processor.processDataTemplate(this.mobileHeader);
      }
      hasMobileHeader = (mobileHeader!= null);
    }
    hasSubchannels = false;
    subchannels = null;
    if (this.hasSubchannels) {
      processor.startRecordField("subchannels", 5);
      if (processor.shouldAcceptTransitively()) {
        subchannels = this.subchannels.write(processor);
      } else {
        subchannels = processor.processDataTemplate(this.subchannels);
      }
      hasSubchannels = (subchannels!= null);
    }
    hasTag = false;
    if (this.hasTag) {
      processor.startRecordField("tag", 6);
      processor.processString(this.tag);
      hasTag = true;
    }
    hasClickParameters = false;
    if (this.hasClickParameters) {
      processor.startRecordField("clickParameters", 7);
      processor.processString(this.clickParameters);
      hasClickParameters = true;
    }
    hasPageTrackingCode = false;
    if (this.hasPageTrackingCode) {
      processor.startRecordField("pageTrackingCode", 8);
      processor.processString(this.pageTrackingCode);
      hasPageTrackingCode = true;
    }
    hasMessageType = false;
    if (this.hasMessageType) {
      processor.startRecordField("messageType", 9);
      processor.processEnum(this.messageType);
      hasMessageType = true;
    }
    hasCampaignName = false;
    if (this.hasCampaignName) {
      processor.startRecordField("campaignName", 10);
      processor.processString(this.campaignName);
      hasCampaignName = true;
    }
    hasControlUrn = false;
    if (this.hasControlUrn) {
      processor.startRecordField("controlUrn", 11);
      processor.processString(this.controlUrn);
      hasControlUrn = true;
    }
    // The test is hasLinkId, not a nonzero check, so an explicit 0 is still emitted as field 12.
    hasLinkId = false;
    if (this.hasLinkId) {
      processor.startRecordField("linkId", 12);
      processor.processInt(this.linkId);
      hasLinkId = true;
    }
    hasViewParameter = false;
    if (this.hasViewParameter) {
      processor.startRecordField("viewParameter", 13);
      processor.processString(this.viewParameter);
      hasViewParameter = true;
    }
    // The record is closed before validation, so the processor sees the whole walk even when a
    // required field then fails.
    processor.endRecord();
    MessageActionEvent me = null;
    // Other processors are walked for their side effects only, and read returns null for them.
    if (processor.returnsProcessedTemplate()) {
      try {
      // Required fields are checked against this record's own flags, not the processed results.
      // The checks run in the try whose BuilderException catch rewraps builder errors as the
      // DataProcessorException that read declares.
      if (!this.hasHeader) {
        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageActionEvent", "header");
      }
      if (!this.hasActionType) {
        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageActionEvent", "actionType");
      }
      if (!this.hasMessageId) {
        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageActionEvent", "messageId");
      }
      } catch (BuilderException e) {
        throw new DataProcessorException(e); 
      }
      // Nested records come from the processed locals, while actionType, the strings, messageType
      // and linkId are reused from this record because the processor only read them.
      me = new MessageActionEvent(header, requestHeader, this.actionType, messageId, mobileHeader, subchannels, this.tag, this.clickParameters, this.pageTrackingCode, this.messageType, this.campaignName, this.controlUrn, this.linkId, this.viewParameter, hasHeader, hasRequestHeader, hasActionType, hasMessageId, hasMobileHeader, hasSubchannels, hasTag, hasClickParameters, hasPageTrackingCode, hasMessageType, this.hasCampaignName, hasControlUrn, hasLinkId, hasViewParameter);
    }
    return me;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // Identity comes first, then an exact class match, so an instance of a subclass never equals a
    // MessageActionEvent.
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (getClass()!= other.getClass())  {
      return false;
    }
    MessageActionEvent that = ((MessageActionEvent) other);
    // Each reference field is compared null-safely with equals, and the has flags are never
    // compared. So two records that differ only in a flag whose value is null are equal.
    if (this.header!= null) {
      if (that.header!= null) {
        if (!this.header.equals(that.header)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.header!= null) {
        return false;
      }
    }
    if (this.requestHeader!= null) {
      if (that.requestHeader!= null) {
        if (!this.requestHeader.equals(that.requestHeader)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.requestHeader!= null) {
        return false;
      }
    }
    if (this.actionType!= null) {
      if (that.actionType!= null) {
        if (!this.actionType.equals(that.actionType)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.actionType!= null) {
        return false;
      }
    }
    if (this.messageId!= null) {
      if (that.messageId!= null) {
        if (!this.messageId.equals(that.messageId)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.messageId!= null) {
        return false;
      }
    }
    if (this.mobileHeader!= null) {
      if (that.mobileHeader!= null) {
        if (!this.mobileHeader.equals(that.mobileHeader)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.mobileHeader!= null) {
        return false;
      }
    }
    if (this.subchannels!= null) {
      if (that.subchannels!= null) {
        if (!this.subchannels.equals(that.subchannels)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.subchannels!= null) {
        return false;
      }
    }
    if (this.tag!= null) {
      if (that.tag!= null) {
        if (!this.tag.equals(that.tag)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.tag!= null) {
        return false;
      }
    }
    if (this.clickParameters!= null) {
      if (that.clickParameters!= null) {
        if (!this.clickParameters.equals(that.clickParameters)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.clickParameters!= null) {
        return false;
      }
    }
    if (this.pageTrackingCode!= null) {
      if (that.pageTrackingCode!= null) {
        if (!this.pageTrackingCode.equals(that.pageTrackingCode)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.pageTrackingCode!= null) {
        return false;
      }
    }
    if (this.messageType!= null) {
      if (that.messageType!= null) {
        if (!this.messageType.equals(that.messageType)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.messageType!= null) {
        return false;
      }
    }
    if (this.campaignName!= null) {
      if (that.campaignName!= null) {
        if (!this.campaignName.equals(that.campaignName)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.campaignName!= null) {
        return false;
      }
    }
    if (this.controlUrn!= null) {
      if (that.controlUrn!= null) {
        if (!this.controlUrn.equals(that.controlUrn)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.controlUrn!= null) {
        return false;
      }
    }
    // linkId is compared as a primitive, so an unset linkId (0, hasLinkId false) matches an
    // explicit 0.
    if (this.linkId!= that.linkId) {
      return false;
    }
    if (this.viewParameter!= null) {
      if (that.viewParameter!= null) {
        if (!this.viewParameter.equals(that.viewParameter)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.viewParameter!= null) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The volatile cache is read once into a local so the test and the return see the same value.
    int result = cachedHashCode;
    if (result > 0) {
      return result;
    }
    // 527 is 17 times 31. Each later step multiplies by 31 and adds the next field's hash, with 0
    // for null, wrapping silently on int overflow. That wrap is how a result can end up zero or
    // negative and skip the cache.
    result = (527 +((this.header!= null)?this.header.hashCode(): 0));
    result = ((result* 31)+((this.requestHeader!= null)?this.requestHeader.hashCode(): 0));
    result = ((result* 31)+((this.actionType!= null)?this.actionType.hashCode(): 0));
    result = ((result* 31)+((this.messageId!= null)?this.messageId.hashCode(): 0));
    result = ((result* 31)+((this.mobileHeader!= null)?this.mobileHeader.hashCode(): 0));
    result = ((result* 31)+((this.subchannels!= null)?this.subchannels.hashCode(): 0));
    result = ((result* 31)+((this.tag!= null)?this.tag.hashCode(): 0));
    result = ((result* 31)+((this.clickParameters!= null)?this.clickParameters.hashCode(): 0));
    result = ((result* 31)+((this.pageTrackingCode!= null)?this.pageTrackingCode.hashCode(): 0));
    result = ((result* 31)+((this.messageType!= null)?this.messageType.hashCode(): 0));
    result = ((result* 31)+((this.campaignName!= null)?this.campaignName.hashCode(): 0));
    result = ((result* 31)+((this.controlUrn!= null)?this.controlUrn.hashCode(): 0));
    // linkId is added raw, and only the viewParameter step follows, so raising linkId by 1 raises
    // the final hash by exactly 31.
    result = ((result* 31)+ this.linkId);
    result = ((result* 31)+((this.viewParameter!= null)?this.viewParameter.hashCode(): 0));
    cachedHashCode = result;
    return result;
  }

  /**
   * Mutable collector for one record's fields, with no locking. build reads the current state each
   * time, so one builder can produce several records.
   */
  public static class Builder
      implements RecordTemplateBuilder<MessageActionEvent>  , TrackingEventBuilder
  {

    private EventHeader header = null;
    private UserRequestHeader requestHeader = null;
    private actionType actionType = null;
    private MessageId messageId = null;
    private MobileHeader mobileHeader = null;
    private Subchannels subchannels = null;
    private String tag = null;
    private String clickParameters = null;
    private String pageTrackingCode = null;
    private MessageType messageType = null;
    private String campaignName = null;
    private String controlUrn = null;
    /**
     * An unset linkId reaches the record as 0 with hasLinkId false.
     */
    private int linkId = 0;
    private String viewParameter = null;
    private boolean hasHeader = false;
    private boolean hasRequestHeader = false;
    private boolean hasActionType = false;
    private boolean hasMessageId = false;
    private boolean hasMobileHeader = false;
    private boolean hasSubchannels = false;
    private boolean hasTag = false;
    private boolean hasClickParameters = false;
    private boolean hasPageTrackingCode = false;
    private boolean hasMessageType = false;
    private boolean hasCampaignName = false;
    private boolean hasControlUrn = false;
    private boolean hasLinkId = false;
    private boolean hasViewParameter = false;

    /***
     * Sets the value of header
     * @param value Value to set
     * @return This builder
     */
    @Override
    @NonNull
    public final TrackingEventBuilder setHeader(EventHeader value) {
      // Null clears both value and flag, so a later null undoes an earlier header and build then
      // fails on the required header.
      if (value == null) {
        hasHeader = false;
        this.header = null;
      } else {
        hasHeader = true;
        this.header = value;
      }
      return this;
    }

    /***
     * Sets the value of mobileHeader
     * @param value Value to set
     * @return This builder
     */
    @Override
    @NonNull
    public final TrackingEventBuilder setMobileHeader(MobileHeader value) {
      // Same null-means-absent rule; mobileHeader is optional, so clearing it never makes build
      // fail.
      if (value == null) {
        hasMobileHeader = false;
        this.mobileHeader = null;
      } else {
        hasMobileHeader = true;
        this.mobileHeader = value;
      }
      return this;
    }

    /***
     * Sets the value of requestHeader
     * @param value Value to set
     * @return This builder
     */
    @Override
    @NonNull
    public final TrackingEventBuilder setRequestHeader(UserRequestHeader value) {
      if (value == null) {
        hasRequestHeader = false;
        this.requestHeader = null;
      } else {
        hasRequestHeader = true;
        this.requestHeader = value;
      }
      return this;
    }

    /***
     * Sets the value of actionType
     * @param value Value to set
     * @return This builder
     */
    @NonNull
    public Builder setActionType(actionType value) {
      // Null clears actionType, which build then reports as missing.
      if (value == null) {
        hasActionType = false;
        this.actionType = null;
      } else {
        hasActionType = true;
        this.actionType = value;
      }
      return this;
    }

    /***
     * Sets the value of messageId
     * @param value Value to set
     * @return This builder
     */
    @NonNull
    public Builder setMessageId(MessageId value) {
      // The MessageId is stored by reference; a null clears it and makes build fail on messageId.
      if (value == null) {
        hasMessageId = false;
        this.messageId = null;
      } else {
        hasMessageId = true;
        this.messageId = value;
      }
      return this;
    }

    @Override
    @NonNull
    public final RecordTemplate build()
        throws MissingRecordFieldException
    {
      // The switch value is the constant RECORD, so the RECORD branch and its three checks always
      // run and default is never taken.
      switch (RecordTemplate.Flavor.RECORD) {
        case RECORD:
          // Checks run in the order header, actionType, messageId, so with all three missing the
          // exception names header.
          if (!hasHeader) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageActionEvent", "header");
          }
          if (!hasActionType) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageActionEvent", "actionType");
          }
          if (!hasMessageId) {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageActionEvent", "messageId");
          }
          break;
        default:
          break;
      }
      // Every value and flag goes straight through, so the record shares the nested objects this
      // builder holds.
      return new MessageActionEvent(this.header, this.requestHeader, this.actionType, this.messageId, this.mobileHeader, this.subchannels, this.tag, this.clickParameters, this.pageTrackingCode, this.messageType, this.campaignName, this.controlUrn, this.linkId, this.viewParameter, this.hasHeader, this.hasRequestHeader, this.hasActionType, this.hasMessageId, this.hasMobileHeader, this.hasSubchannels, this.hasTag, this.hasClickParameters, this.hasPageTrackingCode, this.hasMessageType, this.hasCampaignName, this.hasControlUrn, this.hasLinkId, this.hasViewParameter);
    }

  }

}
