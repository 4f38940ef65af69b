/*
 * Reads JSON from a `Reader` through a buffer borrowed from a static pool, refilling it as the
 * cursor reaches its end. Every read first checks `pos < bufLen || fillBuffer()`, so a token split
 * across two reads is handled one character at a time. The object and array calls keep a
 * comma-separated protocol: `beginObject` sets `atObjectStart`, and each `nextField` then consumes
 * a comma or closing brace, or accepts the first member without one. Values are either decoded
 * (strings with escapes, longs, doubles, booleans), skipped by matching brackets, or copied raw
 * for caching. `close` returns the buffer to the pool, so the source must not be read afterwards.
 */
package com.linkedin.data.lite.json;

import com.linkedin.data.lite.CharArrayWriter;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.data.lite.buffer.CharArrayAllocator;
import com.linkedin.data.lite.buffer.HomogeneousBufferPool;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

final class ReaderSource extends DataSource {
  /**
   * Shared by all instances; each source borrows one buffer here and gives it back in `close`.
   */
  private static final HomogeneousBufferPool<char[]> bufferPool =
      new HomogeneousBufferPool<>(1 << 19, CharArrayAllocator.a, 1 << 15);

  /**
   * Holds the characters last read; only the first `bufLen` are valid.
   */
  private final char[] buffer;
  private final Reader reader;
  private int bufLen;
  /**
   * Becomes false once the reader reports end of stream, and is what `hasMore` reports for error
   * messages.
   */
  private boolean more;

  /**
   * Reads the first chunk right away, so the cursor has data before any token call.
   */
  ReaderSource(Reader reader) throws DataReaderException {
    this.reader = reader;
    this.buffer = bufferPool.getBuf();
    more = true;
    // If the first read fails, the borrowed buffer is returned and the reader closed before the
    // error propagates.
    try {
      fillBuffer();
    } catch (DataReaderException e) {
      close();
      throw e;
    }
  }

  @Override
  final void beginObject() throws DataReaderException {
    expectChar('{');
    atObjectStart = true;
  }

  @Override
  final void expectColon() throws DataReaderException {
    expectChar(':');
  }

  /**
   * Advances past one complete value of any JSON type without building it; at end of input it
   * returns without error.
   */
  @Override
  final void skipValue() throws DataReaderException {
    skipWhitespace();

    if (pos >= bufLen && !fillBuffer()) {
      return;
    }

    char startChar = buffer[pos];
    switch (startChar) {
      // For containers the opening bracket is consumed here, and `skipBalanced` starts at nesting
      // 1.
      case '{':
        pos++;
        skipBalanced('{', '}');
        break;
      // The first letter is already consumed, so matching starts at index 1 of the literal.
      case 'n':
        pos++;
        matchLiteral("null", 1);
        break;
      case 'f':
        pos++;
        matchLiteral("false", 1);
        break;
      case 't':
        pos++;
        matchLiteral("true", 1);
        break;
      case '[':
        pos++;
        skipBalanced('[', ']');
        break;
      // Scans to the closing quote, treating a quote after a backslash as escaped.
      case '"': {
        pos++;
        char prevChar = '"';
        do {
          if (pos >= bufLen && !fillBuffer()) {
            throw makeError(new EOFException());
          }
          char keyChar = buffer[pos++];
          if (keyChar == '"' && prevChar != '\\') {
            break;
          }
          // After a backslash, prevChar is reset to a quote so an escaped backslash does not
          // escape what follows; in "a\\" the final quote still ends the string.
          prevChar = prevChar == '\\' ? '"' : keyChar;
        } while (true);
        break;
      }
      case '-':
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      // Skips the integer part, an optional fraction, and an optional exponent whose sign may be
      // plus or minus; "-1.5e+3" goes through all three steps.
      case '9': {
        skipNumber(true);
        if ((pos < bufLen || fillBuffer()) && buffer[pos] == '.') {
          pos++;
          skipDigits();
        }
        if (pos < bufLen || fillBuffer()) {
          char e = buffer[pos];
          if (e == 'e' || e == 'E') {
            pos++;
            skipNumber(false);
          }
        }
        break;
      }
      default:
        throw makeError("Unknown JSON value.");
    }
  }

