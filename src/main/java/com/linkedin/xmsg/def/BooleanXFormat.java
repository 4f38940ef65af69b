/*
 * Chooses one of up to two sub-messages by a Boolean argument, using a style such as
 * true#...|false#.... parse, which must run first, compiles each message into messagesByValue.
 * format2 resolves the argument and formats the matching message into the buffer. Keys are matched
 * ignoring case, and a blank style is rejected.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;
import com.linkedin.xmsg.util.Utils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BooleanXFormat extends XFormatBase implements StyledXFormat {

  public static final List<Object> booleanValues = Collections.unmodifiableList(Arrays
      .asList(new Object[]{true, false}));

  /**
   * Insertion-ordered, with at most one entry per Boolean value; a key the style leaves out has no
   * entry.
   */
  private Map<Boolean, Message> messagesByValue;

  @Override
  public void parse(String style, MessageParser messageParser) throws ParseException {
    if (Utils.isBlank(style)) {
      throw new ParseException("boolean placeholder requires format style", 0);
    }

    messagesByValue = new LinkedHashMap<Boolean, Message>();
    CharIterator cci = new CharIterator(style);

    while (true) {
      int currentIndex = cci.getIndex();

      String keyString = MessageParser.readUntil(cci, "#");
      // end of the style reached before '#'
      if (cci.current() == '\uffff') {
        throw new ParseException("error in map argument: # expected", currentIndex);
      }
      cci.next();

      String token = trimStyleKey(keyString, cci, "boolean");
      // Style keys are registered as written, so "TRUE" and "true" differ here; the put check
      // below catches them as the same value.
      addStyleKey(token,
          "duplicate key '" + token + "' in format style of boolean placeholder");

      if (!Boolean.TRUE.toString().equalsIgnoreCase(token) && !Boolean.FALSE.toString().equalsIgnoreCase(token)) {
        throw new ParseException("found invalid key '" + token
          + "' in pattern definition. Key must be either '" + Boolean.TRUE.toString()
          + "' or '" + Boolean.FALSE.toString() + "'!", currentIndex);
      }
      // parseBoolean ignores case, so after the check above "True" yields true and "FALSE" yields
      // false.
      boolean boolValue = Boolean.parseBoolean(token);
      String messageKey = MessageParser.readUntil(cci, "|");
      // put hands back any message already stored for this value, so a second key with the same
      // meaning throws.
      Message oldMessage = messagesByValue.put(boolValue, messageParser.parse(messageKey));
      // key exists multiple times
      if (oldMessage != null) {
          throw new ParseException("found duplicate key '" + boolValue +
              "'. Keys must be unique!", currentIndex);
      }

      char tokenDelimiter = cci.current();
      cci.next();

      if (tokenDelimiter != '|') {
        break;
      }
    }
  }

  @Override
  public void format2(Index index, Object[] arguments, Map<String, Object> cultureInfo,
      StringBuilder sb) {
    // A null argument finds no entry and produces no output, as does a value whose key is missing
    // from the style.
    Boolean value = (Boolean) index.resolve(arguments);

    Message message = messagesByValue.get(value);
    // a value without a message in the style produces no output
    if (message != null) {
      message.format(arguments, cultureInfo, sb);
    }
  }

  @Override
  public List<Object> getSampleArguments() {
    // Both values are returned as samples, in true, false order.
    return booleanValues;
  }

  @Override
  public TypeVariation getTypeVariation() {
    return new TypeVariation(typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
  }

  protected BooleanXFormat() {
    super(null);
  }
}
