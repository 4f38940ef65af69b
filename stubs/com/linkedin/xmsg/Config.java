/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * the registry of format types. It names the XFormat class that serves each argument format type
 * ({0,number,...}) and each function format ({lpad,...}), makes and parses an instance per
 * placeholder, tells the class of value each argument format type takes (argumentClasses), and
 * lists the formats that bare placeholders ({0}) get by the class of their value
 * (defaultClassInfos). Per-locale factories for bare placeholders are cached in extraFormats. */
package com.linkedin.xmsg;

import com.linkedin.xmsg.def.AnchorXFormat;
import com.linkedin.xmsg.def.BooleanXFormat;
import com.linkedin.xmsg.def.CentreXFormat;
import com.linkedin.xmsg.def.ChoiceXFormat;
import com.linkedin.xmsg.def.DateXFormat;
import com.linkedin.xmsg.def.DefaultDateXFormat;
import com.linkedin.xmsg.def.DefaultXFormat;
import com.linkedin.xmsg.def.GenderXFormat;
import com.linkedin.xmsg.def.LPadXFormat;
import com.linkedin.xmsg.def.ListXFormat;
import com.linkedin.xmsg.def.MapXFormat;
import com.linkedin.xmsg.def.NameXFormat;
import com.linkedin.xmsg.def.NumberXFormat;
import com.linkedin.xmsg.def.PossessiveXFormat;
import com.linkedin.xmsg.def.RPadXFormat;
import com.linkedin.xmsg.def.RefXFormat;
import com.linkedin.xmsg.def.RepeatXFormat;
import com.linkedin.xmsg.def.SalutationXFormat;
import com.linkedin.xmsg.def.SubsXFormat;
import com.linkedin.xmsg.def.SuffixXFormat;
import com.linkedin.xmsg.def.TextXFormat;
import com.linkedin.xmsg.def.TimeXFormat;

