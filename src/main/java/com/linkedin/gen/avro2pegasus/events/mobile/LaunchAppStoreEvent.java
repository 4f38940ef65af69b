/*
 * Holds an app-store launch tracking event as five required fields, three headers and two strings,
 * each paired with a has-flag that records whether it was supplied. Records come from the nested
 * Builder, from LaunchAppStoreEventBuilder when reading data, or from buildFromProcessor when a
 * processor returns a rebuilt copy. accept hands the record to a DataProcessor, which visits the
 * set fields in schema order; processors that return templates get back a new record whose
 * required fields have been checked. equals and hashCode look only at field values, never at the
 * flags, and a positive hash is cached once computed.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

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

/**
 * Event for launching the app in app store
 */
public class LaunchAppStoreEvent implements RecordTemplate
{

  /**
   * Starts at -1 from the constructor; only a positive value counts as cached, so a computed hash
   * of zero or below is recomputed on every call.
   */
  private volatile int hashCodeCache;

  @Nullable
  @Override
  public DataTemplate accept(@NonNull DataProcessor __dataProcessor)
      throws DataProcessorException
  {
    // Returns whatever buildFromProcessor produces: a new record for processors that return
    // templates, otherwise null.
    return buildFromProcessor(__dataProcessor);
  }

  /**
   * Shared parser instance for reading this record from serialized data; see
   * LaunchAppStoreEventBuilder.
   */
  public static final LaunchAppStoreEventBuilder BUILDER = LaunchAppStoreEventBuilder.INSTANCE;
  @NonNull
  public final EventHeader header;
  @NonNull
  public final UserRequestHeader requestHeader;
  @NonNull
  public final MobileHeader mobileHeader;
  @NonNull
  public final String targetAppName;
  @NonNull
  public final String appStoreUrl;
  /**
   * A false flag means the field was never supplied; the reader then leaves that field null.
   */
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasMobileHeader;
  public final boolean hasTargetAppName;
  public final boolean hasAppStoreUrl;
  private final java.lang.String reserved = null;

  /**
   * Package-private, so records come from the Builder, the reader or buildFromProcessor; it stores
   * its arguments unchecked and leaves required-field checks to those callers.
   */
  LaunchAppStoreEvent(@NonNull EventHeader __header, @NonNull UserRequestHeader __requestHeader,
      @NonNull MobileHeader __mobileHeader, @NonNull String __targetAppName,
      @NonNull String __appStoreUrl, boolean hasHeader, boolean hasRequestHeader,
      boolean hasMobileHeader, boolean hasTargetAppName, boolean hasAppStoreUrl)
  {
    this.hashCodeCache = -1;
    header = __header;
    requestHeader = __requestHeader;
    mobileHeader = __mobileHeader;
    targetAppName = __targetAppName;
    appStoreUrl = __appStoreUrl;
    this.hasHeader = hasHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasMobileHeader = hasMobileHeader;
    this.hasTargetAppName = hasTargetAppName;
    this.hasAppStoreUrl = hasAppStoreUrl;
  }

