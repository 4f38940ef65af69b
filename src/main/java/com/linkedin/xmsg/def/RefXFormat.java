/*
 * Formats another message from the resource bundle and fills its placeholders with arguments
 * listed in the style. parse reads the key up to the first comma and parses the bundle text with a
 * nested parser to learn its placeholder count. It then reads each comma-separated argument and
 * records in argIndexes how to obtain it: an outer argument number for {n}, -2 for a numeric
 * constant held in constants, or -1 for a sub-message held in messages. format2 uses these
 * parallel arrays to build the nested argument array, then formats the referenced message into the
 * output.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.ArgumentInfo;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reference another message and (optionally) provide arguments for its placeholders.
 * Default format style: <key>[,<argument1>[,<argument2>[ , ...]]]
 *
 * Arguments are specified either as constant values or as a message references using brace syntax (e.g. {3}).
 */
public class RefXFormat extends XFormatBase implements StyledXFormat
{
  private Message message;
  /**
   * Same length as the number of supplied arguments after parse; null when none were given.
   */
  private int[] argIndexes;
  private Message[] messages;
  /**
   * Only slots coded -2 in argIndexes are filled here, and only slots coded -1 are filled in
   * messages; the other slots stay null.
   */
  private Object[] constants;


  protected RefXFormat()
  {
    super(null);
  }

