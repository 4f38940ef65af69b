package com.linkedin.xmsg;

import java.util.Locale;
import java.util.Map;

/**
 * Encapsulate a static-text {@link com.linkedin.xmsg.Message}.
 */
public class StaticMessage extends Message
{
    private String text;

    /**
     * Constructor
     * 
     * @param locale A {@link java.util.Locale}
     * @param text A translatable message string
     */
	StaticMessage(Locale locale, String text)
	{
		super(locale);
		this.text = text;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void format(Object[] arguments, Map<String, Object> context, StringBuilder builder)
	{
		// Arguments and context are ignored. The stored text is appended as is, and a null text
		// appends "null".
		builder.append(text);
	}
	
	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return text;
	}
	
}