  /**
   * Fields are sent in schema order, with the same indices 0 to 4 the key store uses, and only
   * when their flag is set. The method returns null unless the processor's
   * returnsProcessedTemplate() is true. Only on
   * that path are required fields checked and a new record built.
   */
  @Nullable
  private LaunchAppStoreEvent buildFromProcessor(@NonNull DataProcessor __dataProcessor)
      throws DataProcessorException
  {
    // These locals collect the processed headers; the strings need no such copy because
    // processString only emits them and the rebuilt record reuses this record's strings.
    boolean _hasHeader = false;
    EventHeader _header = null;
    boolean _hasRequestHeader = false;
    UserRequestHeader _requestHeader = null;
    boolean _hasMobileHeader = false;
    MobileHeader _mobileHeader = null;
    __dataProcessor.startRecord();
    if (hasHeader)
    {
      __dataProcessor.startRecordField("header", 0);
      // A transitive processor descends into the header itself, so its nested fields are visited
      // one by one; otherwise the processor receives the whole header as a single template.
      if (__dataProcessor.shouldAcceptTransitively())
      {
        _header = header.process(__dataProcessor);
      }
      else
      {
        _header =  __dataProcessor.processDataTemplate (header);
      }
      // The flag follows the processed result, so a processor that yields null for the header
      // leaves the rebuilt record without it.
      _hasHeader = _header != null;
    }
    if (hasRequestHeader)
    {
      __dataProcessor.startRecordField("requestHeader", 1);
      if (__dataProcessor.shouldAcceptTransitively())
      {
        _requestHeader = requestHeader.write(__dataProcessor);
      }
      else
      {
        _requestHeader =  __dataProcessor.processDataTemplate (requestHeader);
      }
      _hasRequestHeader = _requestHeader != null;
    }
    if (hasMobileHeader)
    {
      __dataProcessor.startRecordField("mobileHeader", 2);
      if (__dataProcessor.shouldAcceptTransitively())
      {
        _mobileHeader = mobileHeader.process(__dataProcessor);
      }
      else
      {
        _mobileHeader =  __dataProcessor.processDataTemplate (mobileHeader);
      }
      _hasMobileHeader = _mobileHeader != null;
    }
    if (hasTargetAppName)
    {
      __dataProcessor.startRecordField("targetAppName", 3);
      __dataProcessor.processString(targetAppName);
    }
    if (hasAppStoreUrl)
    {
      __dataProcessor.startRecordField("appStoreUrl", 4);
      __dataProcessor.processString(appStoreUrl);
    }
    // The record is closed before any required-field check, so a processor sees the full field
    // sequence even when the record turns out incomplete.
    __dataProcessor.endRecord();
    if (__dataProcessor.returnsProcessedTemplate())
    {
      try
      {
        // Checks use this record's own flags, not the processed ones, and stop at the first
        // missing field in schema order; with header and targetAppName both unset, only header is
        // reported.
        if (hasHeader == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "header");
        }
        if (hasRequestHeader == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "requestHeader");
        }
        if (hasMobileHeader == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "mobileHeader");
        }
        if (hasTargetAppName == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "targetAppName");
        }
        if (hasAppStoreUrl == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "appStoreUrl");
        }
      }
      catch (BuilderException _e)
      {
        // A BuilderException raised here leaves the method wrapped in DataProcessorException, the
        // only checked exception accept declares.
        throw new DataProcessorException(_e);
      }
      // The new record takes the processed headers with their derived flags, but this record's
      // strings and string flags.
      return new LaunchAppStoreEvent(_header, _requestHeader, _mobileHeader, targetAppName, appStoreUrl, _hasHeader, _hasRequestHeader, _hasMobileHeader, hasTargetAppName, hasAppStoreUrl);
    }
    else
    {
      return null;
    }
  }

  @Override
  public boolean equals(@Nullable Object _o)
  {
    // Identity, or equal values in all five fields, makes two events equal; has-flags are ignored,
    // so records made by different paths compare equal when their values match.
    boolean equals = true;
    if (this != _o)
    {
      if ((_o == null)||(getClass()!= _o.getClass()))
      {
        equals = false;
      }
      else
      {
        LaunchAppStoreEvent i = ((LaunchAppStoreEvent) _o);
        equals = (header == null ?(i.header == null):header.equals(i.header));
        equals = equals && (requestHeader == null ?(i.requestHeader == null):requestHeader.equals(i.requestHeader));
        equals = equals && (mobileHeader == null ?(i.mobileHeader == null):mobileHeader.equals(i.mobileHeader));
        equals = equals && (targetAppName == null ?(i.targetAppName == null):targetAppName.equals(i.targetAppName));
        equals = equals && (appStoreUrl == null ?(i.appStoreUrl == null):appStoreUrl.equals(i.appStoreUrl));
      }
    }
    return equals;
  }

  @SuppressWarnings({
      "ConstantConditions",
      "PointlessArithmeticExpression"
  })
  @Override
  public int hashCode()
  {
    if (hashCodeCache > 0)
    {
      return hashCodeCache ;
    }
    // A 31-multiplier hash seeded with 527 over the same fields equals compares; with every field
    // null it steps 527, 16337, 506447, 15699857 and ends at 486695567.
    int __result = 0;
    __result += 527 + ((header!= null)?header.hashCode(): 0);
    __result = ((31*__result)+((requestHeader!= null)?requestHeader.hashCode(): 0));
    __result = ((31*__result)+((mobileHeader!= null)?mobileHeader.hashCode(): 0));
    __result = ((31*__result)+((targetAppName!= null)?targetAppName.hashCode(): 0));
    __result = ((31*__result)+((appStoreUrl!= null)?appStoreUrl.hashCode(): 0));
    hashCodeCache = __result;
    return __result;
  }

  /**
   * Collects fields through setters and checks them in build(); it implements
   * TrackingEventBuilder, whose header setters it overrides.
   */
  public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<LaunchAppStoreEvent> {

    private EventHeader header = null;
    private UserRequestHeader requestHeader = null;
    private MobileHeader mobileHeader = null;
    private String targetAppName = null;
    private String appStoreUrl = null;
    /**
     * Each flag is true only while its field holds a non-null value, and build() decides on the
     * flags alone.
     */
    private boolean hasHeader = false;
    private boolean hasRequestHeader = false;
    private boolean hasMobileHeader = false;
    private boolean hasTargetAppName = false;
    private boolean hasAppStoreUrl = false;

    @Override
    @NonNull
    public final TrackingEventBuilder setHeader(EventHeader header)
    {
      // Passing null clears both the value and its flag, so a later build() throws
      // MissingRecordFieldException for that field.
      if (header == null)
      {
        hasHeader = false;
        this.header = null;
      }
      else
      {
        hasHeader = true;
        this.header = header;
      }
      return this;
    }

    @Override
    @NonNull
    public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader)
    {
      // Same rule as setHeader: null clears the value and the flag, anything else sets both.
      if (mobileHeader == null)
      {
        hasMobileHeader = false;
        this.mobileHeader = null;
      }
      else
      {
        hasMobileHeader = true;
        this.mobileHeader = mobileHeader;
      }
      return this;
    }

    @Override
    @NonNull
    public final TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader)
    {
      // Returns this builder, so the three header setters can be chained before build().
      if (requestHeader == null)
      {
        hasRequestHeader = false;
        this.requestHeader = null;
      }
      else
      {
        hasRequestHeader = true;
        this.requestHeader = requestHeader;
      }
      return this;
    }

    @Override
    @NonNull
    public final RecordTemplate build()
        throws MissingRecordFieldException
    {
      // The flavor is fixed to RECORD, so the RECORD branch with its required-field checks is the
      // one taken.
      RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
      switch (flavor)
      {
        case RECORD:
          if (hasHeader == false)
          {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "header");
          }
          if (hasRequestHeader == false)
          {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "requestHeader");
          }
          if (hasMobileHeader == false)
          {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "mobileHeader");
          }
          if (hasTargetAppName == false)
          {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "targetAppName");
          }
          if (hasAppStoreUrl == false)
          {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.LaunchAppStoreEvent", "appStoreUrl");
          }
          break;
        default:
          break;
      }
      // The record takes the builder's current values and flags; the builder keeps them, so
      // build() can be called again.
      return new LaunchAppStoreEvent(header, requestHeader, mobileHeader, targetAppName, appStoreUrl, hasHeader, hasRequestHeader, hasMobileHeader, hasTargetAppName, hasAppStoreUrl);
    }

  }

}
