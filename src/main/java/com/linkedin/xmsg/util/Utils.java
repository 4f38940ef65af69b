/*
 * Static helpers that extract digits into a double, format stack traces and strip tags. They also
 * read a named value from a Map, or through a public no-argument getter whose name and return type
 * fit. getValue relies on findGetter, which uses toPrimitiveType so wrapper and primitive types
 * compare equal.
 */
package com.linkedin.xmsg.util;

import com.linkedin.xmsg.log.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Utils {

  public static final Logger logger = Logger.getLogger(Utils.class);

	private static final Pattern tagPattern = Pattern.compile("<[^>]*>");

  //helper to append a short stack trace of the caller
  private static String appendStackTrace(String preface) {
    StringBuilder sb = new StringBuilder(preface);
    // The new exception captures the current stack; its first frame is this method, and at most 15
    // frames are kept.
    StackTraceElement[] stack = new IllegalArgumentException().getStackTrace();

    int max = Math.min(15, stack.length);
    for (int i = 0; i < max; i++) {
      sb.append("\n\tat ").append(stack[i]);
    }
    return sb.toString();
  }

  /**
   * Parses out the digit part of a string and converts to double
   */
  public static double parseDigits(String str) {
    // remove everything except digits 0 - 9
    double ret = 0.0;
    // Sign, comma and point are dropped, so "1,234.5" gives 12345.0 and "-3" gives 3.0.
    String digits = str.replaceAll("[^0-9]", "");
    // A string with no digits is logged with a short stack trace and yields 0.0.
    if (digits.length() == 0) {
      logger.error(appendStackTrace("Expected a string containing a number, but found '" + str + "'. Defaulting to 0 and continue."));
      digits = "0";
    }

    try {
      ret = Double.parseDouble(digits);
    } catch (NumberFormatException e) {
      //return the default
    }
    return ret;
  }

  public static boolean isBlank(String str)
  {
    // trim drops characters up to U+0020, so this can differ from StringUtils.isBlank, which uses
    // Character.isWhitespace.
    return (str == null || str.trim().length() == 0);
  }

  public static String stackTraceToString(Throwable e) {
    String retval = null;
    if(e == null) {
      retval = "null";
    } else {
      StringBuilder sb = new StringBuilder();
      // A null message appends "null", and every frame is listed, unlike appendStackTrace's cap of
      // 15.
      sb.append(e.getMessage());
      StackTraceElement[] stack = e.getStackTrace();
      for(int i = 0; i < stack.length; i++) {
        sb.append(String.format("\n\tat %s", stack[i]));
      }
      retval = sb.toString();
    }
    return retval;
  }

  public static <T> T getValue(Object obj, Class<T> type, String... names) {
    if (obj instanceof Map<?,?>) {
      Map<?,?> map = (Map<?,?>) obj;
      for (int i = 0; i < names.length; i++) {
        String name = names[i];
        // Names are tried in order and the first non-null value wins; a value of another type
        // makes cast throw ClassCastException.
        T value = type.cast(map.get(name));
        if (value != null) {
          return value;
        }
      }
    } else {
      for (int i = 0; i < names.length; i++) {
        // Only the first name with a matching getter is invoked, and any failure during invocation
        // is wrapped in RuntimeException.
        Method m = findGetter(obj, type, names[i]);
        if (m != null) {
          try {
            m.setAccessible(true);
            return type.cast(m.invoke(obj, null));
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        }
      }
    }
    return null;
  }

	private static <T> Method findGetter(Object obj, Class<T> type, String name) {
		assert type != null;
		assert (name != null && name.trim().length() > 0);

		if (obj == null) {
			return null;
		}

		// "name" becomes "getName", or "isName" when type is Boolean; names already starting with
		// get or is stay as given.
		if (!(name.startsWith("get") || name.startsWith("is"))) {
			if (Boolean.class.equals(type)) {
				name = "is" + Character.toUpperCase(name.charAt(0))
						+ name.substring(1);
			} else {
				name = "get" + Character.toUpperCase(name.charAt(0))
						+ name.substring(1);
			}
		}

		try {
			Method m = obj.getClass().getMethod(name);
			Class<?> returnType = m.getReturnType();
			// An Integer type matches an int getter because both map to int, but Number does not
			// match int, since a primitive is assignable only from itself.
			if (toPrimitiveType(type).isAssignableFrom(toPrimitiveType(returnType))) {
				return m;
			}
		} catch (SecurityException e) {
			throw e;
		} catch (NoSuchMethodException e) {
			// no getter with this name
		}

		return null;
	}

	private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<Class<?>, Class<?>>() {
		{
			put(Boolean.class, Boolean.TYPE);
			put(Double.class, Double.TYPE);
			put(Float.class, Float.TYPE);
			put(Long.class, Long.TYPE);
			put(Integer.class, Integer.TYPE);
			put(Short.class, Short.TYPE);
			put(Byte.class, Byte.TYPE);
		}
	};

	private static Class<?> toPrimitiveType(Class<?> type) {
		Class<?> primitive = wrapperToPrimitive.get(type);
		primitive = (primitive == null) ? type : primitive;
		return primitive;
	}

  /**
   * Strips out HTML tags from a String in a very simple fashion and escapes the rest.
   * Does not consider context, simply looks for '<' followed by '>' and strips out the characters between
   * @return a filtered string
   */
  public static String stripTags(String in) {
    // Tags are removed before the rest goes to escapeCsv, so "a<b>c" is passed on as "ac".
    return (in == null) ? null : StringEscapeUtils.escapeCsv(tagPattern.matcher(in).replaceAll(""));
  }

}
