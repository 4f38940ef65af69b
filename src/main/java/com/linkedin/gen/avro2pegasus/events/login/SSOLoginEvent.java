/*
 * Holds an immutable login event: three headers, an app name and a result, each paired with a
 * has-flag. Instances come from the nested Builder, which insists on all five fields, or from
 * SSOLoginEventBuilder when parsing, which does not. process walks the fields through a
 * DataProcessor in index order 0 to 4, using the same names and indexes as the parser's key store,
 * and can rebuild a copy. equals and hashCode look only at the five values, never the flags, and
 * the hash is computed lazily and cached.
 */
package com.linkedin.gen.avro2pegasus.events.login;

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

public class SSOLoginEvent
  implements RecordTemplate
{
  public static final SSOLoginEventBuilder BUILDER = SSOLoginEventBuilder.INSTANCE;
  /**
   * -1 marks "not yet computed". hashCode reuses the cache only when it is above zero, so a hash
   * of zero or below is recomputed on every call.
   */
  private volatile int hashCache = -1;
  @NonNull
  public final EventHeader header;
  @NonNull
  public final UserRequestHeader requestHeader;
  @NonNull
  public final MobileHeader mobileHeader;
  @NonNull
  public final String appName;
  @NonNull
  public final SSOLoginResult result;
  /**
   * A false flag means the field was not supplied. SSOLoginEventBuilder can then leave the
   * matching value null despite the annotation.
   */
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasMobileHeader;
  public final boolean hasAppName;
  public final boolean hasResult;
  private final String extra;

  /**
   * Values and flags are stored as given, with no check that they agree.
   */
  SSOLoginEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader, @NonNull MobileHeader mobileHeader, @NonNull String appName, @NonNull SSOLoginResult result, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasAppName, boolean hasResult) {
    this.header = header;
    this.requestHeader = requestHeader;
    this.mobileHeader = mobileHeader;
    this.appName = appName;
    this.result = result;
    this.hasHeader = hasHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasMobileHeader = hasMobileHeader;
    this.hasAppName = hasAppName;
    this.hasResult = hasResult;
    extra = null;
  }

  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor)
    throws DataProcessorException
  {
    return process(processor);
  }

  /**
   * Rebuilds the event through the processor. The three headers may be replaced by their processed
   * copies, while appName and result are passed through unchanged. The method returns null unless
   * processor.returnsProcessedTemplate() returns true at the end.
   */
  @Nullable
  private SSOLoginEvent process(@NonNull DataProcessor processor)
    throws DataProcessorException
  {
    boolean hasHeader = false;
    EventHeader header = null;
    boolean hasRequestHeader = false;
    UserRequestHeader requestHeader = null;
    boolean hasMobileHeader = false;
    MobileHeader mobileHeader = null;
    processor.startRecord();
    // Each field is announced with its wire name and index before its value. The result is
    // announced as "SSOLoginResult", matching the parser's key, not the Java field name.
    if (this.hasHeader) {
      processor.startRecordField("header", 0);
      // When processing is transitive, the header processes its own fields (requestHeader does
      // this through write). Otherwise the processor handles the whole template in one call.
      if (processor.shouldAcceptTransitively()) {
        header = this.header.process(processor);
        // A null from processing leaves this header out of the rebuilt copy by clearing its flag.
        hasHeader = (header!= null);
      } else {
        header = processor.processDataTemplate(this.header);
        hasHeader = (header!= null);
      }
    }
    if (this.hasRequestHeader) {
      processor.startRecordField("requestHeader", 1);
      if (processor.shouldAcceptTransitively()) {
        requestHeader = this.requestHeader.write(processor);
        hasRequestHeader = (requestHeader!= null);
      } else {
        requestHeader = processor.processDataTemplate(this.requestHeader);
        hasRequestHeader = (requestHeader!= null);
      }
    }
    if (this.hasMobileHeader) {
      processor.startRecordField("mobileHeader", 2);
      if (processor.shouldAcceptTransitively()) {
        mobileHeader = this.mobileHeader.process(processor);
        hasMobileHeader = (mobileHeader!= null);
      } else {
        mobileHeader = processor.processDataTemplate(this.mobileHeader);
        hasMobileHeader = (mobileHeader!= null);
      }
    }
    if (this.hasAppName) {
      processor.startRecordField("appName", 3);
      // appName and result are only reported to the processor. The copy reuses the original
      // values.
      processor.processString(this.appName);
    }
    if (this.hasResult) {
      processor.startRecordField("SSOLoginResult", 4);
      processor.processEnum(this.result);
    }
    // The record is closed before any copy is built, so the processor has seen every field whether
    // or not a copy is returned.
    processor.endRecord();
    SSOLoginEvent result = null;
    if (processor.returnsProcessedTemplate()) {
      try {
        // These checks read this object's flags, not the processed ones. A header whose processing
        // returned null passes here and reaches the copy as null with its flag false.
        if (this.hasHeader) {
          ;
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "header");
        }
        if (this.hasRequestHeader) {
          ;
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "requestHeader");
        }
        if (this.hasMobileHeader) {
          ;
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "mobileHeader");
        }
        if (this.hasAppName) {
          ;
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "appName");
        }
        if (this.hasResult) {
          ;
        } else {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "SSOLoginResult");
        }
      } catch (BuilderException builderException) {
        // Any BuilderException raised by the checks is rethrown wrapped in a
        // DataProcessorException, the only checked type this method declares.
        throw new DataProcessorException(builderException);
      }
      result = new SSOLoginEvent(header, requestHeader, mobileHeader, this.appName, this.result, hasHeader, hasRequestHeader, hasMobileHeader, this.hasAppName, this.hasResult);
    }
    return result;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    boolean equal = (this == obj);
    if (!equal) {
      if ((obj == null)||(this.getClass()!= obj.getClass())) {
        equal = false;
      } else {
        SSOLoginEvent other = ((SSOLoginEvent) obj);
        // Values are compared null-safely, field by field. Two events that differ only in their
        // has-flags compare equal.
        equal = (((((((this.header == null)?(other.header == null):this.header.equals(other.header))&&((this.requestHeader == null)?(other.requestHeader == null):this.requestHeader.equals(other.requestHeader)))&&((this.mobileHeader == null)?(other.mobileHeader == null):this.mobileHeader.equals(other.mobileHeader)))&&((this.appName == null)?(other.appName == null):this.appName.equals(other.appName)))&&((this.result == null)?(other.result == null):this.result.equals(other.result))));
      }
    }
    return equal;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    if (this.hashCache > 0) {
      hash = this.hashCache;
    } else {
      int tmpHash = 0;
      // The hash starts at 17 * 31 = 527. It then folds each value in with a multiply by 31, and a
      // null value counts as 0. With all five values null the result is 527 * 31^4 = 486,695,567,
      // which is positive and so gets cached. Larger values wrap around in int arithmetic.
      tmpHash += 527;
      tmpHash += ((this.header!= null)?this.header.hashCode(): 0);
      tmpHash *= 31;
      tmpHash += ((this.requestHeader!= null)?this.requestHeader.hashCode(): 0);
      tmpHash *= 31;
      tmpHash += ((this.mobileHeader!= null)?this.mobileHeader.hashCode(): 0);
      tmpHash *= 31;
      tmpHash += ((this.appName!= null)?this.appName.hashCode(): 0);
      tmpHash *= 31;
      tmpHash += ((this.result!= null)?this.result.hashCode(): 0);
      hash = tmpHash;
      this.hashCache = tmpHash;
    }
    return hash;
  }

  /**
   * Collects the fields of one event before build. The three headers are set through the
   * TrackingEventBuilder setters. appName and result are public fields, so a caller must set
   * hasAppName and hasResult together with their values, or build rejects them.
   */
  public static class Builder
    implements TrackingEventBuilder, RecordTemplateBuilder<SSOLoginEvent>
  {

    private EventHeader header = null;
    private UserRequestHeader requestHeader = null;
    private MobileHeader mobileHeader = null;
    public String appName = null;
    public SSOLoginResult result = null;
    private boolean hasHeader = false;
    private boolean hasRequestHeader = false;
    private boolean hasMobileHeader = false;
    public boolean hasAppName = false;
    public boolean hasResult = false;

    @Override
    @NonNull
    public final TrackingEventBuilder setHeader(EventHeader header) {
      // Passing null clears both the value and its flag, so a later build reports the header as
      // missing.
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
    public final TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader) {
      if (requestHeader == null) {
        this.hasRequestHeader = false;
        this.requestHeader = null;
      } else {
        this.hasRequestHeader = true;
        this.requestHeader = requestHeader;
      }
      return this;
    }

    @Override
    @NonNull
    public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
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
    public final RecordTemplate build()
      throws MissingRecordFieldException
    {
      // The flavor is fixed to RECORD, so the required-field checks below run on every build.
      RecordTemplate.Flavor _flavor = RecordTemplate.Flavor.RECORD;
      switch (_flavor) {
        case RECORD:
          // Fields are checked in index order, and the exception names the first one that is
          // missing. Example: if header is set but requestHeader is not, the exception names
          // "requestHeader".
          if (this.hasHeader) {
            ;
          } else {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "header");
          }
          if (this.hasRequestHeader) {
            ;
          } else {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "requestHeader");
          }
          if (this.hasMobileHeader) {
            ;
          } else {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "mobileHeader");
          }
          if (this.hasAppName) {
            ;
          } else {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "appName");
          }
          if (this.hasResult) {
            ;
          } else {
            throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.login.SSOLoginEvent", "SSOLoginResult");
          }
          break;
        default:
          break;
      }
      // The builder's current references are handed to the new event. The same builder can build
      // again with the same values.
      return new SSOLoginEvent(this.header, this.requestHeader, this.mobileHeader, this.appName, this.result, this.hasHeader, this.hasRequestHeader, this.hasMobileHeader, this.hasAppName, this.hasResult);
    }

  }

}
