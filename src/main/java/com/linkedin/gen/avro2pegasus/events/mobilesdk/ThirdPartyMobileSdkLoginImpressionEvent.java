/*
 * Immutable tracking record holding three headers and the identifier of a third-party application,
 * each paired with a has-flag that says whether it was set. Instances come from the nested
 * Builder, which requires all four fields, or from ThirdPartyMobileSdkLoginImpressionEventBuilder,
 * which reads them from a DataReader without that check. accept hands the record to a
 * DataProcessor one field at a time. When the processor asks for a result, it rebuilds a new
 * record from the processed headers. equals and hashCode use only the four values, not the flags.
 */
package com.linkedin.gen.avro2pegasus.events.mobilesdk;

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

public class ThirdPartyMobileSdkLoginImpressionEvent implements RecordTemplate
{
  /**
   * Common record fields: tracking headers, requestHeader.
   */
  @NonNull
  public final EventHeader header;

  @NonNull
  public final UserRequestHeader requestHeader;

  @NonNull
  public final MobileHeader mobileHeader;

  /**
   * Which application is the user authenticating into.
   */
  @NonNull
  public final String thirdPartyApplicationIdentifier;

  /**
   * Each flag is true only when its matching field was supplied. fromProcessor and Builder.build
   * use the flags to decide what to emit and what counts as missing.
   */
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasMobileHeader;
  public final boolean hasThirdPartyApplicationIdentifier;

  private final String placeholder;

  @Nullable
  @Override
  public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException
  {
    return fromProcessor(processor);
  }

  /**
   * Reader-side builder shared by all callers of this record type.
   */
  public static final ThirdPartyMobileSdkLoginImpressionEventBuilder BUILDER =
      ThirdPartyMobileSdkLoginImpressionEventBuilder.INSTANCE;

  /**
   * Package-private, so records come only through Builder, the reader builder or fromProcessor. It
   * stores the arguments as given and checks nothing, so callers must keep values and flags
   * consistent.
   */
  ThirdPartyMobileSdkLoginImpressionEvent(
      @NonNull EventHeader header,
      @NonNull UserRequestHeader requestHeader,
      @NonNull MobileHeader mobileHeader,
      @NonNull String thirdPartyApplicationIdentifier,
      boolean hasHeader,
      boolean hasRequestHeader,
      boolean hasMobileHeader,
      boolean hasThirdPartyApplicationIdentifier)
  {
    this.header = header;
    this.requestHeader = requestHeader;
    this.mobileHeader = mobileHeader;
    this.thirdPartyApplicationIdentifier = thirdPartyApplicationIdentifier;
    this.hasHeader = hasHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasMobileHeader = hasMobileHeader;
    this.hasThirdPartyApplicationIdentifier = hasThirdPartyApplicationIdentifier;

    this.placeholder = null;
  }

