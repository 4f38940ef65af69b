/*
 * Holds a carrier lookup result for one phone number as an immutable record of six optional
 * fields. Each field is paired with a has flag that records whether it was set. process passes the
 * present fields in a fixed order to a DataProcessor and, when the processor asks for one, returns
 * a fresh copy; accept forwards to process. equals and hashCode look only at the field values, and
 * the hash is cached in a volatile field.
 */
package com.linkedin.avro2pegasus.common.messages.flock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class PhoneNumberInfo implements RecordTemplate {

  public static final PhoneNumberInfoBuilder BUILDER = PhoneNumberInfoBuilder.INSTANCE;

  /**
   * Being a primitive it cannot be null, so hasCountryDialingCode is the only way to tell an unset
   * value from a real 0.
   */
  public final int countryDialingCode;
  public final boolean hasCountryDialingCode;

  @Nullable
  public final String serviceProviderName;
  public final boolean hasServiceProviderName;

  @Nullable
  public final String mobileCountryCode;
  public final boolean hasMobileCountryCode;

  @Nullable
  public final String mobileNetworkCode;
  public final boolean hasMobileNetworkCode;

  @Nullable
  public final CarrierLookupProvider source;
  public final boolean hasSource;

  @Nullable
  public final PhoneNumberType phoneNumberType;
  public final boolean hasPhoneNumberType;

  // Cached hash code; recomputed while not positive.
  private volatile int hashCodeCache = -1;

  private final String rawValue;

  /**
   * Package-private, so records are made only from within this package; values and flags are
   * stored exactly as passed, each flag independent of its value.
   */
  PhoneNumberInfo(
      int countryDialingCode,
      @Nullable String serviceProviderName,
      @Nullable String mobileCountryCode,
      @Nullable String mobileNetworkCode,
      @Nullable CarrierLookupProvider source,
      @Nullable PhoneNumberType phoneNumberType,
      boolean hasCountryDialingCode,
      boolean hasServiceProviderName,
      boolean hasMobileCountryCode,
      boolean hasMobileNetworkCode,
      boolean hasSource,
      boolean hasPhoneNumberType) {
    this.countryDialingCode = countryDialingCode;
    this.serviceProviderName = serviceProviderName;
    this.mobileCountryCode = mobileCountryCode;
    this.mobileNetworkCode = mobileNetworkCode;
    this.source = source;
    this.phoneNumberType = phoneNumberType;
    this.hasCountryDialingCode = hasCountryDialingCode;
    this.hasServiceProviderName = hasServiceProviderName;
    this.hasMobileCountryCode = hasMobileCountryCode;
    this.hasMobileNetworkCode = hasMobileNetworkCode;
    this.hasSource = hasSource;
    this.hasPhoneNumberType = hasPhoneNumberType;

    rawValue = null;
  }

  @Nullable
  public final PhoneNumberInfo process(@NonNull DataProcessor processor)
      throws DataProcessorException {
    // Fields go out in declaration order with indexes 0 to 5, and an absent field is skipped
    // rather than written as null, so a record with no flags set yields just startRecord and
    // endRecord.
    processor.startRecord();
    if (hasCountryDialingCode) {
      processor.startRecordField("countryDialingCode", 0);
      processor.processInt(countryDialingCode);
    }
    if (hasServiceProviderName) {
      processor.startRecordField("serviceProviderName", 1);
      processor.processString(serviceProviderName);
    }
    if (hasMobileCountryCode) {
      processor.startRecordField("mobileCountryCode", 2);
      processor.processString(mobileCountryCode);
    }
    if (hasMobileNetworkCode) {
      processor.startRecordField("mobileNetworkCode", 3);
      processor.processString(mobileNetworkCode);
    }
    if (hasSource) {
      processor.startRecordField("source", 4);
      processor.processEnum(source);
    }
    if (hasPhoneNumberType) {
      processor.startRecordField("phoneNumberType", 5);
      processor.processEnum(phoneNumberType);
    }
    processor.endRecord();
    // The copy carries the same values and flags; a processor that does not return templates gets
    // null instead.
    if (processor.returnsProcessedTemplate()) {
      return new PhoneNumberInfo(
          countryDialingCode,
          serviceProviderName,
          mobileCountryCode,
          mobileNetworkCode,
          source,
          phoneNumberType,
          hasCountryDialingCode,
          hasServiceProviderName,
          hasMobileCountryCode,
          hasMobileNetworkCode,
          hasSource,
          hasPhoneNumberType);
    } else {
      return null;
    }
  }

  @Nullable
  @Override
  public DataTemplate accept(@NonNull DataProcessor processor)
      throws DataProcessorException {
    return process(processor);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    boolean equals = false;
    if (this == obj) {
      equals = true;
    } else if (obj == null || getClass() != obj.getClass()) {
      equals = false;
    } else {
      PhoneNumberInfo other = (PhoneNumberInfo) obj;
      // Presence flags take no part in the comparison, so a record with countryDialingCode 0 and
      // its flag false equals one with 0 and the flag true.
      if (this.countryDialingCode != other.countryDialingCode) {
        equals = false;
      } else if (!(this.serviceProviderName == null ? other.serviceProviderName == null
          : this.serviceProviderName.equals(other.serviceProviderName))) {
        equals = false;
      } else if (!(this.mobileCountryCode == null ? other.mobileCountryCode == null
          : this.mobileCountryCode.equals(other.mobileCountryCode))) {
        equals = false;
      } else if (!(this.mobileNetworkCode == null ? other.mobileNetworkCode == null
          : this.mobileNetworkCode.equals(other.mobileNetworkCode))) {
        equals = false;
      } else if (!(this.source == null ? other.source == null
          : this.source.equals(other.source))) {
        equals = false;
      } else if (!(this.phoneNumberType == null ? other.phoneNumberType == null
          : this.phoneNumberType.equals(other.phoneNumberType))) {
        equals = false;
      } else {
        equals = true;
      }
    }

    return equals;
  }

  @Override
  public int hashCode() {
    int tempHashCode = 0;
    if (hashCodeCache > 0) {
      tempHashCode = hashCodeCache;
    } else {
      // Each step multiplies by 31 and adds the next field, with a null field adding 0; for
      // example countryDialingCode 1 gives 31 * 17 + 1 = 528 after the first step. The arithmetic
      // wraps silently on int overflow.
      tempHashCode = 17;
      tempHashCode = (31 * tempHashCode) + countryDialingCode;
      tempHashCode = (31 * tempHashCode)
          + (serviceProviderName != null ? serviceProviderName.hashCode() : 0);
      tempHashCode = (31 * tempHashCode)
          + (mobileCountryCode != null ? mobileCountryCode.hashCode() : 0);
      tempHashCode = (31 * tempHashCode)
          + (mobileNetworkCode != null ? mobileNetworkCode.hashCode() : 0);
      // Enum hash codes are identity-based, so the result for a record with source or
      // phoneNumberType set can differ between processes.
      tempHashCode = (31 * tempHashCode)
          + (source != null ? source.hashCode() : 0);
      tempHashCode = (31 * tempHashCode)
          + (phoneNumberType != null ? phoneNumberType.hashCode() : 0);
      // Two threads may both compute the hash at once, but they store the same value, and volatile
      // makes the stored value visible to other threads.
      hashCodeCache = tempHashCode;
    }
    return tempHashCode;
  }

  /**
   * Mirrors the record's fields, each starting unset as 0 or null with its flag false.
   */
  public static class Builder implements RecordTemplateBuilder<PhoneNumberInfo> {

    private int countryDialingCode = 0;
    private boolean hasCountryDialingCode = false;

    private String serviceProviderName = null;
    private boolean hasServiceProviderName = false;

    private String mobileCountryCode = null;
    private boolean hasMobileCountryCode = false;

    private String mobileNetworkCode = null;
    private boolean hasMobileNetworkCode = false;

    private CarrierLookupProvider source = null;
    private boolean hasSource = false;

    private PhoneNumberType phoneNumberType = null;
    private boolean hasPhoneNumberType = false;
  }
}
