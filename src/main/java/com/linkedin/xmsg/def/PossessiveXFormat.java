/*
 * Appends only the possessive ending for an argument's text, never the noun itself, using a locale
 * rule chosen once in parse. parse looks up the rule for the given locale and falls back to the
 * Locale.ROOT rule. format2 tests the argument's string against the rule's patterns and appends
 * the first matching ending, or the rule's fallback ending. TextXFormat appends the noun first and
 * then calls this class for the ending.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.PossessiveConfig;
import com.linkedin.xmsg.PossessiveRule;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.info.NoStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Format a English noun with its possessive form.  Use a possessive config to do the translate.
 * 
 */
public class PossessiveXFormat extends XFormatBase implements UnstyledXFormat
{ 
	private PossessiveRule rule;
	
	public PossessiveXFormat(String fmt)
	{ super(fmt); }

	@Override
	public final void parse(Locale locale, MessageParser parser)
	{
		PossessiveConfig config = PossessiveConfig.getInstance();
		PossessiveRule rule = config.rules.get(locale);
		
		// When neither the locale nor ROOT has a rule, the field stays null and format2 writes
		// nothing for any argument.
		if ( rule == null)
			rule = config.rules.get(Locale.ROOT);
		
		this.rule = rule;
	}

	@Override
	public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
	{		
		Object value;
		// A missing rule or a null argument produces no output at all, not even the fallback
		// ending.
		if (rule != null && ((value = index.resolve(arguments)) != null) )
		{
			String text = value.toString();
			// the first pattern matching the whole text selects the ending, else the rule's default
			String ending = rule.fallback;
			// Each pattern must match the whole text, and the iteration order of rule.patterns
			// decides which ending wins when several patterns match.
			for (Map.Entry<Pattern, String> entry : rule.patterns.entrySet())
			{
				if (entry.getKey().matcher(text).matches())
				{
					ending = entry.getValue();
					break;
				}
			}
			sb.append(ending);
		}
	}
		
	@Override
	protected final List<Object> getSampleArguments() {
		// This single string is the sample argument reported through getTypeVariation.
		return Arrays.<Object>asList("Acme");
	}
	
	@Override
	public final TypeVariation getTypeVariation() {
		return new TypeVariation(this.typeName, new NoStyle(getSampleArguments()));
	}
}
