/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.avro2pegasus.common.messages.flock,
 * not served by any registry): reads a PhoneNumberInfo from a DataReader, field by field, with the
 * names and indices that PhoneNumberInfo.accept writes; unknown fields are skipped. */
package com.linkedin.avro2pegasus.common.messages.flock;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class PhoneNumberInfoBuilder implements DataTemplateBuilder {
  public static final PhoneNumberInfoBuilder INSTANCE = new PhoneNumberInfoBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("countryDialingCode", 0);
    KEY_STORE.put("serviceProviderName", 1);
    KEY_STORE.put("mobileCountryCode", 2);
    KEY_STORE.put("mobileNetworkCode", 3);
    KEY_STORE.put("source", 4);
    KEY_STORE.put("phoneNumberType", 5);
  }

  private PhoneNumberInfoBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static PhoneNumberInfo read(DataReader reader) throws DataReaderException {
    int countryDialingCode = 0;
    String serviceProviderName = null;
    String mobileCountryCode = null;
    String mobileNetworkCode = null;
    CarrierLookupProvider source = null;
    PhoneNumberType phoneNumberType = null;
    boolean hasCountryDialingCode = false;
    boolean hasServiceProviderName = false;
    boolean hasMobileCountryCode = false;
    boolean hasMobileNetworkCode = false;
    boolean hasSource = false;
    boolean hasPhoneNumberType = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          reader.advance();
          countryDialingCode = reader.readInt();
          hasCountryDialingCode = true;
          break;
        case 1:
          reader.advance();
          serviceProviderName = reader.currentText();
          hasServiceProviderName = true;
          break;
        case 2:
          reader.advance();
          mobileCountryCode = reader.currentText();
          hasMobileCountryCode = true;
          break;
        case 3:
          reader.advance();
          mobileNetworkCode = reader.currentText();
          hasMobileNetworkCode = true;
          break;
        case 4:
          reader.advance();
          source = reader.readEnum(com.linkedin.avro2pegasus.common.messages.flock.CarrierLookupProvider.Builder.INSTANCE);
          hasSource = true;
          break;
        case 5:
          reader.advance();
          phoneNumberType = reader.readEnum(com.linkedin.avro2pegasus.common.messages.flock.PhoneNumberType.Builder.INSTANCE);
          hasPhoneNumberType = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new PhoneNumberInfo(countryDialingCode, serviceProviderName, mobileCountryCode, mobileNetworkCode, source, phoneNumberType, hasCountryDialingCode, hasServiceProviderName, hasMobileCountryCode, hasMobileNetworkCode, hasSource, hasPhoneNumberType);
  }
}
