/*
 * Parses one object from a DataReader into a TrackingObject. Field names are mapped to small
 * indexes through a shared key store, and a flag records which of the two fields were present. The
 * singleton's build method only delegates to the static read, so callers can use either entry
 * point.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class TrackingObjectBuilder implements DataTemplateBuilder
{

  public static final TrackingObjectBuilder INSTANCE = new TrackingObjectBuilder();

  /**
   * The indexes stored here must match the case labels in read. A name that is not in this store
   * falls through to the default branch.
   */
  private static final JsonKeyStore keyStore = HashStringKeyStore.create();
  static
  {
    keyStore.put("objectUrn", 0);
    keyStore.put("trackingId", 1);
  }

  private TrackingObjectBuilder()
  {
  }

  public static TrackingObject read(DataReader reader) throws DataReaderException
  {
    String objectUrn = null;
    String trackingId = null;
    boolean hasTrackingId = false;
    boolean hasObjectUrn = false;
    reader.expectObjectStart();

    while (reader.hasNextField())
    {
      switch (reader.readFieldIndex(keyStore))
      {
        case 1:
          reader.advance();
          // trackingId is read through BytesCoercer rather than currentText, unlike objectUrn.
          trackingId = BytesCoercer.coerceToCustomType(reader);
          hasTrackingId = true;
          break;
        case 0:
          reader.advance();
          objectUrn = reader.currentText();
          hasObjectUrn = true;
          break;
        default:
          // Unknown fields are skipped, so extra keys in the input do not stop the parse.
          reader.skipNextValue();
          break;
      }
    }

    // A field that never appears stays null with its flag false. If a field repeats, its last
    // value wins.
    return new TrackingObject(objectUrn, trackingId, hasObjectUrn, hasTrackingId);
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException
  {
    return read(reader);
  }

}
