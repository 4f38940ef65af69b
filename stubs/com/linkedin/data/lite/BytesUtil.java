/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the JSON text form of bytes: one char per byte, the char's code being the byte's value 0..255. */
package com.linkedin.data.lite;

public final class BytesUtil {
  private BytesUtil() {
  }

  public static String bytesToString(byte[] bytes) {
    char[] chars = new char[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      chars[i] = (char) (bytes[i] & 0xFF);
    }
    return new String(chars);
  }

  /** The bytes of {@code text}; a char above 255 cannot stand for a byte. */
  public static byte[] stringToBytes(String text) {
    byte[] bytes = new byte[text.length()];
    for (int i = 0; i < bytes.length; i++) {
      char c = text.charAt(i);
      if (c > 0xFF) {
        throw new IllegalArgumentException("Char " + (int) c + " at " + i + " is not a byte");
      }
      bytes[i] = (byte) c;
    }
    return bytes;
  }
}
