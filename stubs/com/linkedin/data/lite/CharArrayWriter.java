/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * a Writer that collects chars in chunks. Readers fill the current chunk directly: the chunk is
 * {@code chars}; when it is full, nextChunk() keeps it and hands out a fresh one; the number of
 * chars used in the last chunk is set in {@code count}. toString() and toReader() give what was
 * collected. */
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
  /** Chars used in the current chunk. */
  public int count;

  private final List<char[]> fullChunks = new ArrayList<>();

  public CharArrayWriter() {
    chars = new char[CHUNK_SIZE];
  }

  /** Keeps the current (full) chunk and returns a fresh one, which becomes current. */
  public char[] nextChunk() {
    fullChunks.add(chars);
    chars = new char[CHUNK_SIZE];
    count = 0;
    return chars;
  }

  @Override
  public void write(char[] cbuf, int off, int len) {
    int pos = count;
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
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder(fullChunks.size() * CHUNK_SIZE + count);
    for (char[] chunk : fullChunks) {
      text.append(chunk);
    }
    text.append(chars, 0, count);
    return text.toString();
  }

  public Reader toReader() {
    return new StringReader(toString());
  }
}