  /**
   * Returns true when another field follows and false after consuming the closing brace.
   */
  @Override
  final boolean nextField() throws DataReaderException {
    skipWhitespace();

    if (pos < bufLen || fillBuffer()) {
      char c = buffer[pos];
      switch (c) {
        case ',':
          pos++;
          return true;
        case '}':
          pos++;
          return false;
        // Any other character is accepted only straight after `{`, as the first key, and the flag
        // is cleared so later fields need a comma.
        default:
          if (atObjectStart) {
            atObjectStart = false;
            return true;
          }
      }
    }

    throw makeError("Failed to find field separator or end object.");
  }

  @Override
  final void beginArray() throws DataReaderException {
    expectChar('[');
    atArrayStart = true;
  }

  /**
   * Same protocol as `nextField`, with `]` and `atArrayStart`.
   */
  @Override
  final boolean nextArrayElement() throws DataReaderException {
    skipWhitespace();

    if (pos < bufLen || fillBuffer()) {
      char c = buffer[pos];
      switch (c) {
        case ',':
          pos++;
          return true;
        case ']':
          pos++;
          return false;
        default:
          if (atArrayStart) {
            atArrayStart = false;
            return true;
          }
      }
    }

    throw makeError("Failed to find field separator or end array.");
  }

  /**
   * Skips whitespace but leaves the opening character unconsumed, so a later skip or `readRaw`
   * still sees it; at end of input it reports false.
   */
  @Override
  final boolean peekIsContainer() throws DataReaderException {
    skipWhitespace();

    if (pos < bufLen || fillBuffer()) {
      char startChar = buffer[pos];
      return startChar == '[' || startChar == '{';
    }
    return false;
  }

  /**
   * Walks the key one character at a time through the key store's nodes; a key the store knows
   * returns its id, and any other key gives Integer.MIN_VALUE once its remaining characters are
   * drained.
   */
  @Override
  final int readFieldKey(JsonKeyStore keyStore) throws DataReaderException {
    expectChar('"');

    boolean found = false;
    JsonKeyStore.KeyStoreNode keyStoreNode = null;
    do {
      if (pos < bufLen || fillBuffer()) {
        char nextChar = buffer[pos++];
        if (nextChar == '"') {
          found = true;
          break;
        }
        // A null node means the key has left every known path, so the loop stops matching and the
        // next loop discards the rest.
        keyStoreNode = keyStore.next(keyStoreNode, nextChar);
        if (keyStoreNode == null) {
          break;
        }
      } else {
        break;
      }
    } while (true);

    // Consumes up to and including the closing quote, so the cursor ends after the key whatever
    // the match result.
    if (!found) {
      do {
        if (pos < bufLen || fillBuffer()) {
          if (buffer[pos++] == '"') {
            found = true;
            break;
          }
        } else {
          break;
        }
      } while (true);
    }

    // Reached only when input ends before a closing quote.
    if (!found) {
      throw makeError(new EOFException());
    }

    // An empty key "" never creates a node and so also returns Integer.MIN_VALUE.
    return keyStoreNode == null ? Integer.MIN_VALUE : keyStoreNode.getId();
  }

