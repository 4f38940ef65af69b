/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * a parsed message with placeholders: its segments (static text and formats) are written in
 * order, each with its argument index; a bare placeholder's format comes from the locale's
 * DefaultXFormatFactory by the class of the argument's value. */
package com.linkedin.xmsg;

import java.util.Locale;
import java.util.Map;

public class DynamicMessage extends Message {
  private final Map<Integer, XFormat> formats;
  private final Map<Integer, Index> indexes;
  private final DefaultXFormatFactory factory;

  DynamicMessage(Locale locale, Map<Integer, XFormat> formats, Map<Integer, Index> indexes,
                 DefaultXFormatFactory factory) {
    super(locale);
    this.formats = formats;
    this.indexes = indexes;
    this.factory = factory;
  }

  @Override
  public final void format(Object[] arguments, Map<String, Object> context, StringBuilder builder) {
    for (Map.Entry<Integer, XFormat> segment : formats.entrySet()) {
      Index index = indexes.get(segment.getKey());
      XFormat format = segment.getValue();
      if (format == null) {
        format = factory.getFormat(index.resolve(arguments));
      }
      format.format2(index, arguments, context, builder);
    }
  }
}
