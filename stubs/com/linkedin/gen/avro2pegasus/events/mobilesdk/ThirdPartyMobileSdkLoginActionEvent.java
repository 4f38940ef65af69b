/* Stand-in for a generated record of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus,
 * not served by any registry): the action a user takes on a third-party SDK login, in the shape of
 * its sibling ThirdPartyMobileSdkLoginImpressionEvent. header, requestHeader, mobileHeader,
 * thirdPartyApplicationIdentifier and loginResult are required; loggedInMemberUrn and loginSessionId
 * are optional. Fields are written with indices 0 to 6, as ThirdPartyMobileSdkLoginActionEventBuilder
 * reads them. */
package com.linkedin.gen.avro2pegasus.events.mobilesdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

public class ThirdPartyMobileSdkLoginActionEvent implements RecordTemplate
{
  private static final String NAME = "com.linkedin.gen.avro2pegasus.events.mobilesdk.ThirdPartyMobileSdkLoginActionEvent";

  @NonNull
  public final EventHeader header;
  @NonNull
  public final UserRequestHeader requestHeader;
  @NonNull
  public final MobileHeader mobileHeader;
  @NonNull
  public final String thirdPartyApplicationIdentifier;
  @NonNull
  public final VoyagerLoginResult loginResult;
  @Nullable
  public final String loggedInMemberUrn;
  @Nullable
  public final String loginSessionId;
  public final boolean hasHeader;
  public final boolean hasRequestHeader;
  public final boolean hasMobileHeader;
  public final boolean hasThirdPartyApplicationIdentifier;
  public final boolean hasLoginResult;
  public final boolean hasLoggedInMemberUrn;
  public final boolean hasLoginSessionId;
  private volatile int hashCodeCache = -1;

  ThirdPartyMobileSdkLoginActionEvent(EventHeader header, UserRequestHeader requestHeader, MobileHeader mobileHeader,
      String thirdPartyApplicationIdentifier, VoyagerLoginResult loginResult, String loggedInMemberUrn,
      String loginSessionId, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader,
      boolean hasThirdPartyApplicationIdentifier, boolean hasLoginResult, boolean hasLoggedInMemberUrn,
      boolean hasLoginSessionId)
  {
    this.header = header;
    this.requestHeader = requestHeader;
    this.mobileHeader = mobileHeader;
    this.thirdPartyApplicationIdentifier = thirdPartyApplicationIdentifier;
    this.loginResult = loginResult;
    this.loggedInMemberUrn = loggedInMemberUrn;
    this.loginSessionId = loginSessionId;
    this.hasHeader = hasHeader;
    this.hasRequestHeader = hasRequestHeader;
    this.hasMobileHeader = hasMobileHeader;
    this.hasThirdPartyApplicationIdentifier = hasThirdPartyApplicationIdentifier;
    this.hasLoginResult = hasLoginResult;
    this.hasLoggedInMemberUrn = hasLoggedInMemberUrn;
    this.hasLoginSessionId = hasLoginSessionId;
  }

  @Nullable
  @Override
  public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException
  {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    processor.startRecord();
    if (hasHeader)
    {
      processor.startRecordField("header", 0);
      header = processor.shouldAcceptTransitively() ? this.header.process(processor) : processor.processDataTemplate(this.header);
    }
    if (hasRequestHeader)
    {
      processor.startRecordField("requestHeader", 1);
      requestHeader = processor.shouldAcceptTransitively() ? this.requestHeader.write(processor) : processor.processDataTemplate(this.requestHeader);
    }
    if (hasMobileHeader)
    {
      processor.startRecordField("mobileHeader", 2);
      mobileHeader = processor.shouldAcceptTransitively() ? this.mobileHeader.process(processor) : processor.processDataTemplate(this.mobileHeader);
    }
    if (hasThirdPartyApplicationIdentifier)
    {
      processor.startRecordField("thirdPartyApplicationIdentifier", 3);
      processor.processString(thirdPartyApplicationIdentifier);
    }
    if (hasLoginResult)
    {
      processor.startRecordField("loginResult", 4);
      processor.processEnum(loginResult);
    }
    if (hasLoggedInMemberUrn)
    {
      processor.startRecordField("loggedInMemberUrn", 5);
      processor.processString(loggedInMemberUrn);
    }
    if (hasLoginSessionId)
    {
      processor.startRecordField("loginSessionId", 6);
      processor.processString(loginSessionId);
    }
    processor.endRecord();
    if (!processor.returnsProcessedTemplate())
    {
      return null;
    }
    try
    {
      if (!hasHeader) throw new MissingRecordFieldException(NAME, "header");
      if (!hasRequestHeader) throw new MissingRecordFieldException(NAME, "requestHeader");
      if (!hasMobileHeader) throw new MissingRecordFieldException(NAME, "mobileHeader");
      if (!hasThirdPartyApplicationIdentifier) throw new MissingRecordFieldException(NAME, "thirdPartyApplicationIdentifier");
      if (!hasLoginResult) throw new MissingRecordFieldException(NAME, "loginResult");
    }
    catch (BuilderException e)
    {
      throw new DataProcessorException(e);
    }
    return new ThirdPartyMobileSdkLoginActionEvent(header, requestHeader, mobileHeader, thirdPartyApplicationIdentifier,
        loginResult, loggedInMemberUrn, loginSessionId, header != null, requestHeader != null, mobileHeader != null,
        hasThirdPartyApplicationIdentifier, hasLoginResult, hasLoggedInMemberUrn, hasLoginSessionId);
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
    ThirdPartyMobileSdkLoginActionEvent that = (ThirdPartyMobileSdkLoginActionEvent) other;
    return (header != null ? header.equals(that.header) : that.header == null)
        && (requestHeader != null ? requestHeader.equals(that.requestHeader) : that.requestHeader == null)
        && (mobileHeader != null ? mobileHeader.equals(that.mobileHeader) : that.mobileHeader == null)
        && (thirdPartyApplicationIdentifier != null ? thirdPartyApplicationIdentifier.equals(that.thirdPartyApplicationIdentifier) : that.thirdPartyApplicationIdentifier == null)
        && loginResult == that.loginResult
        && (loggedInMemberUrn != null ? loggedInMemberUrn.equals(that.loggedInMemberUrn) : that.loggedInMemberUrn == null)
        && (loginSessionId != null ? loginSessionId.equals(that.loginSessionId) : that.loginSessionId == null);
  }

  @Override
  public int hashCode()
  {
    if (hashCodeCache > 0)
    {
      return hashCodeCache;
    }
    int hash = 17;
    hash = 31 * hash + (header != null ? header.hashCode() : 0);
    hash = 31 * hash + (requestHeader != null ? requestHeader.hashCode() : 0);
    hash = 31 * hash + (mobileHeader != null ? mobileHeader.hashCode() : 0);
    hash = 31 * hash + (thirdPartyApplicationIdentifier != null ? thirdPartyApplicationIdentifier.hashCode() : 0);
    hash = 31 * hash + (loginResult != null ? loginResult.hashCode() : 0);
    hash = 31 * hash + (loggedInMemberUrn != null ? loggedInMemberUrn.hashCode() : 0);
    hash = 31 * hash + (loginSessionId != null ? loginSessionId.hashCode() : 0);
    hashCodeCache = hash;
    return hash;
  }
}
