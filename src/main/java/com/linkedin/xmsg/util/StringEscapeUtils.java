/*
 * Passes a string through Entities.DEFAULT's escape or unescape via a StringWriter. Null input
 * gives null, and so does an IOException, after its stack trace is printed.
 */
package com.linkedin.xmsg.util;

import java.io.IOException;
import java.io.StringWriter;

public class StringEscapeUtils {
  private static final String quote = "\"";
  private static final char[] specialChars = { ',', '\"', '\r', '\n' };

  public static String escapeCsv(String str) {
    String result = null;
    if (str != null) {
      try {
        // 1.5 times the input length is only the writer's starting capacity; it grows as needed.
        StringWriter writer = new StringWriter((int) (str.length() * 1.5));
        if (str != null) {
          Entities.DEFAULT.escape(writer, str);
        }
        result = writer.toString();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  public static String unescapeHtml(String str) {
    // Null input returns null, as in escapeCsv. Entities the table does not know stay as they are.
    String result = null;
    if (str != null) {
      try {
        StringWriter writer = new StringWriter(str.length());
        Entities.DEFAULT.unescape(writer, str);
        result = writer.toString();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
