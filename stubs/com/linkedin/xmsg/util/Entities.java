/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg.util, not served by any registry):
 * escapes text for markup: the DEFAULT set writes &, <, > and the double quote as their entities,
 * and reads them back, along with numeric entities (&#225; or &#xE1;). */
package com.linkedin.xmsg.util;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class Entities {
  public static final Entities DEFAULT;

  static {
    Map<Character, String> names = new HashMap<Character, String>();
    names.put('&', "amp");
    names.put('<', "lt");
    names.put('>', "gt");
    names.put('"', "quot");
    DEFAULT = new Entities(names);
  }

  private final Map<Character, String> names;

  private Entities(Map<Character, String> names) {
    this.names = names;
  }

  public final void escape(Writer writer, String text) throws IOException {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      String name = names.get(c);
      if (name == null) {
        writer.write(c);
      } else {
        writer.write('&');
        writer.write(name);
        writer.write(';');
      }
    }
  }

  public final void unescape(Writer writer, String text) throws IOException {
    int i = 0;
    while (i < text.length()) {
      int end = text.charAt(i) == '&' ? text.indexOf(';', i) : -1;
      String value = end > i + 1 ? entityValue(text.substring(i + 1, end)) : null;
      if (value == null) {
        writer.write(text.charAt(i++));
      } else {
        writer.write(value);
        i = end + 1;
      }
    }
  }

  /** The text of an entity's name (the part between & and ;), or null for an unknown one. */
  private String entityValue(String name) {
    if (name.charAt(0) == '#') {
      boolean hex = name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X');
      try {
        return new String(Character.toChars(Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10)));
      } catch (IllegalArgumentException e) {
        return null;
      }
    }
    for (Map.Entry<Character, String> entry : names.entrySet()) {
      if (entry.getValue().equals(name)) {
        return String.valueOf(entry.getKey());
      }
    }
    return null;
  }
}
