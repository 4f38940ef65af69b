/*
 * Adapts a character-level `DataSource` to the reader interface that generated builders drive, so
 * a builder calls `expectObjectStart`, then repeats `hasNextField`, `readFieldIndex` and `advance`
 * followed by a value read, or `skipNextValue`. A top-level parse opens a UTF-8 stream source,
 * hands this parser to the builder, then closes the source and clears the template cache. Nested
 * records get a second parser that shares the same source and cache, so they read from the same
 * position and leave the cache alone. Skipped containers may be copied into the cache along with a
 * parser over the copy.
 */
package com.linkedin.data.lite.json;

import com.linkedin.data.lite.AbstractDataReader;
import com.linkedin.data.lite.Bytes;
import com.linkedin.data.lite.BytesUtil;
import com.linkedin.data.lite.CharArrayWriter;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.DataTemplateCache;
import com.linkedin.data.lite.DataTemplateParser;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.JsonDataReader;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.data.lite.RecordTemplate;

import java.io.InputStream;

public class FastJsonParser extends AbstractDataReader implements DataTemplateParser, JsonDataReader
{
  /**
   * True for parsers built over another parser's source. Only a top-level parser calls
   * super.cache.clear()
   * when its parse ends.
   */
  private final boolean nested;
  /**
   * Set by the nested constructor, or replaced on each top-level parse; every read method
   * delegates to it.
   */
  private DataSource source;

  /**
   * Top-level parser: its source is left unset until `parseStream` opens one.
   */
  FastJsonParser(DataTemplateCache cache)
  {
    super(cache);
    this.nested = false;
  }

  /**
   * Shares the caller's source, so reading through this parser moves the outer parser's position
   * too.
   */
  private FastJsonParser(DataSource source, DataTemplateCache cache)
  {
    super(cache);
    this.source = source;
    this.nested = true;
  }

  /**
   * Parse the DataTemplate of type T from the given inputstream using the given builder.
   */
  @Override
  public final <T extends RecordTemplate<T>> T readFromStream(InputStream istream,
      DataTemplateBuilder<T> builder) throws DataReaderException
  {
    return parseStream(istream, builder);
  }

  /**
   * The finally block closes the source and, for a top-level parser, empties the cache, whether
   * the build succeeds or throws.
   */
  private <T extends DataTemplate<T>> T parseStream(InputStream in,
      DataTemplateBuilder<T> builder) throws DataReaderException
  {
    try
    {
      source = new UTF8InputStreamSource(in);
      return builder.build(this);
    }
    finally
    {
      if (source != null)
      {
        source.close();
      }
      if (!nested)
      {
        super.cache.clear();
      }
    }
  }

  @Override
  public final void expectObjectStart() throws DataReaderException
  {
    source.beginObject();
  }

  @Override
  public final boolean hasNextField() throws DataReaderException
  {
    return source.nextField();
  }

  @Override
  public final void advance() throws DataReaderException
  {
    source.expectColon();
  }

  @Override
  public final int readFieldIndex(JsonKeyStore keyStore) throws DataReaderException
  {
    return source.readFieldKey(keyStore);
  }

  /**
   * Used when the builder does not want a field whose key was just read: it consumes the colon and
   * then the value.
   */
  @Override
  public final void skipNextValue() throws DataReaderException
  {
    source.expectColon();
    skipCurrentValue();
  }

  /**
   * A container is copied in full to `writer`; a nested parser over that copy is offered to the
   * cache, and the writer is closed here only when the cache does not take it.
   */
  @Override
  public final void skipCurrentValue() throws DataReaderException
  {
    // Non-container values, or any value when super.cache.isEnabled() is false, are skipped
    // without being
    // copied.
    if (!super.cache.isEnabled() || !source.peekIsContainer())
    {
      source.skipValue();
      return;
    }

    CharArrayWriter writer = new CharArrayWriter();
    boolean isObject = readRaw(writer);
    // The nested parser reads the copied text, not the main stream, so the main source is already
    // past the skipped value.
    FastJsonParser nestedParser =
      new FastJsonParser(new ReaderSource(writer.toReader()), super.cache);
    boolean cached = false;
    try
    {
      // When `put` returns true the cache keeps `writer`, so it must not be closed.
      cached = super.cache.put(nestedParser, writer, isObject);
    }
    finally
    {
      // Closing the nested source returns its pooled buffer and closes the reader over the copy.
      nestedParser.source.close();
      if (!cached)
      {
        writer.close();
      }
    }
  }

  @Override
  public final void expectArrayStart() throws DataReaderException
  {
    source.beginArray();
  }

  @Override
  public final boolean hasNextArrayElement() throws DataReaderException
  {
    return source.nextArrayElement();
  }

  @Override
  public final void beginObject() throws DataReaderException
  {
    source.beginObject();
  }

  /**
   * Map entries use the same comma and closing-brace handling as record fields.
   */
  @Override
  public final boolean hasNextEntry() throws DataReaderException
  {
    return hasNextField();
  }

  @Override
  public final String currentText() throws DataReaderException
  {
    return source.readString();
  }

  @Override
  public final int readInt() throws DataReaderException
  {
    // Parses a long and narrows it with a cast.
    return (int) readLong();
  }

  @Override
  public final long readLong() throws DataReaderException
  {
    return source.readLong();
  }

  @Override
  public final float readFloat() throws DataReaderException
  {
    return (float) readDouble();
  }

  @Override
  public final double readDouble() throws DataReaderException
  {
    return source.readDouble();
  }

  @Override
  public final boolean readBoolean() throws DataReaderException
  {
    return source.readBoolean();
  }

  /**
   * The JSON string is read in full and then converted to bytes by `BytesUtil`.
   */
  @Override
  public final Bytes readBytes() throws DataReaderException
  {
    return new Bytes(BytesUtil.stringToBytes(currentText()));
  }

  @Override
  public final <E extends Enum> E readEnum(EnumBuilder builder) throws DataReaderException
  {
    return (E) builder.build(this);
  }

  /**
   * Returns the raw text of the next object or array; any other value makes `readRaw` throw.
   */
  @Override
  public final String readAsString() throws DataReaderException
  {
    CharArrayWriter writer = new CharArrayWriter();
    try
    {
      readRaw(writer);
      return writer.toString();
    }
    finally
    {
      writer.close();
    }
  }

  @Override
  public final <T extends RecordTemplate<T>> T readTemplate(DataTemplateBuilder<T> builder) throws DataReaderException
  {
    // The builder reads the nested record from the current source position, and because the new
    // parser is marked nested the cache is not cleared when it finishes.
    return builder.build(new FastJsonParser(source, super.cache));
  }

  private boolean readRaw(CharArrayWriter writer) throws DataReaderException
  {
    return source.readRaw(writer);
  }
}
