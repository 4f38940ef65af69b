/*
 * Formats a name argument through the salutation rule for the given locale, which parse looks up
 * without any fallback locale. format2 writes the placeholder key in braces when the argument is
 * null, the plain text when no rule exists, and otherwise the text produced by
 * rule.applySalutation.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.SalutationConfig;
import com.linkedin.xmsg.SalutationRule;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.info.NoStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Format a name with its formal salutation.  Use a Salutation config to do the translate.
 * 
 */
public class SalutationXFormat extends XFormatBase implements UnstyledXFormat
{
	private SalutationRule rule;         // current locale salutation rule
	
	public SalutationXFormat(String fmt)
	{ super(fmt); }

	@Override
	public final void parse(Locale locale, MessageParser parser)
	{
		rule = SalutationConfig.getInstance().rules.get(locale);
	}

	@Override
	public final void format2(Index index, Object[] arguments, Map<String, Object> params, StringBuilder sb)
	{
		Object value = index.resolve(arguments);
		// A missing argument is rendered as its placeholder key inside braces, so the gap stays
		// visible in the output.
		if ( value == null )
			sb.append("{" + index.toKey() + "}");
		else if ( rule == null )
			sb.append(value.toString());
		else
			sb.append( rule.applySalutation(value.toString()));
	}

	@Override
	protected final List<Object> getSampleArguments() {
		// Sample name reported through getTypeVariation.
		return Arrays.<Object>asList("Adam Smith");
	}
	
	@Override
	public final TypeVariation getTypeVariation() {
		return new TypeVariation(this.typeName, new NoStyle(getSampleArguments()));
	}
}
