package com.linkedin.xmsg.def;

/**
 * Right pad a string
 */
public class RPadXFormat extends PadXFormat
{
	/**
	 * Returns 1, the alignment value this subclass uses for right padding.
	 */
	@Override
	final int alignment() {
		return 1;
	}
}
