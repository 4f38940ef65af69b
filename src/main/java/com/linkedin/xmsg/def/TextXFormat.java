/*
 * Passes the argument's text through, optionally wrapped in a prefix and suffix and followed by a
 * possessive ending. The style is a list of entries separated by '|': key#value for prefix and
 * suffix, or the bare key possessive, which builds a nested PossessiveXFormat. Each key is
 * registered through addStyleKey, so a repeated key is rejected. format2 writes nothing for null
 * or blank values, so the prefix and suffix appear only around non-empty text, and it writes
 * prefix, value, possessive ending and suffix in that order.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.XFormat;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;
import com.linkedin.xmsg.util.Utils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A pass-through function for text
 *
 * Default format style: <attr>[#<value>] entries separated by '|',
 * attributes "prefix" and "suffix" (with a value) or "possessive"
 *
 */
public class TextXFormat extends XFormatBase implements StyledXFormat, UnstyledXFormat, PrefixSuffixSupport
{
  private String prefix = null;
  private String suffix = null;
  private XFormat nestedFormat = null;


  public TextXFormat(String fmt)
  {
    super(fmt);
  }

  @Override
  public final void parse(String style, MessageParser parser) throws ParseException
  {
    if (!Utils.isBlank(style)) {
      CharIterator iter = new CharIterator(style);

      char cc;
      do {
        // Start of the entry, used as the error offset when a prefix or suffix has no value.
        int index = iter.getIndex();
        String key = MessageParser.readUntil(iter, "#");
        if ("possessive".equals(key))
        {
          // The nested format chooses its possessive rule from the parser's locale.
          PossessiveXFormat poss = new PossessiveXFormat(key);
          poss.parse(parser.locale, parser);
          this.nestedFormat = poss;
        }
        else {
          // Every key other than possessive needs a '#' followed by a value.
          if(iter.current() == '\uffff')
            throw new ParseException("error in text format style: # expected", iter.getIndex());

          //Chew the #
          iter.next();

          // The value runs up to the next '|' or the end of the style.
          String value = MessageParser.readUntil(iter, "|");

          if ("prefix".equals(key)) {
            if (value != null)
            {
              this.prefix = value;
            }
            else
            {
              throw new ParseException(
                  String.format("format style %s requires a value: %s#<text>", "prefix", key),
                  index);
            }
          } else if ("suffix".equals(key)) {
            if (value != null)
            {
              this.suffix = value;
            }
            else
            {
              throw new ParseException(
                  String.format("format style %s requires a value: %s#<text>", "suffix", key),
                  index);
            }
          } else {
            throw new ParseException(
                String.format("unsupport text format style attribute: %s#%s", key, value),
                iter.getIndex());
          }
        }

        // For example, "prefix#a|prefix#b" fails on the second entry.
        addStyleKey(key, String.format("duplicate key '%s' in format style of text placeholder", key));

        // check for separator or end of string
        cc = iter.current();
        // Steps past the '|' so the next pass starts at the next key; the loop continues only
        // while that character was '|'.
        iter.next();
      } while(cc == '|');
    }
  }

  @Override
  public final void parse(Locale formatLoc, MessageParser parser) {   }

  @Override
  public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
  {
    Object value = index.resolve(arguments);
    // For example, with "prefix#(|suffix#)" and the argument "Bob" the output is "(Bob)", and a
    // blank argument yields no output at all.
    if (value == null || Utils.isBlank(value.toString())) return;

    if(this.prefix != null)
      sb.append(this.prefix);

    sb.append(value);

    if(this.nestedFormat != null)
    {
      StringBuilder buf = new StringBuilder();
      // The nested possessive receives the value's text as argument 0 of a one-element array.
      this.nestedFormat.format2(new Index(0), new Object[] {value.toString()} , params, buf);
      sb.append(buf);
    }

    if(this.suffix != null)
      sb.append(this.suffix);
  }

  @Override
  protected final List<Object> getSampleArguments() {
    return Arrays.<Object>asList("Alfred");
  }

  @Override
  public final TypeVariation getTypeVariation() {
    return new TypeVariation(this.typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
  }
}
