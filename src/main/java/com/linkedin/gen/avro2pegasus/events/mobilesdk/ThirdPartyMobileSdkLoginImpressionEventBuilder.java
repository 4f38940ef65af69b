/*
 * Reads a ThirdPartyMobileSdkLoginImpressionEvent from a DataReader positioned at an object. The
 * static key store maps the four field names to indices 0–3, the same indices the record uses when
 * it feeds a DataProcessor. build loops over the fields, delegates each header to its builder's
 * shared INSTANCE, takes the identifier as text and skips unknown names. Values and has-flags go
 * to the record constructor, and absent fields are not rejected here.
 */
package com.linkedin.gen.avro2pegasus.events.mobilesdk;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.EventHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeaderBuilder;

/**
 * The data builder which constructs {@code ThirdPartyMobileSdkLoginImpressionEvent} instances from {@code DataReader}s.
 */
public class ThirdPartyMobileSdkLoginImpressionEventBuilder implements DataTemplateBuilder
{
  public static final ThirdPartyMobileSdkLoginImpressionEventBuilder INSTANCE = new ThirdPartyMobileSdkLoginImpressionEventBuilder();

  private final static JsonKeyStore keyStore;
  static
  {
    keyStore = HashStringKeyStore.create();
    keyStore.put("header", 0);
    keyStore.put("requestHeader", 1);
    keyStore.put("mobileHeader", 2);
    keyStore.put("thirdPartyApplicationIdentifier", 3);
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException
  {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    String thirdPartyApplicationIdentifier = null;

    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasThirdPartyApplicationIdentifier = false;

    reader.expectObjectStart();
    // A field repeated in the input is read again, and the later value wins. Any index other than
    // 0–3 is skipped in default, so the next field is read from the right place.
    while(reader.hasNextField())
    {
      switch(reader.readFieldIndex(keyStore))
      {
        case 0:
          reader.advance();
          header = EventHeaderBuilder.INSTANCE.read(reader);
          hasHeader = true;
          break;
        case 1:
          reader.advance();
          requestHeader = UserRequestHeaderBuilder.INSTANCE.read(reader);
          hasRequestHeader = true;
          break;
        case 2:
          reader.advance();
          mobileHeader = MobileHeaderBuilder.INSTANCE.read(reader);
          hasMobileHeader = true;
          break;
        case 3:
          reader.advance();
          thirdPartyApplicationIdentifier = reader.currentText();
          hasThirdPartyApplicationIdentifier = true;
          break;
        default:
          reader.skipNextValue();
      }
    }

    // No required-field check here: a missing field reaches the record as null with a false flag,
    // whereas the record's Builder throws in that case.
    return new ThirdPartyMobileSdkLoginImpressionEvent
    (
      header,
      requestHeader,
      mobileHeader,
      thirdPartyApplicationIdentifier,
      hasHeader,
      hasRequestHeader,
      hasMobileHeader,
      hasThirdPartyApplicationIdentifier
    );
  }

  /**
   * Private, so INSTANCE stays the only builder.
   */
  private ThirdPartyMobileSdkLoginImpressionEventBuilder()
  {

  }
}
