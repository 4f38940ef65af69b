package com.linkedin.xmsg;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * the possessive rules for a locale: patterns mapped to substitution values,
 * plus a fallback key
 */
public class PossessiveRule {
  private final Locale locale;
  /**
   * the patterns
   */
  public final Map<Pattern, String> patterns;
  /**
   * the fallback key
   */
  public final String fallback;

  /**
   * constructor
   * @param locale
   * @param patterns
   * @param fallback
   */
  public PossessiveRule (Locale locale, Map<Pattern, String> patterns, String fallback) {
    // All three are required; pass an empty map and an empty fallback instead of null.
    if (locale == null) {
      throw new NullPointerException();
    }
    if (patterns == null) {
      throw new NullPointerException();
    }
    if (fallback == null) {
      throw new NullPointerException();
    }
    this.locale = locale;
    // The map is kept as passed, so later changes to it show through.
    this.patterns = patterns;
    this.fallback = fallback;
  }
}
