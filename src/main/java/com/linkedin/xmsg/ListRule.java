/*
 * Holds the list-joining texts for one locale, keyed by position in the list (start, middle, end,
 * or a two-item list). getText returns null for any keyword without a configured text.
 */
package com.linkedin.xmsg;

import java.util.Locale;
import java.util.Map;

public class ListRule {
  private final Locale locale;
  private final Map<Keyword, String> texts;

  public enum Keyword {
    start,
    middle,
    end,
    two;

    /**
     * Parses a keyword or returns null if unknown
     * @param s String
     * @return {@link Keyword}
     */
    public static Keyword parse(String s) {
      Keyword keyword = null;
      // "2" is an alias for two; any other unknown name, or null, is caught and yields null.
      try { keyword = "2".equals(s) ? two : Keyword.valueOf(s); } catch (Exception e) {}
      return keyword;
    }
  }

  public ListRule(final Locale locale, final Map<Keyword, String> texts) {
    // Both arguments are required, so a rule always has a locale and a text map.
    if (locale == null) throw new NullPointerException(  );
    if (texts == null) throw new NullPointerException();
    this.locale = locale;
    this.texts = texts;
  }

  public final String getText(Keyword keyword) {
    return texts.get(keyword);
  }
}
