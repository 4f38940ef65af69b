/*
 * Null-tolerant string tests and conversion: null counts as empty and blank, and converts to null.
 */
package com.linkedin.xmsg.util;

public class StringUtils {
  public static boolean isEmpty(String str) {
    boolean isEmpty = (str == null || str.length() == 0);
    return isEmpty;
  }

	public static boolean isBlank(String str) {
		boolean isBlank = true;
		if (str != null) {
			int strLen;
			if ((strLen = str.length()) != 0) {
				for (int i = 0; i < strLen; i++) {
					// Character.isWhitespace decides, so "\t\n", "" and null all count as blank.
					if (!Character.isWhitespace(str.charAt(i))) {
						isBlank = false;
						break;
					}
				}
			}
		}
		return isBlank;
	}

	public static String toStringOrNull(Object obj) {
		return (obj != null) ? obj.toString() : null;
	}
}
