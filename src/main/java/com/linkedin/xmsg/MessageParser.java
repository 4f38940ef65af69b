package com.linkedin.xmsg;

import com.linkedin.xmsg.info.ArgumentInfo;
import com.linkedin.xmsg.info.Placeholder;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * message parser
 *
 */
public class MessageParser extends SyntaxConstants {
  /**
   * Index given to static text segments, which take no argument; it marks them apart from
   * placeholders in mainIndexes.
   */
  private final Integer unknownIndex = new Integer(-1);

  /**
   * the resource bundle being parsed
   */
  public final ResourceBundle resourceBundle;

  /**
   * the locale in use
   */
  public final Locale locale;

  /**
   * record of the number, names, and types of the arguments
   */
  public ArgumentInfo argumentInfo = new ArgumentInfo();

  /**
   * whether to check types of the arguments as the message is parsed
   */
  private final boolean checkTypes;

  /**
   * constructor
   * @param locale the locale for the message
   * @param resourceBundle the resource bundle being parsed
   * @param checkTypes whether to check types of the arguments as the message is parsed
   */
  public MessageParser(Locale locale, ResourceBundle resourceBundle, boolean checkTypes) {
    this.resourceBundle = resourceBundle;
    // A null locale falls back to the JVM default, so locale is never null after construction.
    this.locale = locale != null ? locale : Locale.getDefault();
    this.checkTypes = checkTypes;
  }

  /**
   * constructor
   * @param locale the local for the message
   */
  public MessageParser(Locale locale) {
    // No resource bundle, and no type checking: argumentInfo stays empty.
    this(locale, null, false);
  }

  /**
   * infer the type of the argument based on the formatter used
   * @param argumentIndex the argument being formatted
   * @param format the format of the argument
   * @param indexStart position in the pattern, used for error reporting
   */
  public final void recordArgumentType(Index argumentIndex,
                                  XFormat format,
                                  int indexStart) throws ParseException {
    // With type checking off, nothing is recorded in argumentInfo and no conflict is ever raised.
    if (checkTypes) {
      Placeholder argument = argumentInfo.getOrCreatePlaceholder(argumentIndex);
      // A bare placeholder, or a format that reports no type, is recorded as Object.
      TypeVariation type = format == null ? new TypeVariation(Object.class) : format.getTypeVariation();
      if (type == null) {
        type = new TypeVariation(Object.class);
      }
      argument.typeVariations.add(type);
      argument.count = indexStart;

      // now test all the combinations of inferred types to make sure they don't conflict
      for (int i = 0; i < argument.typeVariations.size(); ++i) {
        TypeVariation type1 = argument.typeVariations.get(i);
        for (int j = i + 1; j < argument.typeVariations.size(); ++j) {
          TypeVariation type2 = argument.typeVariations.get(j);
          Class class1 = type1.valueClass;
          Class class2 = type2.valueClass;
          if ((class1 != null)&&(class2 != null)&&(!class1.equals(class2))&&(!"java.lang.Object".equals(class1))&&(!"java.lang.Object".equals(class2))) {
            // Related classes pass in either direction, e.g. Number then Integer; unrelated ones
            // such as Integer and String throw.
            if (!class1.isAssignableFrom(class2)&&(!class2.isAssignableFrom(class1))) {
              throw new ParseException("type for argument "+argument.index.toKey()+" does not match previous use, and neither can be converted to the other", argument .count);
            }
          }
        }
      }
    }
  }

