/*
 * Formats a date argument with a DateFormat chosen at parse time. The unstyled parse takes the
 * medium date style for the parser's locale. The styled parse maps short, medium, long and full to
 * named formats, asks DateFormatFactory for them, and otherwise treats the style as a
 * SimpleDateFormat pattern. format2 lets a DateWithTimeZone format itself with that DateFormat and
 * hands any other value straight to it.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.DateWithTimeZone;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.formatter.DateFormatFactory;
import com.linkedin.xmsg.info.CustomStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateXFormat extends XFormatBase implements StyledXFormat, UnstyledXFormat {

  private DateFormat dateFormat;
  private String pattern;

  /**
   * Both "long" and "full" map to the same name.
   */
  private static final Map<String, String> formatAliases = new HashMap<String, String>();

  static {
    formatAliases.put("short", "fmt_mdy_short");
    formatAliases.put("medium", "fmt_mdy_medium");
    formatAliases.put("long", "fmt_mdy_long");
    formatAliases.put("full", "fmt_mdy_long");
  }

  @Override
  public void parse(java.util.Locale locale, MessageParser messageParser) {
    dateFormat = DateUtils.withGregorianCalendar(SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, messageParser.locale));
  }

  @Override
  public void parse(String style, MessageParser messageParser) throws java.text.ParseException {
    if (formatAliases.containsKey(style)) {
      // replace a standard style name by its alias
      style = formatAliases.get(style);
    }
    // Stored after alias replacement, so getTypeVariation reports "fmt_mdy_short" for a "short"
    // style; the unstyled parse does not set it.
    pattern = style;

    dateFormat = DateFormatFactory.getDateFormat(style, messageParser.locale);
    if (dateFormat == null) {
      try {
        dateFormat = new SimpleDateFormat(style, messageParser.locale);
      } catch (IllegalArgumentException e) {
        // Make sure we can still give useful feedback about invalid pattern
        String msg = (e.getMessage() != null ? ": " + e.getMessage() : "");
        // Position 0 because the whole style is the pattern; the cause's text is appended when
        // present.
        throw new ParseException("invalid date format style" + msg, 0);
      }
    }
  }

  @Override
  public void format2(Index index, Object[] arguments, Map<String, Object> cultureInfo,
      StringBuilder sb) {

    // arg index 0..n is the date, from the arguments
    Object dateO = index.resolve(arguments);

    if (dateO instanceof DateWithTimeZone) {
      sb.append(((DateWithTimeZone) dateO).format(dateFormat));
    } else {
      // DateFormat.format(Object) accepts a Date or a Number of milliseconds and throws
      // IllegalArgumentException for other types.
      sb.append(dateFormat.format(dateO));
    }
  }

  @Override
  protected List<Object> getSampleArguments() {
    return Arrays.asList(new Object[] { new DateWithTimeZone("GMT") });
  }

  @Override
  public TypeVariation getTypeVariation() {
    return new TypeVariation(typeName, new CustomStyle(pattern, getSampleArguments()));
  }

  protected DateXFormat() {
    super("date");
  }

}
