/*
 * Appends a sub-message a number of times, with the count given as a literal decimal integer or
 * read from an argument at format time. parse parses the text before the first comma as a
 * sub-message, then reads either {n}, which sets nested and records the argument type, or a run of
 * digits into count. format2 formats the sub-message once and appends that same text cnt times, so
 * every repetition is identical.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * Repeat a sub-message a specific number of times or based on an argument.
 * Default format style: <sub-message>,(#|{index})
 */
public class RepeatXFormat extends XFormatBase implements StyledXFormat {
  private Message message;
  private boolean nested;
  private int countArgIndex;
  private int count;

  protected RepeatXFormat()
  {
    super(null);
  }

  @Override
  public final void parse(String style, MessageParser parser) throws ParseException {
    if (style == null)
      throw new ParseException("repeat function requires arguments", 0);

    CharIterator iter = new CharIterator(style);
    String mText = MessageParser.readUntil(iter, ",");
    this.message = parser.parse(mText);
    // A comma separating the sub-message from the count is mandatory.
    if(iter.current() != ',')
      throw new ParseException("repeat multiple argument expected", iter.getIndex());

    int code = iter.next();
    if (code == '{')
    {
      this.nested = true;
      int startPos = iter.getIndex();
      // Steps past the opening brace before the argument number is read.
      iter.next();
      this.countArgIndex = parser.readArgumentNumber(iter);
      if(iter.current() != '}')
        throw new ParseException("closing brace for nested argument reference expected", iter.getIndex());

      code = iter.next();
      parser.recordArgumentType(new Index(this.countArgIndex), this, startPos);
    }
    else
    {
      // A literal count is accumulated digit by digit; for example, "12" yields 1 and then 1*10+2
      // = 12.
      if (!Character.isDigit((char)code)) {
        throw new ParseException("nested argument or positive integer expected", iter.getIndex());
      }
      this.nested = false;
      this.count = code - '0';
      while((code = iter.next()) != '\uffff' && Character.isDigit((char)code))
        this.count = this.count*10 + code - '0';
    }

    // Anything left after the count or the closing brace is rejected, so "x,3a" fails.
    if(code != '\uffff')
      throw new ParseException("brace or comma expected", iter.getIndex());
  }

  @Override
  public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb) {
    int cnt;
    if (this.nested)
    {
      // A missing arguments array, an index outside it, or a null value all give a count of zero;
      // a non-null value must be a Number.
      if (arguments != null && this.countArgIndex < arguments.length)
      {
        Number n = (Number)arguments[this.countArgIndex];
        if (n != null)
          cnt = n.intValue();
        else
          cnt = 0;
      }
      else
        cnt = 0;
    }
    else
      cnt = this.count;

    StringBuilder buf = new StringBuilder();
    this.message.format(arguments, params, buf);
    // A count of zero or below appends nothing.
    for(int i = 0; i < cnt; i++)
      sb.append(buf);
  }

  @Override
  protected final List<Object> getSampleArguments() {
    return null;
  }

  @Override
  public final TypeVariation getTypeVariation() {
    return new TypeVariation("number", null);
  }
}
