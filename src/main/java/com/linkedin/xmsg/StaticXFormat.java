/*
 * Holds literal text that format2 appends unchanged, ignoring the index, arguments and context.
 */
package com.linkedin.xmsg;

import com.linkedin.xmsg.info.TypeVariation;

import java.util.Map;

public class StaticXFormat implements XFormat
{
	private final String text;

	StaticXFormat(String text)
	{
		this.text = text;
	}

	@Override
	public final void format2(Index index, Object[] arguments, Map<String, Object> context, StringBuilder builder)
	{
		builder.append(this.text);
	}

	@Override
	public final TypeVariation getTypeVariation()
	{
		// Null is the XFormat signal for static text with no type variation.
		return null;
	}

	@Override
	public String toString()
	{
		return this.text;
	}
}
