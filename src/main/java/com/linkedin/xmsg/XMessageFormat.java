/*
 * Parses a pattern once, in the JVM default locale, into a Message that each format call renders
 * with an empty context. When PseudoUtils reports the parser's locale as active, the message is
 * wrapped in a PseudoMessage. Parse failures become an IllegalArgumentException that quotes the
 * pattern near the error.
 */
package com.linkedin.xmsg;

import com.linkedin.xmsg.util.PseudoUtils;

import java.text.ParseException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * Custom MessageFormat
 */
public class XMessageFormat {
  private Message message;

  /**
   * @param pattern A message pattern
   */
  public XMessageFormat(String pattern) {
    this(pattern, Locale.getDefault());
  }

  private XMessageFormat(String pattern, Locale locale) {
    MessageParser parser = new MessageParser(locale);
    try {
      this.message = PseudoUtils.isActiveLocale(parser.locale)
          ? new PseudoMessage(parser.parse(pattern))
          : parser.parse(pattern);
    } catch (ParseException e) {
      throw new IllegalArgumentException(buildErrorMessage(pattern, e));
    }
  }

  /**
   * @param arguments Arguments to a message
   * @return Formatted message
   */
  public final String format(Object[] arguments) {
    Map<String, Object> context = Collections.emptyMap();
    // A fresh builder per call keeps earlier calls' output out of the result.
    StringBuilder builder = new StringBuilder();
    this.message.format(arguments, context, builder);
    return builder.toString();
  }

  /**
   * @param pattern A message pattern
   * @param arguments Arguments to a message
   * @return Formatted message
   */
  public static String format(String pattern, Object[] arguments) {
    return new XMessageFormat(pattern).format(arguments);
  }

  private static String buildErrorMessage(String pattern, ParseException cause) {
    StringBuilder builder = new StringBuilder(cause.getMessage());
    builder.append(": \"");
    int index = 0;
    int offset = cause.getErrorOffset();
    // Shows up to 15 characters on either side of the offset, with "..." where text is cut and <<<
    // after the failing character; e.g. offset 20 in a 40-character pattern gives "...",
    // characters 5 through 34, then "...".
    if (offset > 15) {
      index = offset - 15;
      builder.append("...");
    }
    int limit = offset + 15;
    boolean hasTrailingContext = true;
    if (limit > pattern.length()) {
      limit = pattern.length();
      hasTrailingContext = false;
    }
    while (index < limit) {
      char current = pattern.charAt(index);
      // Control characters become spaces so the quoted excerpt stays on one line.
      if (Character.isISOControl(current)) {
        current = ' ';
      }
      builder.append(current);
      if (index == offset) {
        builder.append("<<<");
      }
      index++;
    }
    if (hasTrailingContext) {
      builder.append("...");
    }
    builder.append('"');
    return builder.toString();
  }
}