  @Override
  public final void parse(String style, MessageParser parser) throws ParseException
  {
    if (style == null)
    {
      throw new ParseException("ref function requires arguments", 0);
    }
    else
    {
      // The key is resolved in this bundle, so parsing cannot continue without one.
      ResourceBundle bundle = parser.resourceBundle;
      if (bundle == null)
        throw new ParseException("ref function requires a resource bundle", 0);

      CharIterator iter = new CharIterator(style);
      // Leaves the iterator on the comma that follows the key, or at the end of the style when no
      // arguments are listed.
      String mKey = MessageParser.readUntil(iter, ",");
      String text;
      try
      {
        text = bundle.getString(mKey);
      }
      catch (MissingResourceException ex)
      {
        throw new ParseException("key \"" + mKey + "\" not found in resource bundle", 0);
      }

      Message nestedMsg;
      int paramCount = 0;
      MessageParser nestedParser = new MessageParser(parser.locale, parser.resourceBundle, true);
      try
      {
        nestedMsg = nestedParser.parse(text);
        this.message = nestedMsg;

        // The placeholder count fixes how many arguments the style must supply; for example, a
        // bundle text "Hi {0} and {1}" requires exactly two.
        paramCount = nestedParser.argumentInfo.placeholders.size();
      }
      catch (ParseException ex)
      {
        throw new ParseException("error in referenced message: " + ex.getMessage(), 0);
      }

      int index = 0;
      int offset = 0;
      // Each pass starts with the iterator on a separating comma, and iter.next() steps past it
      // before the argument is read.
      while (iter.current() != '\uffff')
      {
        iter.next();
        offset = iter.getIndex();
        // Surplus arguments are rejected before they are read, with the offset of the surplus
        // argument.
        if (index == paramCount)
          throw new ParseException("too many arguments provided, referenced message expects " + paramCount, offset);

        ArgumentInfo argInfo = nestedParser.argumentInfo;
        // The class of the matching nested placeholder decides whether literal text must be a
        // number.
        Class<?> valCls = argInfo.placeholders.get(new Index(index)).resolveValueClass();
        if (this.argIndexes == null)
        {
          // Capacity starts at ten and grows by ten whenever index reaches the current length.
          this.argIndexes = new int[10];
        }
        else if (index == this.argIndexes.length)
        {
          int[] copy = new int[this.argIndexes.length + 10];
          System.arraycopy(this.argIndexes, 0, copy, 0, this.argIndexes.length);
          this.argIndexes = copy;
        }

        boolean refFound = true;
        try
        {
          text = MessageParser.readUntil(iter, ",");
          CharIterator argIter = new CharIterator(text);
          // The argument counts as a reference only when it is a brace, an argument number, and a
          // closing brace with nothing after it; text such as "{2}x" falls through to the literal
          // cases.
          if (argIter.current() != '{')
          {
            refFound = false;
          }
          else
          {
            argIter.next();
            int biAIdx = parser.readArgumentNumber(argIter);
            if (argIter.current() != '}' || argIter.next() != '\uffff')
            {
              refFound = false;
            }
            else
            {
              this.argIndexes[index] = biAIdx;
              Index refIndex = new Index(biAIdx);
              // Registers the outer argument under this format, so the outer message's argument
              // info includes referenced values.
              parser.recordArgumentType(refIndex, this, 0);
            }
          }
        }
        catch (ParseException ex)
        {
          // Shifts the error offset by the argument's start, so it points into the whole style
          // rather than into the single argument.
          ParseException e = new ParseException(ex.getMessage(), ex.getErrorOffset() + offset);
          throw e;
        }

        boolean isNumber = false;
        // A literal given for a Number placeholder must parse as a Double; for example, "3.5" is
        // stored as the constant 3.5 with code -2, and "abc" fails.
        if (!refFound && Number.class.equals(valCls))
        {
          Double dval;
          try
          {
            dval = Double.valueOf(text);
          }
          catch (NumberFormatException ex)
          {
            throw new ParseException("argument " + index + " for referenced message is not a number", offset);
          }
          isNumber = true;
          if (this.constants == null)
          {
            // Sized to argIndexes so both arrays can be addressed with the same index.
            this.constants = new Object[this.argIndexes.length];
          }
          else if (index >= this.constants.length)
          {
            Object[] copy = new Object[this.argIndexes.length];
            System.arraycopy(this.constants, 0, copy, 0, this.constants.length);
            this.constants = copy;
          }

          this.constants[index] = dval;
          this.argIndexes[index] = -2;
        }

        if (!refFound && !isNumber)
        {
          // Any other literal is parsed by the outer parser as a sub-message, so placeholders
          // inside it refer to the outer message's arguments.
          if (this.messages == null)
          {
            this.messages = new Message[this.argIndexes.length];
          }
          else if (index >= this.messages.length)
          {
            Message[] copy = new Message[this.argIndexes.length];
            System.arraycopy(this.messages, 0, copy, 0, this.messages.length);
            this.messages = copy;
          }

          Message xmsg = parser.parse(text);
          this.messages[index] = xmsg;
          this.argIndexes[index] = -1;
        }

        index++;
      }

      // The offset used here is the start of the last argument read, or 0 when none were read.
      if (index < paramCount)
        throw new ParseException("too few arguments provided, referenced message expects " + paramCount, offset);

      // Trims every array to the supplied count so that format2 iterates only over real arguments;
      // for example, three arguments shrink the ten-slot arrays to three slots.
      if (this.argIndexes != null && index != this.argIndexes.length)
      {
        int[] aIdx = new int[index];
        System.arraycopy(this.argIndexes, 0, aIdx, 0, index);
        this.argIndexes = aIdx;
        if (this.constants != null)
        {
          Object[] vals = new Object[index];
          System.arraycopy(this.constants, 0, vals, 0, Math.min(index, this.constants.length));
          this.constants = vals;
        }
        if (this.messages != null)
        { Message[] ms = new Message[index];
          System.arraycopy(this.messages, 0, ms, 0, Math.min(index, this.messages.length));
          this.messages = ms;
        }
      }
    }
  }

  @Override
  public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
  {
    // A null argIndexes means no arguments were listed, which parse accepts only when the
    // referenced message has no placeholders.
    if (this.argIndexes == null)
    {
      this.message.format(null, params, sb);
    }
    else
    {
      Object[] args = new Object[this.argIndexes.length];
      StringBuilder buf = null;
      for(int i = 0; i < this.argIndexes.length; i++)
      {
        switch(this.argIndexes[i])
        {
          case -2:
            args[i] = this.constants[i];
            break;
          case -1:
            // One buffer is reused for every sub-message argument and is cleared before each use.
            if (buf == null)
            {
              buf = new StringBuilder();
            }
            else
            {
              buf.setLength(0);
            }

            this.messages[i].format(arguments, params, buf);
            args[i] = buf.toString();
            break;
          default:
            // A non-negative code copies the outer argument at that position unchanged.
            args[i] = arguments[this.argIndexes[i]];
        }

      }

      this.message.format(args, params, sb);
    }

  }

  @Override
  protected final List<Object> getSampleArguments() {
    // No sample arguments exist, so the type variation carries no style details.
    return null;
  }
  
  @Override
  public final TypeVariation getTypeVariation() {
    return new TypeVariation(this.typeName, null);
  }  
}