  /**
   * Decodes a quoted string with JSON escapes into chunks of a `CharArrayWriter`; the local
   * `buffer` is the writer's current chunk, so the source buffer is reached as `this.buffer`.
   */
  @Override
  final String readString() throws DataReaderException {
    expectChar('"');

    CharArrayWriter writer = new CharArrayWriter();
    try {
      char[] buffer = writer.chars;
      int stringLen = 0;
      do {
        if (pos >= bufLen && !fillBuffer()) {
          throw makeError(new EOFException());
        }
        // When the current chunk is full the writer supplies a new one, and the index restarts at
        // 0.
        if (stringLen >= buffer.length) {
          buffer = writer.nextChunk();
          stringLen = 0;
        }
        char nextChar = this.buffer[pos++];
        if (nextChar == '"') {
          break;
        }
        if (nextChar == '\\') {
          if (pos >= bufLen && !fillBuffer()) {
            throw makeError(new EOFException());
          }
          char escapeChar = this.buffer[pos++];
          switch (escapeChar) {
            case 'b':
              nextChar = '\b';
              break;
            case 'f':
              nextChar = '\f';
              break;
            case 'n':
              nextChar = '\n';
              break;
            case 'r':
              nextChar = '\r';
              break;
            case 't':
              nextChar = '\t';
              break;
            case '"':
              nextChar = '"';
              break;
            case '\\':
              nextChar = '\\';
              break;
            case '/':
              nextChar = '/';
              break;
            case 'u': {
              int hex = 0;
              for (int i = 0; i < 4; i++) {
                if (pos >= bufLen && !fillBuffer()) {
                  throw makeError(new EOFException());
                }
                char code = this.buffer[pos++];
                if (code > 127 || code < 0) {
                  throw makeError("Invalid character in hex escape sequence: " + (int) code);
                }
                hex <<= 4;
                hex |= hexValues[code];
              }
              nextChar = (char) hex;
              break;
            }
            default:
              throw makeError("Unknown escape sequence: \\" + escapeChar);
          }
        }
        // Checked again because decoding an escape does not move the index but the chunk may have
        // filled.
        if (stringLen >= buffer.length) {
          buffer = writer.nextChunk();
          stringLen = 0;
        }
        buffer[stringLen++] = nextChar;
      } while (true);
      // `count` is the length of the final chunk only; earlier chunks are held by the writer.
      writer.count = stringLen;
      return writer.toString();
    } finally {
      writer.close();
    }
  }

  @Override
  final long readLong() throws DataReaderException {
    return readLongValue(true);
  }

  /**
   * Builds the value from an integer part, an optional fraction and an optional exponent: "2.5e-3"
   * gives 2, then 2.5, then 2.5 / 10^3 = 0.0025.
   */
  @Override
  final double readDouble() throws DataReaderException {
    double value = 0;
    skipWhitespace();

    boolean isNegative = false;
    if (pos < bufLen || fillBuffer()) {
      do {
        char beginChar = buffer[pos];
        switch (beginChar) {
          case '-':
            pos++;
            isNegative = true;
            // For a negative number the integer part is negated here, and the fraction is then
            // subtracted so that "-1.5" gives -1 - 0.5 = -1.5.
            value = -readDigits();
            break;
          case '+':
            pos++;
            value = readDigits();
            break;
          case '0':
          case '1':
          case '2':
          case '3':
          case '4':
          case '5':
          case '6':
          case '7':
          case '8':
          case '9':
            value = readDigits();
            break;
          default:
            throw makeError("Did not find starting numeric token.");
        }
      } while (false);
    } else {
      throw makeError(new EOFException());
    }

    if ((pos < bufLen || fillBuffer()) && buffer[pos] == '.') {
      pos++;
      if (isNegative) {
        value -= readFraction();
      } else {
        value += readFraction();
      }
    }

    if (pos < bufLen || fillBuffer()) {
      char e = buffer[pos];
      if (e == 'e' || e == 'E') {
        pos++;
        // Whitespace is not skipped after 'e'; the exponent's sign is read by `readLongValue`.
        long exp = readLongValue(false);
        if (exp < 0) {
          value /= Math.pow(10, exp * -1);
        } else {
          value *= Math.pow(10, exp);
        }
      }
    }
    return value;
  }

  @Override
  final boolean readBoolean() throws DataReaderException {
    boolean value = true;

    skipWhitespace();

    if (pos >= bufLen && !fillBuffer()) {
      throw makeError(new EOFException());
    }

    char c = buffer[pos++];
    switch (c) {
      case 't':
        matchLiteral("true", 1);
        break;
      case 'f':
        value = false;
        matchLiteral("false", 1);
        break;
      default:
        throw makeError("Did not find a boolean token");
    }
    return value;
  }

