/*
 * Selects a sub-message by a numeric value derived from the argument, from a style of entries such
 * as 0#none|1#one|1<many. parse reads each limit with its separator, checks that numeric limits
 * strictly increase, compiles each message and groups the entries in FormatStyles. It then builds
 * one MessageLookup: CategoryMessageLookup when any key is a plural category name, otherwise
 * NumberMessageLookup. format2 turns the argument into a double and formats the message the lookup
 * returns, and getSampleArguments asks the same lookup for example values.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.GrammaConfig;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;
import com.linkedin.xmsg.util.Utils;

import java.text.ChoiceFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ChoiceXFormat extends XFormatBase implements StyledXFormat {

  /**
   * Set once at the end of parse; format2 and getSampleArguments both depend on it.
   */
  private MessageLookup lookup;

  @Override
  public void parse(String style, MessageParser messageParser) throws ParseException {
    CharIterator cci = new CharIterator(style);

    // lastValue and valueCount enforce increasing order across numeric entries only; category
    // entries skip the check.
    double lastValue = 0;
    int valueCount = 0;
    boolean hasCategory = false;
    FormatStyles formatStyles = new FormatStyles();
    while (true) {
      final int startPosition = cci.getIndex();

      String keyString = MessageParser.readUntil(cci, "+<#\u2264");

      char nextChar = cci.current();
      String token = String.format("%s%s", keyString, (nextChar == '<' || nextChar == '+' ? nextChar : ""));
      addStyleKey(token, "duplicate key '" + token + "' in format style of choice placeholder");

      // end of the style reached before a separator
      if (nextChar == '\uffff') {
        final int endPosition = cci.getIndex();
        throw new ParseException("error in choice argument: one of <, # or \u2264 expected",
            endPosition);
      }
      // nextChar still holds the separator; below it decides whether the limit is exclusive and
      // which list the entry joins.
      cci.next();

      GrammaConfig.Category category = null;
      double value = 0;
      final String numberText = trimStyleKey(keyString, cci, "choice");

      if (numberText.equals("\u221e")) {
        value = Double.POSITIVE_INFINITY;
      } else if (numberText.equals("-\u221e")) {
        value = Double.NEGATIVE_INFINITY;
      } else {
        try {
          value = Double.parseDouble(numberText);
          // A '<' limit is exclusive: nextDouble(1.0) is the smallest double above 1.0, so 1<many
          // covers values greater than 1 while 1#one still owns exactly 1. The infinity forms are
          // never shifted.
          if (nextChar == '<') {
            value = ChoiceFormat.nextDouble(value);
          }
        } catch (NumberFormatException ex) {
          // Text that is not a number is read as a plural category name; text that names no
          // category fails.
          category = GrammaConfig.Category.parse(numberText);
          if (category == null) {
            throw new ParseException("error in choice argument: invalid number or category",
                startPosition);
          }
          hasCategory = true;
        }
      }

      if (category == null) {
        // Each numeric limit must be strictly above the previous one, so 0#a|1#b|1<c passes while
        // 2#a|1#b fails.
        if (valueCount != 0 && value <= lastValue) {
          throw new ParseException("error in choice argument: higher number expected",
              startPosition);
        }
        lastValue = value;
        ++valueCount;
      }

      final String messageKey = MessageParser.readUntil(cci, "|");
      final Message message = messageParser.parse(messageKey);
      if (category != null) {
        final int endPosition = cci.getIndex();
        // Category entries keep their end position so a later missing-category error can point
        // into the style.
        formatStyles.categories.add(category);
        formatStyles.categoryEntries.add(
            new FormatStyleEntry(
                endPosition,
                category,
                message)
        );
      } else {
        final int endPosition = cci.getIndex();
        FormatStyleEntry formatStyleEntry = new FormatStyleEntry(endPosition, value, message);
        formatStyles.entries.add(formatStyleEntry);
        if (nextChar == '<') {
            formatStyles.lessThanEntries.add(formatStyleEntry);
        } else {
            formatStyles.equalEntries.add(formatStyleEntry);
        }
      }

      final char tokenDelimiter = cci.current();
      cci.next();

      if (tokenDelimiter != '|') {
        break;
      }
    }

    if (hasCategory) {
      lookup = new CategoryMessageLookup(formatStyles, messageParser.locale);
    } else {
      lookup = new NumberMessageLookup(formatStyles);
    }
  }

  @Override
  public void format2(Index index, Object[] arguments, Map<String, Object> cultureInfo,
      StringBuilder sb) {
    double value = 0;
    Object numberO = index.resolve(arguments);

    // numbers are used as they are, collections, maps and arrays by their size,
    // anything else is parsed from its text
    if (numberO instanceof Number) {
      value = ((java.lang.Number) numberO).doubleValue();
    } else if (numberO instanceof Collection) {
      value = ((java.util.Collection<?>) numberO).size();
    } else if (numberO instanceof Map) {
      value = ((java.util.Map<?, ?>) numberO).size();
    } else if (numberO.getClass().isArray()) {
      value = java.lang.reflect.Array.getLength(numberO);
    } else {
      value = Utils.parseDigits(numberO.toString());
    }

    // The lookup sees only this double, so a list of three items chooses like the number 3.
    Message message = lookup.messageFor(value);
    message.format(arguments, cultureInfo, sb);
  }

  @Override
  public List<Object> getSampleArguments() {
    return lookup.supportedValues();
  }

  @Override
  public TypeVariation getTypeVariation() {
    return new TypeVariation(typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
  }

  protected ChoiceXFormat() {
    super(null);
  }

  /**
   * Strategy chosen by parse: messageFor maps a value to the message to format, and
   * supportedValues lists sample values for the type variation.
   */
  private interface MessageLookup {
    public Message messageFor(double value);

    public List<Object> supportedValues();
  }

  private static class CategoryMessageLookup implements MessageLookup {

    /**
     * When any category is used, both singular and plural must be present; plural is also the last
     * fallback in messageFor.
     */
    private static final Set<GrammaConfig.Category> requiredCategories =
      Collections.unmodifiableSet(new HashSet<GrammaConfig.Category>(Arrays.asList(
            GrammaConfig.Category.singular,
            GrammaConfig.Category.plural
          )
        )
      );

    private final Locale locale;

    private final Map<String, Message> messagesByKey;

    private final List<FormatStyleEntry> rangeEntries;

    /**
     * Digits only, so a key such as "-1" counts as categorical in supportedValues.
     */
    private static final Pattern numberPattern = Pattern.compile("\\d+");

    public CategoryMessageLookup(FormatStyles formatStyles, Locale locale) throws ParseException {
      this.locale = locale;

      messagesByKey = new HashMap<String, Message>();
      // Always true when built from parse, since hasCategory is set only after a category was
      // added; the error points at the end of the last category entry.
      if (formatStyles.categories.size() > 0) {
        if (!formatStyles.categories.containsAll(requiredCategories)) {
          int position = formatStyles.categoryEntries.get(formatStyles.categoryEntries.size() - 1).position;
          throw new ParseException(
              "error in choice argument: required categories are "
                  + GrammaConfig.Category.join(requiredCategories),
              position
          );
        }
      }

      rangeEntries = formatStyles.lessThanEntries;
      for (FormatStyleEntry entry : formatStyles.equalEntries) {
        // Limits are truncated to long, so both 1#one and a limit of 1.5 are stored under "1".
        messagesByKey.put(String.valueOf((long) entry.value), entry.message);
      }
      for (FormatStyleEntry entry : formatStyles.categoryEntries) {
        messagesByKey.put(entry.category.name(), entry.message);
      }
    }

    @Override
    public Message messageFor(double value) {
      // Order of lookup: exact whole-number key, then the highest '<' limit at or below the value,
      // then the locale's plural rule, then plural. Truncation means 1.7 matches the key "1".
      String valueString = String.valueOf((long)value);
      Message message = messagesByKey.get(valueString);
      if (message == null) {
        Message rangeMessage = null;
        if (rangeEntries.size() == 0) {
          rangeMessage = null;
        } else {
          // Stops at the first limit above the value; with limits just above 1 and 5, value 3 ends
          // with the first one's message and value 0 finds none.
          for (int i = 0 ; i < rangeEntries.size() && !(value < rangeEntries.get(i).value) ; i++) {
            rangeMessage = rangeEntries.get(i).message;
          }
        }
        message = rangeMessage;

        if (message == null) {
          // Rules get the absolute whole number, so -2 is looked up as "2".
          if (value < 0) {
              valueString = String.valueOf((long)(-1 * value));
          }
          GrammaConfig grammaConfig = GrammaConfig.getInstance();
          // Rules are keyed by the parser's locale; a locale without a rule uses the default rule.
          GrammaConfig.GrammaRule rule = grammaConfig.rules.get(locale);
          if (rule == null) {
            rule = grammaConfig.defaultRule;
          }
          String category = rule.lookup(valueString);
          message = messagesByKey.get(category);
          // A category the rule yields but the style lacks falls back to plural, which the
          // constructor requires whenever categories are used.
          if (message == null) {
            message = messagesByKey.get(GrammaConfig.Category.plural.name());
          }
        }
      }
      return message;
    }

    @Override
    public List<Object> supportedValues() {
      Set<String> keys = messagesByKey.keySet();
      // keys are either categories, or numbers

      List values = new ArrayList();
      Set<String> numericKeys = new HashSet<String>();
      Set<String> categoricalKeys = new HashSet<String>();
      for (String key : keys) {
          if (numberPattern.matcher(key).matches()) {
              numericKeys.add(key);
          } else {
              categoricalKeys.add(key);
          }
      }
      for (String numKey : numericKeys) {
          values.add(Integer.parseInt(numKey));
      }

      // findNumbers receives the category keys and the list, along with the locale; the numeric
      // samples are already in that list.
      GrammaConfig.getInstance().findNumbers(categoricalKeys, values, locale);

      for (FormatStyleEntry entry : rangeEntries) {
          // Range samples use the ceiling of each shifted limit, so 1<many contributes 2.
          values.add((int) Math.ceil(entry.value));
      }

      // Sorts samples in ascending numeric order; numberComparator sends nulls to the end.
      Collections.sort(values, numberComparator);
      return new ArrayList<Object>(values);
    }

  }

  /**
   * Used when the style has only numeric limits; it picks the last limit not above the value, as
   * java.text.ChoiceFormat does.
   */
  private static class NumberMessageLookup implements MessageLookup {

    /**
     * Parallel arrays in style order; parse guarantees at least one limit and that limits strictly
     * increase.
     */
    private double[] thresholds;

    private Message[] messages;

    public NumberMessageLookup(FormatStyles formatStyles) {
      int entriesSize = formatStyles.entries.size();
      thresholds = new double[entriesSize];
      messages = new Message[entriesSize];
      FormatStyleEntry entry;
      for (int i = 0 ; i < entriesSize ; i++) {
        entry = formatStyles.entries.get(i);
        thresholds[i] = entry.value;
        messages[i] = entry.message;
      }
    }

    @Override
    public Message messageFor(double value) {
      int index = 0;
      int last = thresholds.length - 1;
      // With limits 0, just above 1, and 5, value 1 stays at index 0, value 3 moves to index 1,
      // value 7 to index 2, and values below 0 keep the first message.
      while (index < last && value >= thresholds[index + 1]) {
        ++index;
      }
      Message message = messages[index];
      return message;
    }

    @Override
    public List<Object> supportedValues() {
      List values = new ArrayList();
      for (int i = 0 ; i < thresholds.length ; i++) {
        // The ceiling turns an exclusive limit into the first whole number it covers; infinite
        // limits stay infinite.
        values.add(Double.valueOf(Math.ceil(thresholds[i])));
      }
      Collections.sort(values, numberComparator);
      return new ArrayList<Object>(values);
    }

  }

  // null sorts last
  private static final Comparator<Number> numberComparator = new Comparator<Number>() {
    @Override
    public int compare(Number o1, Number o2) {
      Double min1 = o1 == null ? Double.POSITIVE_INFINITY : o1.doubleValue();
      Double min2 = o2 == null ? Double.POSITIVE_INFINITY : o2.doubleValue();
      return min1.compareTo(min2);
    }
  };

  /**
   * Carries the parsed entries from parse to a lookup; entries holds every numeric entry in style
   * order, and each of these also sits in exactly one of lessThanEntries or equalEntries.
   */
  private static class FormatStyles {

    public List<FormatStyleEntry> entries = new ArrayList<FormatStyleEntry>();
    public List<FormatStyleEntry> lessThanEntries = new ArrayList<FormatStyleEntry>();
    public List<FormatStyleEntry> equalEntries = new ArrayList<FormatStyleEntry>();

    public List<FormatStyleEntry> categoryEntries = new ArrayList<FormatStyleEntry>();

    public Set<GrammaConfig.Category> categories = new HashSet<GrammaConfig.Category>();
  }

  private static class FormatStyleEntry {
    /**
     * Iterator index just after the entry's message, used for error positions.
     */
    public final int position;

    /**
     * Zero for category entries, while category is null for numeric ones.
     */
    public final double value;
    public final GrammaConfig.Category category;

    public final Message message;

    public FormatStyleEntry(int position, double value, Message message) {
      this.position = position;
      this.value = value;
      this.category = null;
      this.message = message;
    }

    public FormatStyleEntry(int position, GrammaConfig.Category category, Message message) {
      this.position = position;
      this.value = 0;
      this.category = category;
      this.message = message;
    }
  }
}