  @Nullable
  private ThirdPartyMobileSdkLoginImpressionEvent fromProcessor(@NonNull DataProcessor processor) throws DataProcessorException
  {
    // Hold the processed headers; each stays null with a false flag when its header was absent.
    EventHeader Processed_header = null;
    UserRequestHeader Processed_requestHeader = null;
    MobileHeader Processed_mobileHeader = null;
    boolean has_Processed_header = false;
    boolean has_Processed_requestHeader = false;
    boolean has_Processed_mobileHeader = false;

    processor.startRecord();

    // Only set fields are visited, each announced with its name and the same index the reader-side
    // key store uses. When the processor accepts transitively, the header processes itself;
    // otherwise the processor handles it as one template. A null result leaves the processed flag
    // false.
    if (hasHeader)
    {
      processor.startRecordField("header", 0);
      Processed_header = processor.shouldAcceptTransitively() ? header.process(processor) : processor.processDataTemplate(header);
      has_Processed_header = Processed_header != null;
    }

    if (hasRequestHeader)
    {
      processor.startRecordField("requestHeader", 1);
      Processed_requestHeader = processor.shouldAcceptTransitively() ? requestHeader.write(processor) : processor.processDataTemplate(requestHeader);
      has_Processed_requestHeader = Processed_requestHeader != null;
    }

    if (hasMobileHeader)
    {
      processor.startRecordField("mobileHeader", 2);
      Processed_mobileHeader = processor.shouldAcceptTransitively() ? mobileHeader.process(processor) : processor.processDataTemplate(mobileHeader);
      has_Processed_mobileHeader = Processed_mobileHeader != null;
    }

    // The identifier is a plain string, so it is only reported to the processor, and the original
    // value is reused in the rebuilt record.
    if (hasThirdPartyApplicationIdentifier)
    {
      processor.startRecordField("thirdPartyApplicationIdentifier", 3);
      processor.processString(thirdPartyApplicationIdentifier);
    }

    processor.endRecord();

    // Processors that only consume data get null back. The required-field checks and the rebuild
    // run only when a processed template is wanted.
    if (processor.returnsProcessedTemplate())
    {
      try
      {
        // Checks the original flags in declaration order, so when several fields are absent the
        // first one (header before requestHeader, and so on) is reported. Any BuilderException is
        // rewrapped as DataProcessorException, the type accept declares.
        if (!hasHeader) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "header");
        if (!hasRequestHeader) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "requestHeader");
        if (!hasMobileHeader) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "mobileHeader");
        if (!hasThirdPartyApplicationIdentifier) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "thirdPartyApplicationIdentifier");
      }
      catch (BuilderException e)
      {
        throw new DataProcessorException(e);
      }

      return new ThirdPartyMobileSdkLoginImpressionEvent(Processed_header,
                                                             Processed_requestHeader,
                                                             Processed_mobileHeader,
                                                             thirdPartyApplicationIdentifier,
                                                             has_Processed_header,
                                                             has_Processed_requestHeader,
                                                             has_Processed_mobileHeader,
                                                             hasThirdPartyApplicationIdentifier);
    }
    else
    {
      return null;
    }
  }

  @Override
  public boolean equals(@Nullable Object other)
  {
    if (this == other)
    {
      return true;
    }

    if (other == null || getClass() != other.getClass())
    {
      return false;
    }

    ThirdPartyMobileSdkLoginImpressionEvent Entity = (ThirdPartyMobileSdkLoginImpressionEvent) other;

    // Two records are equal when all four values are equal, with two nulls counting as equal;
    // has-flags and the cached hash are ignored.
    return
      (header != null ? header.equals(Entity.header) : Entity.header == null) &&
       (requestHeader != null ? requestHeader.equals(Entity.requestHeader) : Entity.requestHeader == null) &&
       (mobileHeader != null ? mobileHeader.equals(Entity.mobileHeader) : Entity.mobileHeader == null) &&
       (thirdPartyApplicationIdentifier != null ? thirdPartyApplicationIdentifier.equals(Entity.thirdPartyApplicationIdentifier) : Entity.thirdPartyApplicationIdentifier == null);
  }

  /**
   * Lazily filled cache in which -1 means not yet computed. Only a positive value is reused, so a
   * hash that comes out zero or negative is recomputed on each call. volatile lets a value written
   * by one thread be seen by others, and a race only repeats the same computation.
   */
  private volatile int hashCodeCache = -1;
  @Override
  public int hashCode()
  {

    if (hashCodeCache > 0)
    {
      return hashCodeCache;
    }

    // 17/31 combination over the same four values equals uses, with null counting as 0. For
    // example, with all fields null the result is 17*31*31*31*31 = 15699857, which is positive and
    // so gets cached.
    int hash = 17;
    hash = 31 * hash + (header != null ? header.hashCode() : 0);
    hash = 31 * hash + (requestHeader != null ? requestHeader.hashCode() : 0);
    hash = 31 * hash + (mobileHeader != null ? mobileHeader.hashCode() : 0);
    hash = 31 * hash + (thirdPartyApplicationIdentifier != null ? thirdPartyApplicationIdentifier.hashCode() : 0);
    hashCodeCache = hash;
    return hash;
  }

  /**
   * Concrete builder, providing setters and concrete build method
   */
  public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<ThirdPartyMobileSdkLoginImpressionEvent>
  {
    /**
     * Builder fields start unset. Each setter keeps a value and its flag in step, and passing null
     * unsets both.
     */
    private EventHeader header = null;
    private UserRequestHeader requestHeader = null;
    private MobileHeader mobileHeader = null;
    private String thirdPartyApplicationIdentifier = null;

    private boolean hasHeader = false;
    private boolean hasRequestHeader = false;
    private boolean hasMobileHeader = false;
    private boolean hasThirdPartyApplicationIdentifier = false;

    /**
     * Returns the TrackingEventBuilder interface type, so a chain that continues from here needs a
     * cast to reach setThirdPartyApplicationIdentifier, which returns Builder.
     */
    @NonNull
    @Override
    public final TrackingEventBuilder setHeader(EventHeader header)
    {
      if (header == null)
      {
        this.hasHeader = false;
        this.header = null;
      }
      else
      {
        this.hasHeader = true;
        this.header = header;
      }
      return this;
    }

    @NonNull
    @Override
    public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader)
    {
      if (mobileHeader == null)
      {
        this.hasMobileHeader = false;
        this.mobileHeader = null;
      }
      else
      {
        this.hasMobileHeader = true;
        this.mobileHeader = mobileHeader;
      }
      return this;
    }

    @NonNull
    @Override
    public final TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader)
    {
      if (requestHeader == null)
      {
        this.hasRequestHeader = false;
        this.requestHeader = null;
      }
      else
      {
        this.hasRequestHeader = true;
        this.requestHeader = requestHeader;
      }
      return this;
    }

    @NonNull
    public final Builder setThirdPartyApplicationIdentifier(String thirdPartyApplicationIdentifier)
    {
      if (thirdPartyApplicationIdentifier == null)
      {
        this.hasThirdPartyApplicationIdentifier = false;
        this.thirdPartyApplicationIdentifier = null;
      }
      else
      {
        this.hasThirdPartyApplicationIdentifier = true;
        this.thirdPartyApplicationIdentifier = thirdPartyApplicationIdentifier;
      }
      return this;
    }

    /**
     * All four fields are required: the first unset one in declaration order makes build throw
     * MissingRecordFieldException naming that field. Call every setter with a non-null value
     * first. The returned record holds the builder's references as they are.
     */
    @NonNull
    @Override
    public final RecordTemplate build()
        throws MissingRecordFieldException
    {
      switch (Flavor.RECORD)
      {
        case RECORD:
          if (!hasHeader) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "header");
          if (!hasRequestHeader) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "requestHeader");
          if (!hasMobileHeader) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "mobileHeader");
          if (!hasThirdPartyApplicationIdentifier) throw new com.linkedin.data.lite.MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginImpressionEvent", "thirdPartyApplicationIdentifier");
          break;
        default:
          break;
      }

      return new ThirdPartyMobileSdkLoginImpressionEvent(this.header, this.requestHeader, this.mobileHeader, this.thirdPartyApplicationIdentifier, this.hasHeader, this.hasRequestHeader, this.hasMobileHeader, this.hasThirdPartyApplicationIdentifier);
    }
  }
}
