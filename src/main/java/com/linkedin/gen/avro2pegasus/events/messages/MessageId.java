/*
 * Holds an immutable message identifier: a required URN string, an optional delivery id and a
 * required list of external id strings, each with a presence flag. read replays the present fields
 * to a DataProcessor in schema order, copying the list item by item. It returns a fresh record
 * only for template-returning processors, after checking the required fields and rejecting null
 * list items. equals and hashCode use values alone, and the hash is cached once it comes out
 * positive.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageId
    implements RecordTemplate
{

  /**
   * Shared MessageIdBuilder singleton that parses reader input into MessageId records.
   */
  public final static MessageIdBuilder BUILDER = MessageIdBuilder.INSTANCE;
  @NonNull
  public final String flockMessageUrn;
  @Nullable
  public final String deliveryId;
  @NonNull
  public final List<String> externalIds;
  public final boolean hasFlockMessageUrn;
  public final boolean hasDeliveryId;
  public final boolean hasExternalIds;
  private volatile int cachedHashCode = -1;
  private final String unusedString;

  @Override
  @Nullable
  public DataTemplate accept(@NonNull DataProcessor processor)
      throws DataProcessorException
  {
    return read(processor);
  }

  /**
   * Package-private; both read and MessageIdBuilder.read construct records through it.
   */
  MessageId(@NonNull String flockMessageUrn, @Nullable String deliveryId, @NonNull List<String> externalIds, boolean hasFlockMessageUrn, boolean hasDeliveryId, boolean hasExternalIds) {
    this.flockMessageUrn = flockMessageUrn;
    this.deliveryId = deliveryId;
    // unmodifiableList wraps without copying, so later changes to the passed list still show
    // through this field; read passes a fresh ArrayList, so its copies share nothing with the
    // source.
    this.externalIds = ((externalIds == null)?null:Collections.unmodifiableList(externalIds));
    this.hasFlockMessageUrn = hasFlockMessageUrn;
    this.hasDeliveryId = hasDeliveryId;
    this.hasExternalIds = hasExternalIds;
    unusedString = null;
  }

  /**
   * Same pattern as MessageActionEvent.read: fields go out in order with indices 0 to 2, and a
   * record is returned only when processor.returnsProcessedTemplate() is true.
   */
  @Nullable
  public final MessageId read(@NonNull DataProcessor processor)
      throws DataProcessorException
  {
    boolean hasFlockMessageUrn;
    boolean hasDeliveryId;
    boolean hasExternalIds;
    List<String> externalIds;
    processor.startRecord();
    hasFlockMessageUrn = false;
    if (this.hasFlockMessageUrn) {
      processor.startRecordField("flockMessageUrn", 0);
      processor.processString(this.flockMessageUrn);
      hasFlockMessageUrn = true;
    }
    hasDeliveryId = false;
    if (this.hasDeliveryId) {
      processor.startRecordField("deliveryId", 1);
      processor.processString(this.deliveryId);
      hasDeliveryId = true;
    }
    hasExternalIds = false;
    externalIds = null;
    if (this.hasExternalIds) {
      processor.startRecordField("externalIds", 2);
      // The item count goes to startArray before any item, then each string goes through
      // processString and endArray closes the list.
      processor.startArray(this.externalIds.size());
      List<String> toReturn;
      // The copy list is built only when processor.returnsProcessedTemplate() is true, the same
      // condition under which the result record is built.
      if (processor.returnsProcessedTemplate()) {
        toReturn = new ArrayList();
      } else {
        toReturn = null;
      }
      // Items are added by reference; strings are immutable, so sharing them between the two lists
      // is harmless.
      for (String item: this.externalIds) {
          processor.processString(item);
          if (toReturn!= null) {
            toReturn.add(item);
          }
      }
      processor.endArray();
      externalIds = toReturn;
      // With a processor that returns no templates, toReturn is null and this flag ends false, but
      // no record is built in that case.
      hasExternalIds = (externalIds!= null);
    }
    processor.endRecord();
    MessageId me = null;
    if (processor.returnsProcessedTemplate()) {
      try {
      // A missing flockMessageUrn or externalIds fails here, using this record's flags rather than
      // the walk's results.
      if (!this.hasFlockMessageUrn) {
        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageId", "flockMessageUrn");
      }
      if (!this.hasExternalIds) {
        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.messages.MessageId", "externalIds");
      }
      // Null items are rejected only after processString has already received them, so the
      // processor can see a null item before read fails.
      if (this.externalIds!= null) {
        for (String item: this.externalIds) {
            if (item == null) {
              throw new NullArrayItemException("com.linkedin.gen.avro2pegasus.events.messages.MessageId", "externalIds");
            }
        }
      }
      } catch (BuilderException e) {
        throw new DataProcessorException(e); 
      }
      // flockMessageUrn and deliveryId are reused unchanged; externalIds is the fresh list built
      // during the walk.
      me = new MessageId(this.flockMessageUrn, this.deliveryId, externalIds, this.hasFlockMessageUrn, hasDeliveryId, hasExternalIds);
    }
    return me;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (getClass()!= other.getClass())  {
      return false;
    }
    MessageId that = ((MessageId) other);
    if (this.flockMessageUrn!= null) {
      if (that.flockMessageUrn!= null) {
        if (!this.flockMessageUrn.equals(that.flockMessageUrn)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.flockMessageUrn!= null) {
        return false;
      }
    }
    if (this.deliveryId!= null) {
      if (that.deliveryId!= null) {
        if (!this.deliveryId.equals(that.deliveryId)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.deliveryId!= null) {
        return false;
      }
    }
    // List equality is element by element in order, so the same ids in a different order are
    // unequal.
    if (this.externalIds!= null) {
      if (that.externalIds!= null) {
        if (!this.externalIds.equals(that.externalIds)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (that.externalIds!= null) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = cachedHashCode;
    if (result > 0) {
      return result;
    }
    // Worked value: with all three fields null the steps give 527, then 16337, then 506447, which
    // is positive and so is cached.
    result = (527 +((this.flockMessageUrn!= null)?this.flockMessageUrn.hashCode(): 0));
    result = ((result* 31)+((this.deliveryId!= null)?this.deliveryId.hashCode(): 0));
    result = ((result* 31)+((this.externalIds!= null)?this.externalIds.hashCode(): 0));
    cachedHashCode = result;
    return result;
  }

  public static class Builder
      implements RecordTemplateBuilder<MessageId>
  {

    private String flockMessageUrn = null;
    private String deliveryId = null;
    private List<String> externalIds = null;
    private boolean hasFlockMessageUrn = false;
    private boolean hasDeliveryId = false;
    private boolean hasExternalIds = false;

  }

}