  /**
   * parse the message
   * @param pattern
   * @return the Message object
   * @throws ParseException
   */
  public final Message parse(String pattern) throws ParseException {
    // The pattern is cut into numbered segments. Each run of static text and each brace group
    // takes the next formatCount key, and the LinkedHashMap keeps them in pattern order.
    CharIterator pos = new CharIterator(pattern);
    Map<Integer, XFormat> mainFormats = new LinkedHashMap<Integer,XFormat>();
    Map<Integer, Index> mainIndexes = new HashMap<Integer,Index>();
    char c = pos.current();
    int formatCount = 0;
    boolean dynamicFormats = false;
    while (c != '\uffff') {
      boolean isNew = false;
      if (c == '}') {
        throw new ParseException("uninitialized curly brace", pos.getIndex()-1);
      }
      StaticXFormat newFormat = null;
      if (c != '{' ) {
        String text = readStaticText(pos);
        // Only a pattern with no placeholder at all becomes a StaticMessage, e.g. "Hello"; "Hello
        // {0}" gives two segments.
        if ((formatCount == 0) && (pos.current() == '\uffff')) {
          return new StaticMessage(this.locale, text);
        }
        newFormat = new StaticXFormat(text);
        isNew = true;
      }
      if (isNew) {
        // This is static text which must be rematerialized
        mainFormats.put(formatCount, newFormat);
        mainIndexes.put(formatCount, new Index(this.unknownIndex));
      } else {
        int formatStart = pos.getIndex();
        c = pos.next();
        if (c == '\uffff') {
          throw new ParseException("missing closing brace", formatStart);
        }

        // start of a new replacement
        String formatType = null;
        String subFormatStyle = null;
        int formatTypeStartIndex = 0;
        int subFormatStyleStartIndex = 0;

        Index argumentIndex;
        // A digit or ':' starts an argument index. Anything else leaves the index empty and is
        // read as a function format name.
        if (Character.isDigit(c) || (c == ':')) {
          argumentIndex = readIndex(pos);
        } else {
          argumentIndex = new Index();
        }
        // A function format always reads a type. An indexed placeholder reads one only after a
        // comma: {0} has none, {0,number} has one.
        if ((argumentIndex.isEmpty) || (pos.current() == ',')) {
          if (!argumentIndex.isEmpty) {
            pos.next();
          }
          // argument specifies a format type or style
          formatTypeStartIndex = pos.getIndex();
          formatType = readArgumentType(pos);
          // Everything after the type up to the matching brace, nested braces included, becomes
          // the style.
          if (pos.current() != '}') {
            pos.next();
            subFormatStyleStartIndex = pos.getIndex();
            subFormatStyle = readUntil(pos, null);
            if (pos.current() == '\uffff') {
              throw new ParseException("missing closing brace", pos.getIndex());
            }
          }
        }
        // Consumes the closing brace of the placeholder.
        pos.next();
        XFormat newFormat1 = null;
        if (argumentIndex.isEmpty) {
          // function format
          newFormat1 = Config.getInstance().createFunctionFormat(formatType, subFormatStyle, this, formatTypeStartIndex, subFormatStyleStartIndex);
        } else if (formatType != null) {
          // record the type
          Config config = Config.getInstance();
          if (subFormatStyle != null) {
            newFormat1 = config.createStyledFormat(formatType, subFormatStyle, this, formatTypeStartIndex, subFormatStyleStartIndex);
          } else {
            newFormat1 = config.createUnstyledFormat(formatType, this, locale, formatTypeStartIndex);
          }
          recordArgumentType(argumentIndex, newFormat1, formatTypeStartIndex);
        } else {
          // A bare placeholder has no format here; it only marks the message as needing a locale
          // format factory.
          dynamicFormats = true;
          recordArgumentType(argumentIndex, null, formatTypeStartIndex);
        }
        mainFormats.put(formatCount, newFormat1);
        mainIndexes.put(formatCount, argumentIndex);
      }
      c = pos.current();
      ++formatCount;
    }

    Message result;
    // An empty pattern gives a StaticMessage of "".
    if (formatCount == 0) {
      result = new StaticMessage(this.locale, "");
    } else {
      DefaultXFormatFactory factory = null;
      if (dynamicFormats) {
        try {
          Config config = Config.getInstance();
          // Factories are cached per locale in config.extraFormats. The map is copied, extended
          // and reassigned, never changed in place, so a reader holding the old map never sees it
          // change.
          if ((config.extraFormats != null)&&((factory = config.extraFormats.get(locale))!=null)) {
            // okay - already computed
          } else {
            // try to use the format factory
            factory = new DefaultXFormatFactory(this, locale, config.defaultClassInfos);
            Map<Locale, DefaultXFormatFactory> format = (config.extraFormats== null) ? new HashMap() : new HashMap(config.extraFormats);
            format.put(locale, factory);
            config.extraFormats= format;
          }
        } catch (ConfigException ex) {
          throw new ParseException(ex.getMessage(), 0);
        }
      }

      // factory stays null when the pattern has no bare placeholder.
      result = new DynamicMessage(this.locale, mainFormats, mainIndexes, factory);
    }
    return result;
  }

  /**
   * read static text from the pattern. handle single quotes appropriately - this does
   * NOT preserve them
   * @param pos
   * @return the static text
   * @throws ParseException
   */
  private static String readStaticText(CharIterator pos) throws ParseException {
    // A doubled quote gives one quote anywhere. A single quote starts a literal section, braces
    // included, up to the next quote. E.g. it''s '{'x'}' reads as: it's {x}
    StringBuilder text = new StringBuilder();
    char c = pos.current();
    while ((c != '{')&&(c != '\uffff')) {
      if (c == '}') {
        throw new ParseException("uninitialized curly brace", pos.getIndex()-1);
      } else if (c == '\'') {
        // quoted text
        c = pos.next();
        if (c == '\'') {
          // double quote becomes single quote - always.
          c = pos.next();
          text.append('\'');
        } else {
          // single quote toggles
          int quoteStartIndex = pos.getIndex()-1;
          while (c != '\'') {
            if (c == '\uffff') {
              throw new ParseException("unterminated quote", quoteStartIndex);
            }
            text.append(c);
            c = pos.next();
          }
          c = pos.next();
        }
      } else {
        // regular text
        text.append(c);
        c = pos.next();
      }
    }
    return text.toString();
  }