  /**
   * Copies a whole object or array verbatim, brackets included, into `writer`, and returns true
   * for an object and false for an array.
   */
  @Override
  final boolean readRaw(CharArrayWriter writer) throws DataReaderException {
    int endToken;
    int startToken;
    boolean object = true;

    skipWhitespace();

    int copyPos = 0;
    char[] mbuf = writer.chars;

    if (pos >= bufLen && !fillBuffer()) {
      endToken = 0;
      startToken = 0;
    } else {
      char c = buffer[pos++];
      switch (c) {
        case '{':
          startToken = '{';
          endToken = '}';

          // The opening bracket goes into the copy before the loop, which therefore starts at
          // depth 1.
          mbuf[copyPos++] = (char) startToken;
          break;
        case '[':
          startToken = '[';
          endToken = ']';
          object = false;

          mbuf[copyPos++] = (char) startToken;
          break;
        default:
          throw makeError("Failed to find { or [");
      }
    }

    // Only brackets of the same kind as the opening one are counted, and only outside strings; for
    // "{"a":"}"}" the quoted brace is copied but not counted.
    char lastChar = (char) startToken;
    int depth = 1;
    boolean inString = false;
    while (depth != 0 && (pos < bufLen || fillBuffer())) {
      char temp = buffer[pos];
      if (temp == '"' && lastChar != '\\') {
        inString = !inString;
      }
      if (!inString) {
        if (temp == startToken) {
          depth++;
        } else if (temp == endToken) {
          depth--;
        }
      }

      if (copyPos >= mbuf.length) {
        mbuf = writer.nextChunk();
        copyPos = 0;
      }

      mbuf[copyPos++] = temp;
      // An escaped backslash becomes ' ', so the quote after "\\" still toggles the string state.
      lastChar = lastChar == '\\' ? ' ' : temp;
      pos++;
    }
    // As in `readString`, this is the length of the final chunk.
    writer.count = copyPos;

    if (depth != 0) {
      throw makeError("Malformed JSON. Reached EOF before finding balancing end " + "token");
    }

    return object;
  }

  @Override
  final boolean hasMore() {
    return more;
  }

  /**
   * Returns the buffer to the pool and closes the reader, ignoring any close error.
   */
  @Override
  public final void close() {
    bufferPool.recycle(buffer);
    try {
      reader.close();
    } catch (IOException e) {
      // ignore
    }
  }

  /**
   * Skips JSON whitespace up to the expected character and consumes it; any other character, or
   * end of input, is an error.
   */
  private void expectChar(char expectations) throws DataReaderException {
    do {
      if (pos >= bufLen && !fillBuffer()) {
        throw makeError("Failed to find " + expectations);
      }

      char c = buffer[pos++];
      if (c == expectations) {
        return;
      } else if (!whitespace[c]) {
        throw makeError("Failed to find " + expectations);
      }
    } while (true);
  }

  /**
   * Replaces the buffer contents with the next read and moves `baseOffset` forward by the old
   * length; returns false once the reader signals end of stream.
   */
  private boolean fillBuffer() throws DataReaderException {
    try {
      int n = reader.read(buffer);
      // A zero-length read would loop forever in the callers, so it is turned into an error.
      if (n == 0) {
        throw new IOException("Reader.read() returned 0");
      } else if (n < 0) {
        more = false;
        return false;
      }
      pos = 0;
      // Adding the old `bufLen` keeps `baseOffset + pos` absolute: after a first chunk of 100
      // characters, position 3 of the second chunk reports 103.
      baseOffset += bufLen;
      bufLen = n;
      return true;
    } catch (IOException e) {
      throw makeError(e);
    }
  }

  /**
   * Stops at the first non-whitespace character without consuming it, or at end of input.
   */
  private void skipWhitespace() throws DataReaderException {
    do {
      if (pos < bufLen || fillBuffer()) {
        char c = buffer[pos];
        if (whitespace[c]) {
          pos++;
          continue;
        }
      }
      break;
    } while (true);
  }

