/*
 * Holds one Lix treatment record: a test key string and its treatment string, each with a
 * has-flag. MobileApplicationLixTreatmentBuilder.parse reads it, and accept passes it to a
 * DataProcessor through buildFromProcessor, which emits the set fields and, for template-returning
 * processors, checks both fields and returns a copy. equals and hashCode compare only the two
 * strings, and a positive hash is cached.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

/**
 * Record representing a Lix treatment for a test key.
 */
public class MobileApplicationLixTreatment implements RecordTemplate
{

  /**
   * -1 from the constructor means not computed; only a positive value is reused, so a hash of zero
   * or less is recomputed on each call.
   */
  private volatile int hashCodeCache;

  @Nullable
  @Override
  public DataTemplate accept(@NonNull DataProcessor __dataProcessor)
      throws DataProcessorException
  {
    // Delegates to buildFromProcessor; the result is null for processors that don't return
    // templates.
    return buildFromProcessor(__dataProcessor);
  }

  public static final MobileApplicationLixTreatmentBuilder BUILDER = MobileApplicationLixTreatmentBuilder.INSTANCE;
  @NonNull
  public final String testKey;
  @NonNull
  public final String treatment;
  /**
   * A false flag means the field was not supplied; parse then leaves that field null.
   */
  public final boolean hasTestKey;
  public final boolean hasTreatment;
  private final java.lang.String reserved = null;

  /**
   * Stores its arguments unchecked; required-field checks happen only in buildFromProcessor.
   */
  MobileApplicationLixTreatment(@NonNull String __testKey, @NonNull String __treatment,
      boolean hasTestKey, boolean hasTreatment)
  {
    this.hashCodeCache = -1;
    testKey = __testKey;
    treatment = __treatment;
    this.hasTestKey = hasTestKey;
    this.hasTreatment = hasTreatment;
  }

  /**
   * Sends testKey as 0 and treatment as 1, matching the key store, only when their flags are set.
   * It returns null unless the processor's
   * returnsProcessedTemplate() is true, and only then checks both fields and
   * builds a copy holding the same strings.
   */
  @Nullable
  public final MobileApplicationLixTreatment buildFromProcessor(@NonNull DataProcessor __dataProcessor)
      throws DataProcessorException
  {
    __dataProcessor.startRecord();
    if (hasTestKey)
    {
      __dataProcessor.startRecordField("testKey", 0);
      __dataProcessor.processString(testKey);
    }
    if (hasTreatment)
    {
      __dataProcessor.startRecordField("treatment", 1);
      __dataProcessor.processString(treatment);
    }
    // The record is closed before any check, so even an incomplete record is fully emitted.
    __dataProcessor.endRecord();
    if (__dataProcessor.returnsProcessedTemplate())
    {
      try
      {
        // testKey is checked first, so with both fields missing the exception names testKey.
        if (hasTestKey == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationLixTreatment", "testKey");
        }
        if (hasTreatment == false)
        {
          throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationLixTreatment", "treatment");
        }
      }
      catch (BuilderException _e)
      {
        // Any BuilderException from the checks reaches callers as DataProcessorException.
        throw new DataProcessorException(_e);
      }
      return new MobileApplicationLixTreatment(testKey, treatment, hasTestKey, hasTreatment);
    }
    else
    {
      return null;
    }
  }

  @Override
  public boolean equals(@Nullable Object _o)
  {
    // Equal when the same object or when both testKey and treatment strings match; has-flags play
    // no part.
    boolean equals = true;
    if (this != _o)
    {
      if ((_o == null)||(getClass()!= _o.getClass()))
      {
        equals = false;
      }
      else
      {
        MobileApplicationLixTreatment i = ((MobileApplicationLixTreatment) _o);
        equals = (testKey == null ?(i.testKey == null):testKey.equals(i.testKey));
        equals = equals && (treatment == null ?(i.treatment == null):treatment.equals(i.treatment));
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
    // Seeded with 527 and then multiplied by 31; with both strings null the result is 527 * 31 =
    // 16337.
    int __result = 0;
    __result += 527 + ((testKey!= null)?testKey.hashCode(): 0);
    __result = ((31*__result)+((treatment!= null)?treatment.hashCode(): 0));
    hashCodeCache = __result;
    return __result;
  }

  public static class Builder implements RecordTemplateBuilder<MobileApplicationLixTreatment> {

    private String testKey = null;
    private String treatment = null;
    private boolean hasTestKey = false;
    private boolean hasTreatment = false;

  }

}
