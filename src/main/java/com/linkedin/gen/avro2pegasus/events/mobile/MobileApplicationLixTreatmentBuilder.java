/*
 * Parses a MobileApplicationLixTreatment from a DataReader: build delegates to the static parse,
 * which walks the object's fields, maps names to 0 or 1 through the key store, and constructs the
 * record without enforcing either field.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class MobileApplicationLixTreatmentBuilder
    implements DataTemplateBuilder
 {

  public final static MobileApplicationLixTreatmentBuilder INSTANCE = new MobileApplicationLixTreatmentBuilder();
  /**
   * Index 0 for testKey and 1 for treatment, the same indices the record writes with.
   */
  private final static JsonKeyStore KEY_STORE;
  static {
    KEY_STORE = HashStringKeyStore.create();
    KEY_STORE.put("testKey", 0);
    KEY_STORE.put("treatment", 1);
  }

  @Override
  public Object build(DataReader reader)
      throws DataReaderException
  {
    return parse(reader);
  }

  private MobileApplicationLixTreatmentBuilder() {
  }

  public static MobileApplicationLixTreatment parse(DataReader __reader)
      throws DataReaderException
  {
    String _testKey = null;
    boolean _hasTestKey = false;
    String _treatment = null;
    boolean _hasTreatment = false;
    __reader.expectObjectStart();
    while (__reader.hasNextField())
    {
      // Other names have their values skipped; a repeated name keeps the last value read.
      switch (__reader.readFieldIndex(KEY_STORE))
      {
        case  0 :
          __reader.advance();
          _testKey = __reader.currentText();
          _hasTestKey = true;
          break;
        case  1 :
          __reader.advance();
          _treatment = __reader.currentText();
          _hasTreatment = true;
          break;
        default:
          __reader.skipNextValue();
          break;
      }
    }
    // With only testKey present, the result has a null treatment and hasTreatment false.
    return new MobileApplicationLixTreatment(_testKey, _treatment, _hasTestKey, _hasTreatment);
  }

}