  /**
   * read an index from the pattern. through either a comma or the end brace.
   * @param pos
   * @return the argument index
   * @throws ParseException
   */
  private static Index readIndex(CharIterator pos) throws ParseException {
    // The caller has already checked that the first character is a digit or ':'. Further
    // characters are kept while Index.isSeparator accepts them.
    char c = pos.current();
    StringBuilder exponentText = new StringBuilder();
    exponentText.append(c);
    c = pos.next();
    while (Index.isSeparator(c)) {
      exponentText.append(c);
      c = pos.next();
    }
    // Must stop on ',' or '}', which is left unconsumed for the caller.
    if ((c != ',') && (c != '}')) {
      throw new ParseException("Invalid index. Expected closing brace or comma: ",  pos.getIndex());
    }
    return Index.parse(exponentText.toString(), pos.getIndex());
  }

  /**
   * read an argument number (for some reason this ignores the , and } at the end)...
   * @param pos
   * @return the argument number
   * @throws ParseException
   */
  public final int readArgumentNumber(CharIterator pos) throws ParseException {
    // Reads decimal digits and then an optional identifier name right after them, e.g. 0user. The
    // terminating ',' or '}' is left unconsumed.
    char c = pos.current();
    int index = 0;
    if ((c >= '0')&&(c <= '9')) {
      index = c - '0';
      c = pos.next();
      while ((c >= '0')&&(c <= '9')) {
        index = 10 * index + c - '0';
        c = pos.next();
      }
    } else {
      throw new ParseException("argument number expected", pos.getIndex());
    }
    if (Character.isJavaIdentifierStart(c)) {
      int identifierStart = pos.getIndex();
      do {
        c = pos.next();
      } while (Character.isJavaIdentifierPart(c));
      if (c == '\uffff') {
        throw new ParseException("missing closing brace", pos.getIndex());
      } else if ((c != '}') && (c != ',')) {
        throw new ParseException("invalid argument name", pos.getIndex());
      } else if (checkTypes) {
        String name = pos.substring(identifierStart, pos.getIndex());
        Placeholder argument = argumentInfo.getOrCreatePlaceholder(new Index(index));
        if ((argument.index.text != null)&&(!name.equals(argument.index.text))) {
          throw new ParseException("argument "+index+" given conflicting names '"+argument.index.text+"' and '"+name+"'", pos.getIndex());
        } else {
          argument.index.text = name;
        }
      }
    }
    if ((c != '}') && (c != ',')) {
      throw new ParseException("closing brace or comma expected", pos.getIndex());
    }
    return index;
  }

  /**
   * read an argument type from the pattern. ends with a comma or the end brace character.
   * @param pos
   * @return the argument type
   * @throws ParseException
   */
  private static String readArgumentType(CharIterator pos) throws ParseException {
    // The type must be a Java identifier, e.g. number. The position is left on the terminating ','
    // or '}'.
    char c = pos.current();
    if (!Character.isJavaIdentifierStart(c)) {
      throw new ParseException("invalid character in argument type", pos.getIndex());
    }
    int identifierStart = pos.getIndex();
    do {
      c = pos.next();
    } while (Character.isJavaIdentifierPart(c));
    if (c == '\uffff') {
      throw new ParseException("missing closing brace", pos.getIndex());
    } else if ((c != '}') && (c != ',')) {
      throw new ParseException("invalid character in argument format type", pos.getIndex());
    }
    return pos.substring(identifierStart, pos.getIndex());
  }

  /**
   * read the message text until we encounter one of the specified characters, or
   * an end character that is not nested inside braces. quoted sections are skipped.
   *
   * @param pos the message text
   * @param cs the characters to terminate the search
   * @return the text
   * @throws ParseException
   */
  public static String readUntil(CharIterator pos, String cs) throws ParseException {
    // Nested brace groups are kept whole: for x{y}z} this returns x{y}z and stops on the last
    // brace. Braces and cs characters inside quotes do not end the read.
    char c = pos.current();
    int braceCount = 0;
    int start = pos.getIndex();
    while ((braceCount > 0) || ((c != '}') && (c != '\uffff') && ((cs == null) || (cs.indexOf(c) == -1))))  {
      // Running out of text is an error only inside a nested group; at depth zero the caller
      // checks for it.
      if ((c == '\uffff') && (braceCount > 0)) {
        throw new ParseException("missing closing brace", pos.getIndex());
      } else if (c == '{') {
        ++braceCount;
      } else if (c == '}') {
        --braceCount;
      } else if (c == '\'') {
        // skip quoted sections
        int quoteStart = pos.getIndex();
        do {
          c = pos.next();
          if (c == '\uffff') {
            throw new ParseException("unterminated quote", quoteStart);
          }
        } while (c != '\'');
      }
      c = pos.next();
    }
    // The text comes back raw, with quotes still in it.
    return pos.substring(start, pos.getIndex());
  }
}
