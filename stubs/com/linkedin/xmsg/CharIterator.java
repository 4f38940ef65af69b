/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * walks a pattern one char at a time. current() is the char at the position, or '\uffff' past the
 * end; next() moves one char on and returns the new current char. */
package com.linkedin.xmsg;

public class CharIterator {
  public static final char DONE = '\uffff';

  private final String text;
  private int index;

  public CharIterator(String text) {
    this.text = text;
    this.index = 0;
  }

  public final char current() {
    return index < text.length() ? text.charAt(index) : DONE;
  }

  public final char next() {
    if (index < text.length()) {
      ++index;
    }
    return current();
  }

  public final int getIndex() {
    return index;
  }

  /** The pattern text from {@code start} up to (not including) {@code end}. */
  public final String substring(int start, int end) {
    return text.substring(start, Math.min(end, text.length()));
  }

  @Override
  public String toString() {
    return text;
  }
}
