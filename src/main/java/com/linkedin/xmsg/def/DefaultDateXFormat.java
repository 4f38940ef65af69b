/*
 * Formats a date argument as a short date and time in the locale stored by the unstyled parse.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.info.CustomStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DefaultDateXFormat extends XFormatBase implements UnstyledXFormat {

  private java.util.Locale locale;

  @Override
  public void parse(java.util.Locale locale, MessageParser messageParser) {
    this.locale = locale;
  }

  @Override
  public void format2(Index index, Object[] arguments, Map<String, Object> cultureInfo,
      StringBuilder sb) {

    // A new DateFormat is built on each call, so no instance is shared between calls.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    df = DateUtils.withGregorianCalendar(df);
    Object dateO = index.resolve(arguments);
    sb.append(df.format(dateO));
  }

  @Override
  protected List<Object> getSampleArguments() {
    // The sample is the current time at each call.
    return Arrays.asList(new Object[] { new Date() });
  }

  @Override
  public TypeVariation getTypeVariation() {
    // Reports "short" to match the SHORT date and time styles used in format2.
    return new TypeVariation(typeName, new CustomStyle("short", getSampleArguments()));
  }

  protected DefaultDateXFormat() {
    super(null);
  }

}
