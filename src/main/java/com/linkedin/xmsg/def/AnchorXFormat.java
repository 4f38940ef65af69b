/*
 * Renders an HTML anchor element from one placeholder argument and a style of key#message pairs
 * separated by '|'. parse fills textMessage, which is required, and optionally titleMessage, each
 * a sub-message compiled by the MessageParser, so parse must run before format2. format2 turns the
 * argument into an attribute map and writes each attribute with its double quotes replaced by
 * &quot;. It adds a formatted title only when the map has none, then writes the formatted text
 * message as the element body.
 */
package com.linkedin.xmsg.def;

import com.linkedin.util.xmsg.Anchor;
import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorXFormat extends XFormatBase implements StyledXFormat {

  /**
   * Required body message, set once by parse from the 'text' key; format2 appends its output
   * without escaping.
   */
  private Message textMessage;

  /**
   * Optional message from the 'title' key, used only when the argument supplies no title
   * attribute.
   */
  private Message titleMessage;

  @Override
  public void parse(String style, MessageParser messageParser) throws ParseException {

    CharIterator cci = new CharIterator(style);

    // Each pass reads one key, a '#', and a message up to '|'; the loop ends when the character
    // after the message is not '|', such as the end of the style.
    while (true) {
      String keyString = MessageParser.readUntil(cci, "#");
      // end of the style reached before '#'
      if (cci.current() == '\uffff') {
        throw new ParseException("error in anchor argument: #  expected", cci.getIndex());
      }
      cci.next();

      String token = trimStyleKey(keyString, cci, "anchor");

      if ("text".equals(token)) {
        // A repeated key is caught here, before addStyleKey is reached, so this is the message
        // reported.
        if (textMessage != null) {
          throw new ParseException("error in anchor: " + "duplicate key '" + token + "'",
              cci.getIndex());
        }
        String textKey = MessageParser.readUntil(cci, "|");
        textMessage = messageParser.parse(textKey);
      } else if ("title".equals(token)) {
        if (titleMessage != null) {
          throw new ParseException("error in anchor: " + "duplicate key '" + token + "'",
              cci.getIndex());
        }
        String titleKey = MessageParser.readUntil(cci, "|");
        titleMessage = messageParser.parse(titleKey);
      } else {
        throw new ParseException("error in anchor argument: unknown key '" + token + "'",
            cci.getIndex());
      }

      addStyleKey(token, "duplicate key '" + token + "' in format style of anchor placeholder");

      final char tokenDelimiter = cci.current();
      cci.next();

      if (tokenDelimiter != '|') {
        break;
      }
    }

    // format2 formats textMessage unconditionally, so a style without 'text' is rejected; the
    // position is -1 because no single character is at fault.
    if (textMessage == null) {
      throw new ParseException("error in anchor: " + "missing key 'text'", -1);
    }
  }

  private static String escapeQuotes(String s) {
    return s == null ? null : s.replaceAll("\"", "&quot;");
  }

  @Override
  public void format2(Index index, Object[] arguments, Map<String, Object> cultureInfo,
      StringBuilder sb) {
    // arg index 0..n is the anchor, from the arguments
    Object attributesO = index.resolve(arguments);

    Map<String, String> attributeMap;
    // A plain string becomes the href, so "/a" with style text#Go yields <a href="/a"> followed by
    // the text output and </a>; any argument that is neither a String nor a Map is cast to Anchor.
    if (attributesO instanceof String) {
      attributeMap = new HashMap<String, String>();
      attributeMap.put("href", (String) attributesO);
    } else if (attributesO instanceof Map) {
      attributeMap = (Map<String, String>) attributesO;
    } else {
      attributeMap = ((Anchor) attributesO).getAttributes();
    }

    boolean hasTitle = attributeMap.containsKey("title");

    sb.append("<a");
    for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
      sb.append(" ").append(entry.getKey()).append("=\"").append(escapeQuotes(entry.getValue()))
          .append("\"");
    }

    if (!hasTitle && titleMessage != null) {
      sb.append(" ").append("title=\"");
      StringBuilder titleSB = new StringBuilder();
      titleMessage.format(arguments, cultureInfo, titleSB);
      sb.append(escapeQuotes(titleSB.toString())).append("\"");
    }

    sb.append(">");
    textMessage.format(arguments, cultureInfo, sb);
    sb.append("</a>");
  }

  @Override
  protected List<Object> getSampleArguments() {
    return Arrays.asList(new Object[]{"/path/to/resource"});
  }

  @Override
  public TypeVariation getTypeVariation() {
    return new TypeVariation(typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
  }

  protected AnchorXFormat() {
    super(null);
  }

}
