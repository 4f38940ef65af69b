/*
 * Wraps the delivery channel of one SMS delivery receipt as an immutable record, with a flag
 * marking whether the channel was present. SmsDeliveryReceiptInfoBuilder, which BUILDER points to,
 * reads instances from a DataReader. process writes the field to a DataProcessor and returns a
 * copy only when the processor asks for one. equals and hashCode look at the channel value alone.
 */
package com.linkedin.avro2pegasus.common.messages.flock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class SmsDeliveryReceiptInfo implements RecordTemplate {

  public static final SmsDeliveryReceiptInfoBuilder BUILDER = SmsDeliveryReceiptInfoBuilder.INSTANCE;

  @Nullable
  public final SmsTextDeliveryChannelType smsTextDeliveryChannelType;
  public final boolean hasSmsTextDeliveryChannelType;

  // Cached hash code; recomputed while not positive.
  private volatile int hashCodeCache = -1;

  private final String rawValue;

  /**
   * Package-private; the builder's readFrom is the shown caller, and it passes null with false
   * when the field was missing.
   */
  SmsDeliveryReceiptInfo(
      @Nullable SmsTextDeliveryChannelType smsTextDeliveryChannelType,
      boolean hasSmsTextDeliveryChannelType) {
    this.smsTextDeliveryChannelType = smsTextDeliveryChannelType;
    this.hasSmsTextDeliveryChannelType = hasSmsTextDeliveryChannelType;

    rawValue = null;
  }

  @Nullable
  public final SmsDeliveryReceiptInfo process(@NonNull DataProcessor processor)
      throws DataProcessorException {
    processor.startRecord();
    // When the channel is absent no field is emitted, so the processor sees an empty record.
    if (hasSmsTextDeliveryChannelType) {
      processor.startRecordField("smsTextDeliveryChannelType", 0);
      processor.processEnum(smsTextDeliveryChannelType);
    }
    processor.endRecord();
    // A processor that only walks the record gets null instead of a copy.
    if (processor.returnsProcessedTemplate()) {
      return new SmsDeliveryReceiptInfo(
          smsTextDeliveryChannelType,
          hasSmsTextDeliveryChannelType);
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
      SmsDeliveryReceiptInfo other = (SmsDeliveryReceiptInfo) obj;
      // Both sides null counts as equal; the presence flag is not compared, so a record with null
      // and the flag true equals one with null and the flag false.
      if (!(this.smsTextDeliveryChannelType == null ? other.smsTextDeliveryChannelType == null
          : this.smsTextDeliveryChannelType.equals(other.smsTextDeliveryChannelType))) {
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
      tempHashCode = 17;
      // With a null channel the hash is 31 * 17 + 0 = 527, which is positive and so cached; a set
      // channel adds the enum's identity hash, which can vary between processes.
      tempHashCode = (31 * tempHashCode)
          + (smsTextDeliveryChannelType != null ? smsTextDeliveryChannelType.hashCode() : 0);
      hashCodeCache = tempHashCode;
    }
    return tempHashCode;
  }

  public static class Builder implements RecordTemplateBuilder<SmsDeliveryReceiptInfo> {

    private SmsTextDeliveryChannelType smsTextDeliveryChannelType = null;
    private boolean hasSmsTextDeliveryChannelType = false;
  }
}
