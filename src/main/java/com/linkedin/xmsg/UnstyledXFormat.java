package com.linkedin.xmsg;

import java.util.Locale;

/**
 * Interface that does not have style details extended from XFormat
 */
public interface UnstyledXFormat extends XFormat
{
	
	/**
	 * Unlike StyledXFormat, takes no style string and declares no ParseException.
	 */
	void parse(Locale locale, MessageParser parser);

}