import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Config {
  private static final Config INSTANCE = new Config();

  /** Argument format type name to the XFormat class that serves it. */
  private final Map<String, Class<? extends XFormat>> argumentFormats = new HashMap<String, Class<? extends XFormat>>();

  /** Function format name to the XFormat class that serves it. */
  private final Map<String, Class<? extends XFormat>> functionFormats = new HashMap<String, Class<? extends XFormat>>();

  /** Argument format type name to the class of value it takes; other names (and null) take Object. */
  public final Map<String, Class<?>> argumentClasses;

  /** For bare placeholders: the value class to the format that shows such values, tried in order. */
  public final Map<Class<?>, Class<? extends UnstyledXFormat>> defaultClassInfos;

  /** The bare-placeholder format factory made for each locale so far. */
  public volatile Map<Locale, DefaultXFormatFactory> extraFormats;

  private Config() {
    argumentFormats.put("text", TextXFormat.class);
    argumentFormats.put("date", DateXFormat.class);
    argumentFormats.put("time", TimeXFormat.class);
    argumentFormats.put("number", NumberXFormat.class);
    argumentFormats.put("choice", ChoiceXFormat.class);
    argumentFormats.put("boolean", BooleanXFormat.class);
    argumentFormats.put("map", MapXFormat.class);
    argumentFormats.put("anchor", AnchorXFormat.class);
    argumentFormats.put("suffix", SuffixXFormat.class);
    argumentFormats.put("list", ListXFormat.class);
    argumentFormats.put("possessive", PossessiveXFormat.class);
    argumentFormats.put("salutation", SalutationXFormat.class);
    argumentFormats.put("name", NameXFormat.class);

    functionFormats.put("gender", GenderXFormat.class);
    functionFormats.put("lpad", LPadXFormat.class);
    functionFormats.put("rpad", RPadXFormat.class);
    functionFormats.put("centre", CentreXFormat.class);
    functionFormats.put("repeat", RepeatXFormat.class);
    functionFormats.put("subs", SubsXFormat.class);
    functionFormats.put("ref", RefXFormat.class);

    Map<String, Class<?>> classes = new HashMap<String, Class<?>>();
    classes.put(null, Object.class);
    classes.put("text", Object.class);
    classes.put("date", Date.class);
    classes.put("time", Date.class);
    classes.put("number", Number.class);
    classes.put("choice", Number.class);
    classes.put("boolean", Boolean.class);
    classes.put("map", Map.class);
    classes.put("anchor", Object.class);
    classes.put("suffix", String.class);
    classes.put("list", List.class);
    classes.put("possessive", Object.class);
    classes.put("salutation", Object.class);
    classes.put("name", Object.class);
    argumentClasses = Collections.unmodifiableMap(classes);

    Map<Class<?>, Class<? extends UnstyledXFormat>> defaults = new LinkedHashMap<Class<?>, Class<? extends UnstyledXFormat>>();
    defaults.put(Date.class, DefaultDateXFormat.class);
    defaults.put(Number.class, NumberXFormat.class);
    defaults.put(Object.class, DefaultXFormat.class);
    defaultClassInfos = Collections.unmodifiableMap(defaults);
  }

  public static Config getInstance() {
    return INSTANCE;
  }

  /** A function format, e.g. {lpad,{0},8}: {@code style} is everything after the name. */
  public XFormat createFunctionFormat(String formatType, String style, MessageParser parser,
                                      int formatTypeStartIndex, int styleStartIndex) throws ParseException {
    Class<? extends XFormat> type = functionFormats.get(formatType);
    if (type == null) {
      throw new ParseException("unknown function format: " + formatType, formatTypeStartIndex);
    }
    return parseStyled(instantiate(type, formatType, formatTypeStartIndex), formatType, style, parser, styleStartIndex);
  }

  /** An argument format with a style, e.g. {0,number,integer}. */
  public XFormat createStyledFormat(String formatType, String style, MessageParser parser,
                                    int formatTypeStartIndex, int styleStartIndex) throws ParseException {
    Class<? extends XFormat> type = argumentFormats.get(formatType);
    if (type == null) {
      throw new ParseException("unknown format type: " + formatType, formatTypeStartIndex);
    }
    return parseStyled(instantiate(type, formatType, formatTypeStartIndex), formatType, style, parser, styleStartIndex);
  }

  /** An argument format without a style, e.g. {0,number}. */
  public XFormat createUnstyledFormat(String formatType, MessageParser parser, Locale locale,
                                      int formatTypeStartIndex) throws ParseException {
    Class<? extends XFormat> type = argumentFormats.get(formatType);
    if (type == null) {
      throw new ParseException("unknown format type: " + formatType, formatTypeStartIndex);
    }
    XFormat format = instantiate(type, formatType, formatTypeStartIndex);
    if (!(format instanceof UnstyledXFormat)) {
      throw new ParseException("format type " + formatType + " requires a format style", formatTypeStartIndex);
    }
    ((UnstyledXFormat) format).parse(locale, parser);
    return format;
  }

  private static XFormat parseStyled(XFormat format, String formatType, String style, MessageParser parser,
                                     int styleStartIndex) throws ParseException {
    if (!(format instanceof StyledXFormat)) {
      throw new ParseException("format type " + formatType + " takes no format style", styleStartIndex);
    }
    try {
      ((StyledXFormat) format).parse(style, parser);
    } catch (ParseException e) {
      // offsets within the style become offsets within the whole pattern
      throw new ParseException(e.getMessage(), styleStartIndex + Math.max(e.getErrorOffset(), 0));
    }
    return format;
  }

  /**
   * Makes a format of {@code type}: through its (String typeName) constructor when it has one,
   * else through its no-argument one. The format classes keep their constructors protected.
   */
  static <T> T instantiate(Class<T> type, String typeName, int offset) throws ParseException {
    try {
      Constructor<T> constructor;
      T format;
      try {
        constructor = type.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        format = constructor.newInstance(typeName);
      } catch (NoSuchMethodException e) {
        constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        format = constructor.newInstance();
      }
      return format;
    } catch (ReflectiveOperationException e) {
      ParseException error = new ParseException("cannot create format " + type.getName() + ": " + e, offset);
      error.initCause(e);
      throw error;
    }
  }
}
