/*
 * Identifies one argument slot in a message: a position in the argument array, optionally with a
 * keyword naming an entry in a Map held at that position. parse builds it from slot text through
 * the pattern inherited from SyntaxConstants, and resolve fetches the value. toKey and equals let
 * an Index match a plain Integer or String key.
 */
package com.linkedin.xmsg;

import java.text.ParseException;
import java.util.Map;
import java.util.regex.Matcher;

public class Index extends SyntaxConstants {
  public final int index;
  public final String keyword;
  final boolean isEmpty;
  String text;

  public Index(int index) {
    this.index = index;
    this.keyword = null;
    this.isEmpty = false;
  }

  /**
   * The empty slot uses index -1 and sets isEmpty.
   */
  public Index() {
    this.index = -1;
    this.keyword = null;
    this.isEmpty = true;
  }

  /**
   * Creates a templated String index
   * @param i integer
   * @param key String
   * @param text String or null
   */
  private Index(int i, String key, String text) {
    this.index = i;
    this.keyword = key;
    this.text = text;
    this.isEmpty = false;
  }

  public static boolean isSeparator(char c) {
    return allowedChars.contains(c);
  }

  public static Index parse(String index, int offset) throws ParseException {
    Matcher matcher = pattern.matcher(index);
    if (matcher.matches()) {
      int idx = 0;
      // When no number is given, the slot refers to argument 0.
      if (matcher.group(2) != null) {
        idx = Integer.parseInt(matcher.group(2));
      }
      
      String text = matcher.group(3);
      String key = matcher.group(6);
      return new Index(idx, key, text);
    }
    throw new ParseException(String.format("invalid index format: %s", index), offset);
  }
  
  public final Object resolve(Object[] indices) {
    // A position past the end of the array resolves to null rather than throwing.
    if (index > indices.length - 1) {
      return null;
    }

    // With a keyword, the argument at that position must be a Map, and the keyword selects its
    // entry.
    return keyword == null ? indices[index] : ((Map<String, Object>) indices[index]).get(keyword);
  }

  public final Object toKey() {
    // For example, 0 with "name" gives ":name", 2 with "name" gives "2:name", and no keyword gives
    // the Integer 2.
    return keyword == null ? index : 
              (index == 0 ? String.format(":%s", keyword) : String.format("%s:%s", index, keyword));
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    return ((keyword == null) ? 0 : keyword.hashCode()) * prime + index;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // An Integer matches only a keyword-less index with the same position; a String matches only
    // the toKey text of a keyed index.
    if (obj instanceof Integer) {
      return index == (Integer) obj && keyword == null;
    }
    if (obj instanceof String) {
      return keyword != null && obj.toString().equals(this.toKey());
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Index other = (Index) obj;
    if (index != other.index) {
      return false;
    }
    if (keyword == null) {
      if (other.keyword != null) {
        return false;
      }
    }
    else if (!keyword.equals(other.keyword)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return String.format("%s [index=%s, keyword=%s]", getClass().getSimpleName(), index, keyword);
  }
}
