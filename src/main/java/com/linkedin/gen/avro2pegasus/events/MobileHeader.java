/*
 * Holds one immutable header record that describes the device, the app and its network state, and
 * writes that record out through a DataProcessor. Each value has a matching has-flag, and only the
 * flag decides whether process emits that field. Field names and indices in process match the key
 * table in MobileHeaderBuilder, so written output can be read back by that builder. Equality and
 * hashing use the twelve values only and ignore the flags.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class MobileHeader implements RecordTemplate {

  private final String reserved;

  @Nullable
  public final String osName;
  @Nullable
  public final String osVersion;
  @Nullable
  public final String deviceModel;
  @Nullable
  public final String appVersion;
  @Nullable
  public final String advertiserId;
  @Nullable
  public final String vendorId;
  /**
   * A primitive cannot be null, so hasAdTrackingLimited is the only way to tell an explicit false
   * from a missing value.
   */
  public final boolean isAdTrackingLimited;
  @Nullable
  public final String appMarketingVersion;
  @Nullable
  public final String appVendorVersion;
  @Nullable
  public final String appVendorVersionShort;
  @Nullable
  public final NativeApplicationState appState;
  @Nullable
  public final MobileConnectionType connectionType;
  /**
   * The flags are stored independently of the values. A field whose flag is false is left out of
   * process output even when its value is non-null.
   */
  public final boolean hasOsName;
  public final boolean hasOsVersion;
  public final boolean hasDeviceModel;
  public final boolean hasAppVersion;
  public final boolean hasAdvertiserId;
  public final boolean hasVendorId;
  public final boolean hasAdTrackingLimited;
  public final boolean hasAppMarketingVersion;
  public final boolean hasAppVendorVersion;
  public final boolean hasAppVendorVersionShort;
  public final boolean hasAppState;
  public final boolean hasConnectionType;

  /**
   * Because this delegates to process, it returns null whenever the processor does not return
   * processed templates.
   */
  @Override
  @Nullable
  public DataTemplate accept(final @NonNull DataProcessor processor) throws DataProcessorException {
    return this.process(processor);
  }

  /**
   * This is the shared decoder instance, the same object as MobileHeaderBuilder.INSTANCE.
   */
  public static final MobileHeaderBuilder BUILDER = MobileHeaderBuilder.INSTANCE;

  /**
   * Plain constructor without validation.
   */
  public MobileHeader(@Nullable String osName, @Nullable String osVersion, @Nullable String deviceModel, @Nullable String appVersion, @Nullable String advertiserId, @Nullable String vendorId, boolean isAdTrackingLimited, @Nullable String appMarketingVersion, @Nullable String appVendorVersion, @Nullable String appVendorVersionShort, @Nullable NativeApplicationState appState, @Nullable MobileConnectionType connectionType, boolean hasOsName, boolean hasOsVersion, boolean hasDeviceModel, boolean hasAppVersion, boolean hasAdvertiserId, boolean hasVendorId, boolean hasAdTrackingLimited, boolean hasAppMarketingVersion, boolean hasAppVendorVersion, boolean hasAppVendorVersionShort, boolean hasAppState, boolean hasConnectionType) {
    // Values and flags are positional and in the same field order, so swapping two same-typed
    // arguments still compiles but stores data under the wrong field.
    this.osName = osName;
    this.osVersion = osVersion;
    this.deviceModel = deviceModel;
    this.appVersion = appVersion;
    this.advertiserId = advertiserId;
    this.vendorId = vendorId;
    this.isAdTrackingLimited = isAdTrackingLimited;
    this.appMarketingVersion = appMarketingVersion;
    this.appVendorVersion = appVendorVersion;
    this.appVendorVersionShort = appVendorVersionShort;
    this.appState = appState;
    this.connectionType = connectionType;
    this.hasOsName = hasOsName;
    this.hasOsVersion = hasOsVersion;
    this.hasDeviceModel = hasDeviceModel;
    this.hasAppVersion = hasAppVersion;
    this.hasAdvertiserId = hasAdvertiserId;
    this.hasVendorId = hasVendorId;
    this.hasAdTrackingLimited = hasAdTrackingLimited;
    this.hasAppMarketingVersion = hasAppMarketingVersion;
    this.hasAppVendorVersion = hasAppVendorVersion;
    this.hasAppVendorVersionShort = hasAppVendorVersionShort;
    this.hasAppState = hasAppState;
    this.hasConnectionType = hasConnectionType;
    this.reserved = null;
  }

  @Nullable
  public final MobileHeader process(final @NonNull DataProcessor __dataProcessor) throws DataProcessorException {
    // The fields are emitted between startRecord and endRecord in ascending index order, from 0 to
    // 11. Each name and index pair must match the builder's key table.
    __dataProcessor.startRecord();
    if (hasOsName) {
      __dataProcessor.startRecordField("osName", 0);
      __dataProcessor.processString(this.osName);
    }
    if (hasOsVersion) {
      __dataProcessor.startRecordField("osVersion", 1);
      __dataProcessor.processString(this.osVersion);
    }
    if (hasDeviceModel) {
      __dataProcessor.startRecordField("deviceModel", 2);
      __dataProcessor.processString(this.deviceModel);
    }
    if (hasAppVersion) {
      __dataProcessor.startRecordField("appVersion", 3);
      __dataProcessor.processString(this.appVersion);
    }
    if (hasAdvertiserId) {
      __dataProcessor.startRecordField("advertiserId", 4);
      __dataProcessor.processString(this.advertiserId);
    }
    if (hasVendorId) {
      __dataProcessor.startRecordField("vendorId", 5);
      __dataProcessor.processString(this.vendorId);
    }
    // Suppose isAdTrackingLimited is false and its flag is false: nothing is written. If the flag
    // is true, an explicit false is written.
    if (hasAdTrackingLimited) {
      __dataProcessor.startRecordField("isAdTrackingLimited", 6);
      __dataProcessor.processBoolean(isAdTrackingLimited);
    }
    if (hasAppMarketingVersion) {
      __dataProcessor.startRecordField("appMarketingVersion", 7);
      __dataProcessor.processString(this.appMarketingVersion);
    }
    if (hasAppVendorVersion) {
      __dataProcessor.startRecordField("appVendorVersion", 8);
      __dataProcessor.processString(this.appVendorVersion);
    }
    if (hasAppVendorVersionShort) {
      __dataProcessor.startRecordField("appVendorVersionShort", 9);
      __dataProcessor.processString(this.appVendorVersionShort);
    }
    if (hasAppState) {
      __dataProcessor.startRecordField("appState", 10);
      __dataProcessor.processEnum(this.appState);
    }
    if (hasConnectionType) {
      __dataProcessor.startRecordField("connectionType", 11);
      __dataProcessor.processEnum(this.connectionType);
    }
    __dataProcessor.endRecord();

    final MobileHeader __record;
    // A new record with the same values and flags is returned only when returnsProcessedTemplate()
    // reports true. Otherwise the result is null, so callers must allow for it.
    if (__dataProcessor.returnsProcessedTemplate()) {
      // The copy passes the same value references and flags, so it equals this record.
      __record = new MobileHeader(this.osName, this.osVersion, this.deviceModel, this.appVersion, this.advertiserId, this.vendorId, this.isAdTrackingLimited, this.appMarketingVersion, this.appVendorVersion, this.appVendorVersionShort, this.appState, this.connectionType, hasOsName, hasOsVersion, hasDeviceModel, hasAppVersion, hasAdvertiserId, hasVendorId, hasAdTrackingLimited, hasAppMarketingVersion, hasAppVendorVersion, hasAppVendorVersionShort, hasAppState, hasConnectionType);
    } else {
      __record = null;
    }

    return __record;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    // The values are compared with null-safe checks, but the has-flags are not. For example, a
    // record with hasOsName true and osName null equals one with hasOsName false and osName null.
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    final MobileHeader that = (MobileHeader) o;

    if (this.osName != null ? !this.osName.equals(that.osName) : that.osName != null) {
      return false;
    }
    if (this.osVersion != null ? !this.osVersion.equals(that.osVersion) : that.osVersion != null) {
      return false;
    }
    if (this.deviceModel != null ? !this.deviceModel.equals(that.deviceModel) : that.deviceModel != null) {
      return false;
    }
    if (this.appVersion != null ? !this.appVersion.equals(that.appVersion) : that.appVersion != null) {
      return false;
    }
    if (this.advertiserId != null ? !this.advertiserId.equals(that.advertiserId) : that.advertiserId != null) {
      return false;
    }
    if (this.vendorId != null ? !this.vendorId.equals(that.vendorId) : that.vendorId != null) {
      return false;
    }
    if (this.isAdTrackingLimited != that.isAdTrackingLimited) {
      return false;
    }
    if (this.appMarketingVersion != null ? !this.appMarketingVersion.equals(that.appMarketingVersion) : that.appMarketingVersion != null) {
      return false;
    }
    if (this.appVendorVersion != null ? !this.appVendorVersion.equals(that.appVendorVersion) : that.appVendorVersion != null) {
      return false;
    }
    if (this.appVendorVersionShort != null ? !this.appVendorVersionShort.equals(that.appVendorVersionShort) : that.appVendorVersionShort != null) {
      return false;
    }
    if (this.appState != null ? !this.appState.equals(that.appState) : that.appState != null) {
      return false;
    }
    if (this.connectionType != null ? !this.connectionType.equals(that.connectionType) : that.connectionType != null) {
      return false;
    }

    return true;
  }

  // Lazily computed hash; values <= 0 are not treated as cached
  private volatile int __hashCodeCache = -1;

  @Override
  public int hashCode() {
    // Only a positive cache value is returned. A hash that works out to 0 or less is stored but
    // fails this test, so it is recomputed on every call, giving the same result because the
    // fields are final.
    if (__hashCodeCache > 0) {
      return __hashCodeCache;
    }
    // Each step multiplies by 31 and adds one field's hash, where null adds 0 and a boolean adds 1
    // or 0. For example, a null osName gives 31*17+0 = 527 after the first step, and overflow
    // wraps silently.
    int __hashCode = 17;

    __hashCode = 31 * __hashCode + ((this.osName != null) ? this.osName.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.osVersion != null) ? this.osVersion.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.deviceModel != null) ? this.deviceModel.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.appVersion != null) ? this.appVersion.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.advertiserId != null) ? this.advertiserId.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.vendorId != null) ? this.vendorId.hashCode() : 0);
    __hashCode = 31 * __hashCode + (this.isAdTrackingLimited ? 1 : 0);
    __hashCode = 31 * __hashCode + ((this.appMarketingVersion != null) ? this.appMarketingVersion.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.appVendorVersion != null) ? this.appVendorVersion.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.appVendorVersionShort != null) ? this.appVendorVersionShort.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.appState != null) ? this.appState.hashCode() : 0);
    __hashCode = 31 * __hashCode + ((this.connectionType != null) ? this.connectionType.hashCode() : 0);
    // If two threads race here, both compute the same value from final fields, and the volatile
    // write makes the stored value visible to other threads.
    __hashCodeCache = __hashCode;
    return __hashCode;
  }

  /**
   * This is a mutable holder with public fields for the same twelve values and twelve flags.
   */
  public static class Builder implements RecordTemplateBuilder<MobileHeader> {

    public String osName = null;

    public String osVersion = null;

    public String deviceModel = null;

    public String appVersion = null;

    public String advertiserId = null;

    public String vendorId = null;

    public boolean isAdTrackingLimited = false;

    public String appMarketingVersion = null;

    public String appVendorVersion = null;

    public String appVendorVersionShort = null;

    public NativeApplicationState appState = null;

    public MobileConnectionType connectionType = null;

    /**
     * All flags start false and all values start null or false, the same starting state read()
     * uses for a field absent from input.
     */
    public boolean hasOsName = false;

    public boolean hasOsVersion = false;

    public boolean hasDeviceModel = false;

    public boolean hasAppVersion = false;

    public boolean hasAdvertiserId = false;

    public boolean hasVendorId = false;

    public boolean hasAdTrackingLimited = false;

    public boolean hasAppMarketingVersion = false;

    public boolean hasAppVendorVersion = false;

    public boolean hasAppVendorVersionShort = false;

    public boolean hasAppState = false;

    public boolean hasConnectionType = false;
  }
}
