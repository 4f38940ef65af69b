/*
 * Builds the shared allowed-character set and a pattern at class load; the pattern takes an
 * optional index plus name, then an optional colon and token.
 */
package com.linkedin.xmsg;

import com.linkedin.xmsg.util.CharSetBuilder;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * SyntaxConstants registers legal literal characters and patterns.
 */
abstract class SyntaxConstants {
  protected static final Pattern pattern;
  protected static final Set<Character> allowedChars;

  static {
    CharSetBuilder chars = new CharSetBuilder().addRange('a', 'z').addRange('A', 'Z').addRange('0', '9');
    char[] cc = ":_-~./|[]".toCharArray();
    for (char c : cc)
      chars.chars.add(c);
    allowedChars = chars.chars;

    // For "0date:short" the groups give index 0, name date and token short.
    pattern = Pattern.compile("(([0-9]|[1-9]\\d*)([a-zA-Z][a-zA-Z-_0-9]*){0,1}){0,1}"
        + "((:)([0-9a-zA-Z_\\-~\\./\\|\\[\\]]+)){0,1}");
  }
}
