/*
 * Formats a time argument either with a locale default or with a style. Without a style, parse
 * uses the parser locale's medium time format, passed through DateUtils.withGregorianCalendar.
 * With a style, the aliases short, medium, long and full map to named formats that
 * DateFormatFactory is asked for first; when the factory returns null, the style is used as a
 * SimpleDateFormat pattern. format2 lets DateWithTimeZone values format themselves with the
 * formatter and hands every other value to DateFormat.format.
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
import java.util.Locale;
import java.util.Map;

/**
 * Format a time value using a pre-defined format option, or using an arbitrary SimpleDateFormat
 * pattern.
 *
 * Default format style: one of the following aliases:
 *    short	   fmt_hm
 *    medium	 fmt_hms
 *    long	   fmt_hms
 *    full	   fmt_hms
 *    any other style is used as a SimpleDateFormat pattern
 */
public class TimeXFormat extends XFormatBase implements StyledXFormat, UnstyledXFormat
{
  /**
   * Maps short to fmt_hm and the other three aliases to fmt_hms, so medium, long and full print
   * the same.
   */
  private static final Map<String, String> styleAliases = new HashMap<String, String>();

  static
  {
    styleAliases.put("short", "fmt_hm");
    styleAliases.put("medium", "fmt_hms");
    styleAliases.put("long", "fmt_hms");
    styleAliases.put("full", "fmt_hms");
  }

  private DateFormat formatter;
  private String pattern;


  protected TimeXFormat()
  {
    super("time");
  }

  @Override
  public final void parse(Locale formatLoc, MessageParser parser)
  {
    // Uses the parser's locale rather than the formatLoc parameter.
    this.formatter = DateUtils.withGregorianCalendar(DateFormat.getTimeInstance(DateFormat.MEDIUM, parser.locale));
  }

  @Override
  public final void parse(String style, MessageParser parser) throws ParseException
  {
    // For example, "short" becomes "fmt_hm", while a style such as "HH:mm" is passed on unchanged.
    String s = styleAliases.containsKey(style) ? styleAliases.get(style) : style;
    this.pattern = s;

    this.formatter = DateFormatFactory.getTimeFormat(s, parser.locale);
    if (this.formatter == null) {
      try
      {
        this.formatter = new SimpleDateFormat(s, parser.locale);
      }
      catch (IllegalArgumentException ex)
      {
        // An invalid pattern becomes a ParseException at offset 0 and keeps the library's message
        // when there is one.
        String message = ex.getMessage() != null ? ": " + ex.getMessage() : "";
        throw new ParseException("invalid time format style" + message, 0);
      }
    }
  }

  @Override
  public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
  {
    Object value = index.resolve(arguments);
    if (value instanceof DateWithTimeZone) {
      sb.append(((DateWithTimeZone) value).format(this.formatter));
    } else {
      // DateFormat.format accepts a Date or a Number and throws IllegalArgumentException for other
      // types.
      sb.append(this.formatter.format(value));
    }
  }

  @Override
  protected final List<Object> getSampleArguments() {
    return Arrays.<Object>asList(new DateWithTimeZone("GMT"));
  }

  @Override
  public final TypeVariation getTypeVariation() {
    // The pattern is null when the format was parsed without a style.
    return new TypeVariation(this.typeName, new CustomStyle(pattern, getSampleArguments()));
  }
}
