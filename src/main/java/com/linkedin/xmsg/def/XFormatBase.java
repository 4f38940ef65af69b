package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.XFormat;
import com.linkedin.xmsg.util.StrictValidation;
import com.linkedin.xmsg.util.StyleKeySet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * A convenience superclass for XFormat implementations that implements tracking of style key duplicates.
 *
 */
public abstract class XFormatBase implements XFormat {
	/**
	 * Keys already seen in this instance's style; a repeated key makes addStyleKey throw a
	 * ParseException carrying dupeMsg.
	 */
	private final StyleKeySet styleKeys = new StyleKeySet();
  final String typeName;


	public XFormatBase(String fmt) {
    this.typeName = fmt;
  }

  protected final void addStyleKey(String key, String dupeMsg) throws ParseException {
		this.styleKeys.addUnique(key, dupeMsg);
	}
	
	public final List<String> getStyleKeys() {
		// Returns a copy, so callers cannot change the recorded keys.
		return new ArrayList<String>(this.styleKeys);
	}
	
	// format style processing:
	protected static String trimStyleKey(final String style, CharIterator iter, String argType) throws ParseException
	{
    String s = style.trim();
    // Surrounding whitespace is rejected only under strict validation; otherwise the key is
    // trimmed silently.
    if (StrictValidation.enabled && !s.equals(style)) {
      String message = String.format("error in %s argument: found leading/trailing whitespace in format style key \"%s\"", argType , style);
      // Points just before the key when iter sits right after it: iter at 10 and key length 4 give
      // 5.
      int idx = (iter != null) ? (iter.getIndex() - style.length()) - 1: 0;
      throw new ParseException(message, idx);
    }
    return s;
  }

  /**
   * Create a list of sample arguments this XFormat expects for use in TypeVariations
   */
  protected abstract List<Object> getSampleArguments();
}
