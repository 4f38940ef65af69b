/*
 * Builds two fixed, read-only character sets at class load from inclusive ranges: Hangul
 * syllables, and CJK ideographs with kana. The nested builder fills each set, and callers only
 * test membership.
 */
package com.linkedin.xmsg.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CharSpec{
  final public static Set<Character> hangulSyllables =  Collections.unmodifiableSet(new CharSetBuilder()
    .addRange('\uAC00', '\uD7AF')
    .chars);

  public final static Set<Character> cjkKanaChars = Collections.unmodifiableSet(new CharSetBuilder()
    .addRange('\u4E00', '\u9FBF') //CJK Ideograph
    .addRange('\u30A0', '\u30FF') //Katakana
    .addRange('\uFF61', '\uFF9F') //Half width kana
    .addRange('\u3040', '\u309F') //Hiragana
  .chars);

  //local builder for char range sets
  private static class CharSetBuilder{
    Set<Character> chars = new HashSet<Character>();

    private CharSetBuilder(){}

    public final CharSetBuilder addRange(char from, char to){
      for(; from <= to; from++){
        chars.add(from);
      }
      return this;
    }
  }
}
