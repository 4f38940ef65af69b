/*
 * Appends an argument's text with a suffix applied by the rule for the parser's locale. The style
 * must be "sep" or "nosep", and that choice is passed to rule.applySuffix as the separated flag.
 * parse looks up the rule without any fallback locale. When no rule exists or the argument is
 * null, format2 appends nothing, not even the word.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.SuffixConfig;
import com.linkedin.xmsg.SuffixRule;
import com.linkedin.xmsg.info.CustomStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Negotiate a suffix to a word based on rules set
 */
public class SuffixXFormat extends XFormatBase implements StyledXFormat
{
  private boolean separated;
  private SuffixRule rule;
  private String style;

  protected SuffixXFormat()
  {
    super(null);
  }

  @Override
  public final void parse(String style, MessageParser parser) throws ParseException {
    // A null style becomes empty text, which then fails the sep/nosep check.
    style = (style != null) ? style : "";

    // Under strict validation, whitespace around the style is an error rather than being trimmed
    // silently.
    this.style = trimStyleKey(style, null, "suffix");
    if ("sep".equals(this.style) || "nosep".equals(this.style))
    {
      this.separated = "sep".equals(this.style);
      SuffixConfig config = SuffixConfig.getInstance();
      Locale locale = parser.locale;

      SuffixRule rsetForLocale = config.rulesByLocale.get(locale);
      this.rule = rsetForLocale;
    }
    else
    {
      throw new ParseException("expected format style 'sep' or 'nosep'", 0);
    }
  }

  @Override
  public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
  {
    if (this.rule != null)
    {
      Object value = index.resolve(arguments);
      if (value != null)
        sb.append(this.rule.applySuffix(value.toString(), this.separated));
    }
  }

  @Override
  protected final List<Object> getSampleArguments() {
    return Arrays.<Object>asList("Bruce");
  }

  @Override
  public final TypeVariation getTypeVariation() {
    // The stored style is reported together with the sample argument.
    return new TypeVariation(this.typeName, new CustomStyle(style, getSampleArguments()));
  }
}
