/*
 * Performs a regular-expression substitution in which the source, regex and replacement are each
 * parsed as sub-messages, so each may contain placeholders. parse splits the style on '/' into
 * these three parts, then reads optional flag letters after a fourth '/'. When the regex parses to
 * a StaticMessage, it is compiled once during parse; otherwise format2 formats it and compiles it
 * on every call. format2 replaces the first match, or every match when the 'g' flag is set, and
 * appends the result to the output.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StaticMessage;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex substitution.
 * Default format style: <src>/<regex>/<replace>[/<flags>]
 * Flags may be any combination of 'gidmsucx'
 *
 * g => global
 * d => UNIX lines
 * i => case insensitive
 * m => multiline
 * s => dot all
 * u => unicode case
 * c => canonical equivalence
 * x => pattern comments
 *
 */
public class SubsXFormat extends XFormatBase implements StyledXFormat
{
  private Message source;
  private Message regex;
  private Pattern pattern;
  private Message replacement;
  private int flags;
  private boolean global;

  protected SubsXFormat()
  {
    super(null);
  }

  @Override
  public final void parse(String style, MessageParser parser) throws ParseException
  {
    if (style == null)
      throw new ParseException("subs function requires arguments", 0);

    CharIterator iter = new CharIterator(style);

    String nested = MessageParser.readUntil(iter, "/");
    this.source = parser.parse(nested);

    if(iter.current() != '/')
      throw new ParseException("'/' and regular expression expected", iter.getIndex());

    iter.next();

    nested = MessageParser.readUntil(iter, "/");
    this.regex = parser.parse(nested);

    if(iter.current() != '/')
      throw new ParseException("'/' and replacement expected", iter.getIndex());

    iter.next();

    // Flags are reset before the flag letters are read.
    this.flags = 0;
    nested = MessageParser.readUntil(iter, "/");
    this.replacement = parser.parse(nested);

    this.global = false;
    // Flag letters are read only after a fourth '/'; 'g' sets global, and each other letter ORs in
    // a Pattern flag.
    if(iter.current() == '/')
    {
      char ch;
      while((ch = iter.next()) != '\uffff')
      {
        switch(ch)
        {
          case 'd':
            this.flags |= Pattern.UNIX_LINES;
            break;
          case 'i':
            this.flags |= Pattern.CASE_INSENSITIVE;
            break;
          case 'x':
            this.flags |= Pattern.COMMENTS;
            break;
          case 'm':
            this.flags |= Pattern.MULTILINE;
            break;
          case 'g':
            this.global = true;
            break;
          case 's':
            this.flags |= Pattern.DOTALL;
            break;
          case 'u':
            this.flags |= Pattern.UNICODE_CASE;
            break;
          case 'c':
            this.flags |= Pattern.CANON_EQ;
            break;
          default:
            // Any letter outside the listed set fails with the offset of that letter.
            throw new ParseException("unknown flag '" + ch + "' to subs argument", iter.getIndex());
        }
      }
    }

    // An invalid static regex raises Pattern's unchecked PatternSyntaxException from parse.
    if (this.regex instanceof StaticMessage)
      this.pattern = Pattern.compile(this.regex.toString(), this.flags);
  }

  @Override
  public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
  {
    // Get string to replace on
    StringBuilder b = new StringBuilder();
    this.source.format(arguments, params, b);
    StringBuilder b2 = new StringBuilder();
    this.replacement.format(arguments, params, b2);
    String replace = b2.toString();

    Pattern pat;
    if (this.pattern != null)
      pat = this.pattern;
    else
    {
      b2.setLength(0);
      this.regex.format(arguments, params, b2);

      pat = Pattern.compile(b2.toString(), this.flags);
    }

    Matcher mat = pat.matcher(b);

    // The buffer starts with the existing output, and appendReplacement adds the text before each
    // match plus the replacement, so earlier output is kept and the substituted text follows it.
    StringBuffer buf = new StringBuffer(sb.toString());
    while(mat.find())
    {
      // The replacement follows Matcher syntax, so $n inserts group n and a backslash escapes the
      // next character.
      mat.appendReplacement(buf, replace);
      // For example, source "a-b-c" with regex "-" and replacement "+" gives "a+b-c"; with 'g' it
      // gives "a+b+c".
      if (!this.global)
        break;
    }

    // Appends the source text that follows the last replaced match.
    mat.appendTail(buf);
    sb.setLength(0);
    sb.append(buf.toString());
  }

  @Override
  protected final List<Object> getSampleArguments() {
    return null;
  }

  @Override
  public final TypeVariation getTypeVariation() {
    return null;
  }
}