  /**
   * Expects the opening bracket already consumed, and raises an EOF error if input ends before
   * nesting returns to 0.
   */
  private void skipBalanced(char beginToken, char endToken) throws DataReaderException {
    boolean inString = false;
    int nesting = 1;
    char lastChar = beginToken;
    while (nesting != 0) {
      if (pos < bufLen || fillBuffer()) {
        char thisChar = buffer[pos++];
        if (thisChar == '"' && lastChar != '\\') {
          inString = !inString;
          lastChar = thisChar;
          continue;
        }
        if (!inString) {
          if (thisChar == beginToken) {
            nesting++;
          } else if (thisChar == endToken) {
            nesting--;
          }
        }
        lastChar = lastChar == '\\' ? ' ' : thisChar;
        continue;
      }
      break;
    }
    if (nesting != 0) {
      throw makeError(new EOFException());
    }
  }

  /**
   * The flag only controls whether leading whitespace is skipped; a sign of either kind is
   * accepted, and at least one digit must follow it.
   */
  private void skipNumber(boolean signOptional) throws DataReaderException {
    if (signOptional) {
      skipWhitespace();
    }
    if (pos >= bufLen && !fillBuffer()) {
      throw makeError(new EOFException());
    }
    char beginChar = buffer[pos];
    switch (beginChar) {
      case '-':
        pos++;
        skipDigits();
        break;
      case '+':
        pos++;
        skipDigits();
        break;
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
        skipDigits();
        break;
      default:
        throw makeError("Did not find starting numeric token.");
    }
  }

  /**
   * Consumes one or more digits; end of input is an error even after digits, so the number must be
   * followed by some character.
   */
  private void skipDigits() throws DataReaderException {
    boolean found = false;
    do {
      if (pos >= bufLen && !fillBuffer()) {
        throw makeError(new EOFException());
      }
      char c = buffer[pos];
      switch (c) {
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          found = true;
          pos++;
          continue;
        default:
          if (!found) {
            throw makeError("Did not find numeric token.");
          }
          return;
      }
    } while (true);
  }

  /**
   * `firstLetterConsumed` is the number of literal characters the caller already consumed; a
   * mismatch and a short input give different errors.
   */
  private void matchLiteral(String literal, int firstLetterConsumed) throws DataReaderException {
    char nextChar;
    int matchIndex = firstLetterConsumed;
    while (matchIndex < literal.length() && (pos < bufLen || fillBuffer())) {
      nextChar = buffer[pos++];
      if (nextChar != literal.charAt(matchIndex++)) {
        throw makeError("Failed to match: " + literal);
      }
    }
    if (matchIndex < literal.length()) {
      throw makeError(new EOFException());
    }
  }

  /**
   * Reads an optionally signed run of digits; `skipWs` is false for exponents, which follow 'e'
   * directly.
   */
  private long readLongValue(boolean skipWs) throws DataReaderException {
    if (skipWs) {
      skipWhitespace();
    }
    if (pos >= bufLen && !fillBuffer()) {
      throw makeError(new EOFException());
    }
    char beginChar = buffer[pos];
    switch (beginChar) {
      case '-':
        pos++;
        return -readDigits();
      case '+':
        pos++;
        return readDigits();
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
        return readDigits();
      default:
        throw makeError("Did not find starting numeric token.");
    }
  }

  /**
   * Builds the value digit by digit, so "305" becomes 3, 30, then 305; like `skipDigits`, it needs
   * a non-digit after the last digit.
   */
  private long readDigits() throws DataReaderException {
    long value = 0;
    boolean found = false;
    do {
      if (pos < bufLen || fillBuffer()) {
        char c = buffer[pos];
        if (c >= '0' && c <= '9') {
          pos++;
          found = true;
          value = value * 10 + c - '0';
          continue;
        }
        if (!found) {
          throw makeError("Did not find numeric token.");
        }
        return value;
      }
      throw makeError(new EOFException());
    } while (true);
  }

  /**
   * Leading zeros count toward the shift: ".05" reads 5 over 2 characters and gives 5 / 10^2 =
   * 0.05.
   */
  private double readFraction() throws DataReaderException {
    // Absolute offsets, so a buffer refill inside the digits still counts them correctly
    int numStart = baseOffset + pos;
    long dec = readDigits();
    int decimalShift = baseOffset + pos - numStart;
    return dec / Math.pow(10, decimalShift);
  }
}
