package com.linkedin.xmsg;

import java.text.ParseException;

/**
 * Interface for style details extending an XFormat.
 */
public interface StyledXFormat extends XFormat
{

	/**
	 * Parse the style of this format.
	 *
	 * @throws ParseException if the style cannot be parsed
	 */
	void parse(String style, MessageParser parser) throws ParseException;

}
