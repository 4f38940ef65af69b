/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg.util, not served by any registry):
 * escapes text for markup: the DEFAULT set writes &, <, > and the double quote as their entities. */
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
}
