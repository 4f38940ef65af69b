/*
 * Base type for formatted messages that fixes the locale at construction. Subclasses implement
 * format to append output built from positional arguments and named tokens to the given builder.
 */
package com.linkedin.xmsg;

import java.util.Locale;
import java.util.Map;

public abstract class Message {
  protected final Locale locale;

  /**
   * Package-private, so only classes in this package can create subclasses.
   */
  Message(Locale locale) {
    this.locale = locale;
  }

  public final Locale getLocale() {
    return this.locale;
  }

  public abstract void format(Object[] indices, Map<String, Object> tokens, StringBuilder result);
}
