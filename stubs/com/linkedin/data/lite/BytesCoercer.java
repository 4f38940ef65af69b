/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * keeps a "bytes" field (a tracking id) as a String in the record: each char of the String is one
 * byte. coerceFromCustomType(String) gives the Bytes to write, coerceToCustomType(DataReader) reads
 * Bytes back into such a String. */
package com.linkedin.data.lite;

public final class BytesCoercer {
  public static final BytesCoercer INSTANCE = new BytesCoercer();

  private BytesCoercer() {
  }

  /** The String as Bytes (coerce from the custom type). */
  public static Bytes coerceFromCustomType(String value) {
    return new Bytes(BytesUtil.stringToBytes(value));
  }

  /** Reads Bytes from {@code reader} as a String (coerce to the custom type). */
  public static String coerceToCustomType(DataReader reader) throws DataReaderException {
    return BytesUtil.bytesToString(reader.readBytes().byteArray);
  }
}
