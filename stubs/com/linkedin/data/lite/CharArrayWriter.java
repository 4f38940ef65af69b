/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * a Writer that collects chars in chunks. Readers fill the current chunk directly: the chunk is
 * {@code chars} (short name {@code a}); when it is full, nextChunk() (short name b()) keeps it and
 * hands out a fresh one; the number of chars used in the last chunk is set in {@code count}
 * (short name {@code b}). toString() and toReader() (short name a()) give what was collected. */
package com.linkedin.data.lite;

import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class CharArrayWriter extends Writer {
  private static final int CHUNK_SIZE = 1024;

  /** The current chunk. */
  public char[] chars;
  /** The current chunk, short name. */
  public char[] a;
  /** Chars used in the current chunk. */
  public int count;
  /** Chars used in the current chunk, short name. */
  public int b;

  private final List<char[]> fullChunks = new ArrayList<>();

  public CharArrayWriter() {
    chars = new char[CHUNK_SIZE];
    a = chars;
  }

  /** Keeps the current (full) chunk and returns a fresh one, which becomes current. */
  public char[] nextChunk() {
    fullChunks.add(chars);
    chars = new char[CHUNK_SIZE];
    a = chars;
    count = 0;
    b = 0;
    return chars;
  }

  /** nextChunk. */
  public char[] b() {
    return nextChunk();
  }

  private int used() {
    return Math.max(count, b);
  }

  @Override
  public void write(char[] cbuf, int off, int len) {
    int pos = used();
    while (len > 0) {
      if (pos == chars.length) {
        nextChunk();
        pos = 0;
      }
      int n = Math.min(len, chars.length - pos);
      System.arraycopy(cbuf, off, chars, pos, n);
      pos += n;
      off += n;
      len -= n;
      count = pos;
      b = pos;
    }
  }

  @Override
  public void flush() {
  }

  /** Drops what was collected. */
  @Override
  public void close() {
    fullChunks.clear();
    count = 0;
    b = 0;
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder(fullChunks.size() * CHUNK_SIZE + used());
    for (char[] chunk : fullChunks) {
      text.append(chunk);
    }
    text.append(chars, 0, used());
    return text.toString();
  }

  public Reader toReader() {
    return new StringReader(toString());
  }

  /** toReader. */
  public Reader a() {
    return toReader();
  }
}
