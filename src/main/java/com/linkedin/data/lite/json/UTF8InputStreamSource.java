/*
 * Reads JSON tokens from a byte stream decoded as UTF-8, for a reader that calls these methods in
 * the order the document's grammar needs. Bytes come into one pooled buffer through fillBuffer,
 * and every method moves the shared cursor pos up to bufferLimit, refilling when it runs out.
 * Objects and arrays follow one protocol: beginObject or beginArray, then nextField or
 * nextArrayElement before each member. Values are read, skipped or copied raw, and two-, three-
 * and four-byte UTF-8 sequences are turned into UTF-16 chars as they pass. close returns the
 * buffer to the pool and closes the stream.
 */
package com.linkedin.data.lite.json;

import com.linkedin.data.lite.CharArrayWriter;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.data.lite.buffer.ByteArrayAllocator;
import com.linkedin.data.lite.buffer.HomogeneousBufferPool;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class UTF8InputStreamSource extends DataSource
{
  /**
   * Shared by all instances: the constructor takes one byte array from it and close hands the same
   * array back.
   */
  private static final HomogeneousBufferPool<byte[]> BUFFER_POOL = new HomogeneousBufferPool<>(512 * 1024,
      ByteArrayAllocator.INSTANCE, 32 * 1024);
  /**
   * Maps each byte to a class: 0 is a plain byte copied as a char, 1 is a quote or backslash, 2 to
   * 4 is the lead byte of a UTF-8 sequence of that many bytes, and -1 is any other byte of 128 or
   * more.
   */
  private static final int[] CHAR_CLASS_TABLE;

  static
  {
    CHAR_CLASS_TABLE = new int[256];
    // Used by the String reader to start on special processing
    CHAR_CLASS_TABLE['"'] = 1;
    CHAR_CLASS_TABLE['\\'] = 1;
    // Map UTF-8 bytes starting a new character to appropriate processing functions
    for (int i = 128; i < 256; ++i)
    {
      // For example 0xC3 & 0xE0 is 0xC0, so class 2; 0xE2 & 0xF0 is 0xE0, so class 3; 0xF0 & 0xF8
      // is 0xF0, so class 4. Continuation bytes 0x80 to 0xBF and bytes 0xF8 and up get -1.
      CHAR_CLASS_TABLE[i] =
          (i & 0xe0) == 0xc0 ? 2
              : (i & 0xf0) == 0xe0 ? 3
              : (i & 0xf8) == 0xf0 ? 4
              : -1;
    }
  }

  private final InputStream stream;
  private final byte[] buffer;
  private boolean moreData;
  /**
   * Starts at -1 so the first fillBuffer adds it into baseOffset, which then tracks byte positions
   * across refills.
   */
  private int bufferLimit;

  /**
   * Takes ownership of the stream and reads its first block at once. If that read fails, the
   * buffer goes back to the pool and the stream is closed before the error is rethrown.
   */
  UTF8InputStreamSource(InputStream stream) throws DataReaderException
  {
    this.stream = stream;
    buffer = BUFFER_POOL.getBuf();
    moreData = true;
    bufferLimit = -1;
    try
    {
      fillBuffer();
    }
    catch (DataReaderException e)
    {
      close();
      throw e;
    }
  }

  @Override
  final void beginObject() throws DataReaderException
  {
    expectChar((int) '{');
    // Makes the first nextField call accept a field name in place of a comma.
    atObjectStart = true;
  }

  @Override
  final void expectColon() throws DataReaderException
  {
    expectChar((int) ':');
  }

  @Override
  final void skipValue() throws DataReaderException
  {
    skipWhitespace();
    if (pos < bufferLimit || fillBuffer())
    {
      int pc;
      switch ((char) buffer[pos])
      {
        case '{':
          pos += 1;
          skipNested((int) '{', (int) '}');
          break;
        case '[':
          pos += 1;
          skipNested((int) '[', (int) ']');
          break;
        case '"':
          pos += 1;
          pc = (int) '"';
          boolean closed = false;
          while (pos < bufferLimit || fillBuffer())
          {
            int c = buffer[pos++] & 0xFF;
            if (c == (int) '"' && pc != (int) '\\')
            {
              closed = true;
              break;
            }
            // A byte right after a backslash sets pc to 0, so it cannot escape the next one: in
            // "a\\" the second backslash is escaped and the following quote still closes the
            // string.
            pc = pc == (int) '\\' ? 0 : c;
          }
          if (!closed)
          {
            throw makeError(new EOFException());
          }
          break;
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
        case '9':
          skipNumber(true);
          if ((pos < bufferLimit || fillBuffer())
            && (char) buffer[pos] == (int) '.')
          {
            pos += 1;
            skipDigits();
          }
          if ((pos < bufferLimit || fillBuffer()))
          {
            switch ((char) buffer[pos])
            {
              case 'e':
              case 'E':
                pos += 1;
                skipNumber(false);
                break;
            }
          }
          break;
        case 't':
          pos += 1;
          // The first letter was consumed just above, so matching starts at index 1.
          expectLiteral("true", 1);
          break;
        case 'f':
          pos += 1;
          expectLiteral("false", 1);
          break;
        case 'n':
          pos += 1;
          expectLiteral("null", 1);
          break;
        default:
          throw makeError("Unknown JSON value.");
      }
    }
  }

  @Override
  final boolean nextField() throws DataReaderException
  {
    boolean result = true;
    skipWhitespace();
    if (pos < bufferLimit || fillBuffer())
    {
      switch (buffer[pos] & 0xFF)
      {
      case (int) ',':
        pos += 1;
        break;
      case (int) '}':
        pos += 1;
        result = false;
        break;
      default:
        if (atObjectStart)
        {
          atObjectStart = false;
          break;
        }
        throw makeError("Failed to find field separator or end object.");
      }
    }
    else
    {
      throw makeError("Failed to find field separator or end object.");
    }
    return result;
  }

  @Override
  final void beginArray() throws DataReaderException
  {
    expectChar((int) '[');
    atArrayStart = true;
  }

  @Override
  final boolean nextArrayElement() throws DataReaderException
  {
    boolean result = true;
    skipWhitespace();
    if (pos < bufferLimit || fillBuffer())
    {
      switch (buffer[pos] & 0xFF)
      {
      case (int) ',':
        pos += 1;
        break;
      case (int) ']':
        pos += 1;
        result = false;
        break;
      default:
        if (atArrayStart)
        {
          atArrayStart = false;
          break;
        }
        throw makeError("Failed to find field separator or end array.");
      }
    }
    else
    {
      throw makeError("Failed to find field separator or end array.");
    }
    return result;
  }

  @Override
  final boolean peekIsContainer() throws DataReaderException
  {
    boolean result = false;
    skipWhitespace();
    if (pos < bufferLimit || fillBuffer())
    {
      int c = buffer[pos] & 0xFF;
      if (c == (int) '['
          || c == (int) '{')
      {
        result = true;
      }
    }
    return result;
  }

  @Override
  final int readFieldKey(JsonKeyStore keyStore) throws DataReaderException
  {
    expectChar((int) '"');
    JsonKeyStore.KeyStoreNode keyState = null;
    boolean eof = false;
    while (pos < bufferLimit || fillBuffer())
    {
      char c = (char) buffer[pos++];
      if (c == (int) '"')
      {
        eof = true;
        break;
      }
      keyState = keyStore.next(keyState, c);
      if (keyState == null)
      {
        break;
      }
    }
    if (!eof)
    {
      while (pos < bufferLimit || fillBuffer())
      {
        int c = buffer[pos++] & 0xFF;
        if (c == (int) '"')
        {
          eof = true;
          break;
        }
      }
    }
    if (!eof)
    {
      throw makeError(new EOFException());
    }

    if (keyState == null)
    {
      return Integer.MIN_VALUE;
    }
    else
    {
      return keyState.getId();
    }
  }

  @Override
  final String readString() throws DataReaderException
  {
    int c;
    expectChar((int) '"');
    CharArrayWriter word = new CharArrayWriter();
    try
    {
      char[] buf = word.chars;
      if (pos >= bufferLimit)
      {
        fillBuffer();
      }
      int bufPos = 0;
      // The copy is bounded by both free chunk space and buffered bytes, so neither array is
      // overrun.
      int to = Math.min(buf.length, bufferLimit - pos);
      while (bufPos < to)
      {
        c = buffer[pos] & 0xff;
        if (CHAR_CLASS_TABLE[c] == 0)
        {
          buf[bufPos++] = (char) c;
          ++pos;
          continue;
        }
        if (c == (int) '"')
        {
          ++pos;
          word.count = bufPos;
          return word.toString();
        }
        break;
      }

      for (;;)
      {
        if (pos >= bufferLimit && !fillBuffer())
        {
          throw makeError(new EOFException());
        }
        if (bufPos >= buf.length)
        {
          buf = word.nextChunk();
          bufPos = 0;
        }
        to = Math.min(bufferLimit, pos + (buf.length - bufPos));
        while (pos < to)
        {
          c = buffer[pos++] & 0xff;
          if (CHAR_CLASS_TABLE[c] == 0)
          {
            buf[bufPos++] = (char) c;
            continue;
          }
          if (c == (int) '"')
          {
            word.count = bufPos;
            return word.toString();
          }

          char ch;
          switch (CHAR_CLASS_TABLE[c])
          {
            // The quote was handled just above, so class 1 here is always a backslash starting an
            // escape.
            case 1:
              // fill buffer, if necessary
              if (pos >= bufferLimit)
              {
                fillBuffer();
              }
              ch = (char) (buffer[pos++] & 0xff);
              switch (ch)
              {
                case 'b':
                  ch = '\b';
                  break;
                case 'f':
                  ch = '\f';
                  break;
                case 'n':
                  ch = 10;
                  break;
                case 'r':
                  ch = 13;
                  break;
                case 't':
                  ch = 9;
                  break;
                case 'u':
                  ch = 0;
                  for (int msgPntr = 0; msgPntr < 4; msgPntr += 1)
                  {
                    // fill buffer, if necessary
                    if (pos >= bufferLimit)
                    {
                      fillBuffer();
                    }
                    c = (char) (buffer[pos++] & 0xff);
                    if (c >= 0 && c <= 127)
                    {
                      // Each of the four digits is shifted in four bits at a time. Bytes above 127
                      // are rejected before they index hexValues.
                      ch = (char) ((ch << 4) | hexValues[c]);
                    }
                    else
                    {
                      throw makeError("Invalid character in hex escape sequence: " + c);
                    }
                  }
                  break;
                case '"':
                case '/':
                case '\\':
                  break;
                default:
                  throw makeError("Unknown escape sequence: \\" + ch);
              }

              break;
            case 2:
              ch = (char) decodeUtf8Two(c);
              break;
            case 3:
              ch = (char) decodeUtf8Three(c);
              break;
            case 4:
              // decodeUtf8Four returns the code point minus 0x10000. For U+1F600 that is 0xF600,
              // giving a high surrogate 0xD800 | 0x3D = 0xD83D and a low surrogate 0xDC00 | 0x200
              // = 0xDE00. The high one is stored here, after a fresh chunk if needed, and the low
              // one below.
              int cp = decodeUtf8Four(c);
              if (bufPos >= buf.length)
              {
                buf = word.nextChunk();
                bufPos = 0;
              }
              buf[bufPos++] = (char) (0xd800 | (cp >> 10));
              ch = (char) (0xdc00 | (cp & 0x3ff));
              break;
            default:
              throw makeError("Invalid UTF-8 character: " + (char) c);
          } // switch (CHAR_CLASS_TABLE[c])
          if (bufPos >= buf.length)
          {
            buf = word.nextChunk();
            bufPos = 0;
          }
          buf[bufPos++] = ch;
          break;
        }
      }
    }
    finally
    {
      word.close();
    }
  }

  @Override
  final long readLong() throws DataReaderException
  {
    return readInteger(true);
  }

  @Override
  final double readDouble() throws DataReaderException
  {
    double result = 0;
    skipWhitespace();
    boolean negative = false;
    if (pos < bufferLimit || fillBuffer())
    {
      switch ((char) buffer[pos])
      {
      case '-':
        pos += 1;
        negative = true;
        result = readDigits() * (-1);
        break;
      case '+':
        pos += 1;
        result = readDigits();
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
        result = readDigits();
        break;
      default:
        throw makeError("Did not find starting numeric token.");
      }
    }
    else
    {
      throw makeError(new EOFException());
    }
    if (pos < bufferLimit || fillBuffer())
    {
      if ((char) buffer[pos] == '.')
      {
        pos += 1;
        if (negative)
        {
          result -= readFraction();
        }
        else
        {
          result += readFraction();
        }
      }
    }
    if (pos < bufferLimit || fillBuffer())
    {
      switch ((char) buffer[pos])
      {
        case 'e':
        case 'E':
          pos += 1;
          long positiveExponent = readInteger(false);
          if (positiveExponent < 0)
          {
            result /= Math.pow(10, (positiveExponent * (-1)));
          } else {
            result *= Math.pow(10, positiveExponent);
          }
          break;
      }
    }
    return result;
  }

  @Override
  final boolean readBoolean() throws DataReaderException
  {
    boolean result = true;
    skipWhitespace();
    if (pos < bufferLimit || fillBuffer())
    {
      switch (buffer[pos++] & 0xFF)
      {
      case (int) 't':
        // The 't' or 'f' was consumed by the switch, so only the remaining letters are checked.
        expectLiteral("true", 1);
        break;
      case (int) 'f':
        expectLiteral("false", 1);
        result = false;
        break;
      default:
        throw makeError("Did not find a boolean token");
      }
    }
    else
    {
      throw makeError(new EOFException());
    }
    return result;
  }

  @Override
  final boolean readRaw(CharArrayWriter buffer) throws DataReaderException
  {
    boolean result = true;
    skipWhitespace();
    char[] buf = buffer.chars;
    int start;
    int end;
    int depth = 1;
    int bufferPos;

    if (pos < bufferLimit || fillBuffer())
    {
      switch (this.buffer[pos++] & 0xFF)
      {
      case (int) '[':
        start = (int) '[';
        end = (int) ']';
        buf[0] = '[';
        bufferPos = 1;
        result = false;
        break;
      case (int) '{':
        start = (int) '{';
        end = (int) '}';
        buf[0] = '{';
        bufferPos = 1;
        break;
      default:
        throw makeError("Failed to find 123 or 91");
      }
    }
    else
    {
      start = 0;
      end = 0;
      bufferPos = 0;
    }
    boolean inString = false;
    char c = (char) start;

    while (depth != 0 && (pos < bufferLimit || fillBuffer()))
    {
      int i = this.buffer[pos] & 0xFF;
      // c holds the previous char written. It is set to ' ' after an escaped char, so in "a\\" the
      // final quote still ends the string.
      if (i == (int) '"' && c != '\\')
      {
        inString = !inString;
      }
      if (!inString)
      {
        if (i == start)
        {
          depth += 1;
        }
        else if (i == end)
        {
          depth -= 1;
        }
      }

      if (bufferPos >= buf.length)
      {
        buf = buffer.nextChunk();
        bufferPos = 0;
      }

      switch (CHAR_CLASS_TABLE[i])
      {
      case 0:
      case 1:
        buf[bufferPos] = (char) (this.buffer[pos++] & 0xFF);
        break;
      case 2:
        pos += 1;
        buf[bufferPos] = (char) decodeUtf8Two(i);
        break;
      case 3:
        pos += 1;
        buf[bufferPos] = (char) decodeUtf8Three(i);
        break;
      case 4:
        pos += 1;
        int cp = decodeUtf8Four(i);
        buf[bufferPos++] = (char) (0xd800 | (cp >> 10));
        if (bufferPos >= buf.length)
        {
          buf = buffer.nextChunk();
          bufferPos = 0;
        }
        buf[bufferPos] = (char) (0xdc00 | (cp & 0x3ff));
        break;
      default:
        throw makeError("Invalid UTF-8 character: " + (char) i);
      }
      // For a four-byte character, this reads the low surrogate just written, which is not a
      // backslash.
      c = c == '\\' ? ' ' : buf[bufferPos];
      bufferPos++;
    }
    buffer.count = bufferPos;
    if (depth != 0)
    {
      throw makeError("Malformed JSON. Reached EOF before finding balancing end token");
    }
    return result;
  }

  @Override
  final boolean hasMore()
  {
    return this.moreData;
  }

  @Override
  public final void close()
  {
    BUFFER_POOL.recycle(buffer);
    try
    {
      stream.close();
    }
    catch (IOException e)
    {
      // Ignored
    }
  }

  private void expectChar(int ch) throws DataReaderException
  {
    boolean found = false;
    while (pos < bufferLimit || fillBuffer())
    {
      int i = this.buffer[pos] & 0xFF;
      if (i == ch)
      {
        found = true;
        pos += 1;
        break;
      }
      if (whitespace[i])
      {
        pos += 1;
      }
      else
      {
        break;
      }
    }
    if (!found)
    {
      throw makeError("Failed to find " + (char) ch);
    }
  }

  private boolean fillBuffer() throws DataReaderException
  {
    boolean result = false;
    try
    {
      int read = stream.read(buffer);
      if (read == 0)
      {
        // 0 is only valid if the buffer provided had a length of 0, which it never can
        throw new IOException("InputStream.read() returned 0");
      }
      else if (read < 0)
      {
        moreData = false;
      }
      else
      {
        pos = 0;
        baseOffset += bufferLimit;
        bufferLimit = read;
        result = true;
      }
    }
    catch (IOException e)
    {
      throw makeError(e);
    }
    return result;
  }

  private void skipWhitespace() throws DataReaderException
  {
    while (pos < bufferLimit || fillBuffer())
    {
      int i = this.buffer[pos] & 0xFF;
      if (whitespace[i])
      {
        pos += 1;
      }
      else
      {
        break;
      }
    }
  }

  private void skipNested(int start, int end) throws DataReaderException
  {
    int depth = 1;
    int previous = start;
    boolean inString = false;

    while (depth != 0 && (pos < bufferLimit || fillBuffer()))
    {
      int i = buffer[pos++] & 0xFF;
      if (i == ((int) '"')
          && previous != ((int) '\\'))
      {
        inString = !inString;
      }
      else if (!inString)
      {
        if (i == start)
        {
          depth += 1;
        }
        else if (i == end)
        {
          depth -= 1;
        }
      }
      previous = previous == (int) '\\' ? 0 : i;
    }
    if (depth != 0)
    {
      throw makeError(new EOFException());
    }
  }

  private void skipNumber(boolean skipWhitespace) throws DataReaderException
  {
    if (skipWhitespace)
    {
      skipWhitespace();
    }
    if (pos < bufferLimit || fillBuffer())
    {
      switch ((char) buffer[pos])
      {
        case '+':
          pos += 1;
          skipDigits();
          break;
        case '-':
          pos += 1;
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
    else
    {
      throw makeError(new EOFException());
    }
  }

  private void skipDigits() throws DataReaderException
  {
    int digitCount = 0;
    while (pos < bufferLimit || fillBuffer())
    {
      switch ((char) buffer[pos])
      {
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
          pos += 1;
          digitCount += 1;
          break;
        default:
          if (digitCount == 0)
          {
            throw makeError("Did not find numeric token.");
          }
          return;
      }
    }
    // The input ended while reading digits
    throw makeError(new EOFException());
  }

  private void expectLiteral(String word, int pos) throws DataReaderException
  {
    while (pos < word.length())
    {
      if (this.pos < bufferLimit || fillBuffer())
      {
        if ((this.buffer[this.pos++] & 0xFF) != word.charAt(pos++))
        {
          throw makeError("Failed to match: " + word);
        }
      }
      else
      {
        throw makeError(new EOFException());
      }
    }
  }

  private long readInteger(boolean skipWhitespace) throws DataReaderException
  {
    long result;
    if (skipWhitespace)
    {
      skipWhitespace();
    }
    if (pos < bufferLimit || fillBuffer())
    {
      switch ((char) buffer[pos])
      {
      case '-':
        pos += 1;
        result = -readDigits();
        break;
      case '+':
        pos += 1;
        result = readDigits();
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
        result = readDigits();
        break;
      default:
        throw makeError("Did not find starting numeric token.");
      }
    }
    else
    {
      throw makeError(new EOFException());
    }
    return result;
  }

  private long readDigits() throws DataReaderException
  {
    long result = 0;
    int digitCount = 0;
    while (pos < bufferLimit || fillBuffer())
    {
      char ch = (char) buffer[pos];
      if (ch >= '0' && ch <= '9')
      {
        pos += 1;
        digitCount += 1;
        result *= 10;
        result = result + (ch - 48);
      }
      else
      {
        if (digitCount == 0)
        {
          throw makeError("Did not find numeric token.");
        }
        return result;
      }
    }
    throw makeError(new EOFException());
  }

  private double readFraction() throws DataReaderException
  {
    double result;
    // Need to track number of digits to account for leading 0's.
    long startingPosition = baseOffset + pos;
    result = readDigits();
    long numFractionalDigits = baseOffset + pos - startingPosition;
    return result / Math.pow(10, numFractionalDigits);
  }

  private int decodeUtf8Two(int c) throws DataReaderException
  {
    int result = c & 0x1f;
    // fill buffer, if necessary
    if (pos >= bufferLimit)
    {
      fillBuffer();
    }
    return ((result << 6) | (buffer[pos++] & 0x3f));
  }

  private int decodeUtf8Three(int c) throws DataReaderException
  {
    int result = c & 0x0f;
    // fill buffer, if necessary
    if (pos >= bufferLimit)
    {
      fillBuffer();
    }
    result = ((result << 6) | (buffer[pos++] & 0x3f));
    // fill buffer, if necessary
    if (pos >= bufferLimit)
    {
      fillBuffer();
    }
    return ((result << 6) | (buffer[pos++] & 0x3f));
  }

  private int decodeUtf8Four(int c) throws DataReaderException
  {
    int result = c & 0x07;
    // fill buffer, if necessary
    if (pos >= bufferLimit)
    {
      fillBuffer();
    }
    result = ((result << 6) | (buffer[pos++] & 0x3f));
    // fill buffer, if necessary
    if (pos >= bufferLimit)
    {
      fillBuffer();
    }
    result = ((result << 6) | (buffer[pos++] & 0x3f));
    // fill buffer, if necessary
    if (pos >= bufferLimit)
    {
      fillBuffer();
    }
    return ((result << 6) | (buffer[pos++] & 0x3f)) - 0x10000;
  }
}
