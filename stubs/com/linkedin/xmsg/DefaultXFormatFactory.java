/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * gives the format for a bare placeholder ({0}) of one locale, chosen at format time by the class of
 * the argument's value (dates as dates, numbers as numbers, anything else as its text). One format
 * per class is made and parsed for the locale, then reused. */
package com.linkedin.xmsg;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultXFormatFactory {
  private final MessageParser parser;
  private final Locale locale;
  private final Map<Class<?>, Class<? extends UnstyledXFormat>> classInfos;
  private final Map<Class<? extends UnstyledXFormat>, XFormat> formats = new HashMap<Class<? extends UnstyledXFormat>, XFormat>();

  public DefaultXFormatFactory(MessageParser parser, Locale locale,
                               Map<Class<?>, Class<? extends UnstyledXFormat>> classInfos) throws ConfigException {
    this.parser = parser;
    this.locale = locale;
    this.classInfos = classInfos;
    // every listed format must be one that can be made
    for (Class<? extends UnstyledXFormat> type : classInfos.values()) {
      formatOf(type);
    }
  }

  /** The format for {@code value}: the first listed class the value is an instance of decides. */
  public final XFormat getFormat(Object value) {
    for (Map.Entry<Class<?>, Class<? extends UnstyledXFormat>> entry : classInfos.entrySet()) {
      if (value == null ? entry.getKey() == Object.class : entry.getKey().isInstance(value)) {
        try {
          return formatOf(entry.getValue());
        } catch (ConfigException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    return null;
  }

  private synchronized XFormat formatOf(Class<? extends UnstyledXFormat> type) throws ConfigException {
    XFormat format = formats.get(type);
    if (format == null) {
      UnstyledXFormat made;
      try {
        made = Config.instantiate(type, null, 0);
      } catch (ParseException e) {
        throw new ConfigException(e.getMessage(), e);
      }
      made.parse(locale, parser);
      formats.put(type, made);
      format = made;
    }
    return format;
  }
}
