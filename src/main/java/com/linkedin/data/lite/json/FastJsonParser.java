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
   * True for parsers built over another parser's source. Only a top-level parser calls super.a.b()
   * when its parse ends.
   */
  private final boolean nested;
  private DataSource source;

  FastJsonParser(DataTemplateCache cache)
  {
    super(cache);
    this.nested = false;
  }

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
  public final <T extends RecordTemplate<T>> T a(InputStream istream,
      DataTemplateBuilder<T> builder) throws DataReaderException
  {
    return parseStream(istream, builder);
  }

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
      // Runs on success and on failure, so the source is closed after every parse.
      if (source != null)
      {
        source.close();
      }
      if (!nested)
      {
        super.a.b();
      }
    }
  }

  @Override
  public final void a() throws DataReaderException
  {
    source.beginObject();
  }

  @Override
  public final boolean b() throws DataReaderException
  {
    return source.nextField();
  }

  @Override
  public final void c() throws DataReaderException
  {
    source.expectColon();
  }

  @Override
  public final int a(JsonKeyStore keyStore) throws DataReaderException
  {
    return source.readFieldKey(keyStore);
  }

  @Override
  public final void d() throws DataReaderException
  {
    // Consumes the colon and then the value after it, leaving the reader at the next separator.
    source.expectColon();
    e();
  }

  @Override
  public final void e() throws DataReaderException
  {
    // Non-container values, or any value when super.a.a() is false, are skipped without being
    // copied.
    if (!super.a.a() || !source.peekIsContainer())
    {
      source.skipValue();
      return;
    }

    // The container's text is copied out and replayed through a nested parser that has its own
    // ReaderSource.
    CharArrayWriter writer = new CharArrayWriter();
    boolean isObject = readRaw(writer);
    FastJsonParser nestedParser =
      new FastJsonParser(new ReaderSource(writer.a()), super.a);
    boolean cached = false;
    try
    {
      cached = super.a.a(nestedParser, writer, isObject);
    }
    finally
    {
      nestedParser.source.close();
      // When super.a.a(...) returns true the writer is kept, so it must stay open here.
      if (!cached)
      {
        writer.close();
      }
    }
  }

  @Override
  public final void f() throws DataReaderException
  {
    source.beginArray();
  }

  @Override
  public final boolean g() throws DataReaderException
  {
    return source.nextArrayElement();
  }

  @Override
  public final void h() throws DataReaderException
  {
    source.beginObject();
  }

  @Override
  public final boolean i() throws DataReaderException
  {
    return b();
  }

  @Override
  public final String j() throws DataReaderException
  {
    return source.readString();
  }

  @Override
  public final int k() throws DataReaderException
  {
    // Narrowing keeps the low 32 bits, so 4294967297 becomes 1.
    return (int) l();
  }

  @Override
  public final long l() throws DataReaderException
  {
    return source.readLong();
  }

  @Override
  public final float m() throws DataReaderException
  {
    return (float) n();
  }

  @Override
  public final double n() throws DataReaderException
  {
    return source.readDouble();
  }

  @Override
  public final boolean o() throws DataReaderException
  {
    return source.readBoolean();
  }

  @Override
  public final Bytes p() throws DataReaderException
  {
    return new Bytes(BytesUtil.a(j()));
  }

  @Override
  public final <E extends Enum> E a(EnumBuilder builder) throws DataReaderException
  {
    return (E) builder.a(this);
  }

  @Override
  public final String q() throws DataReaderException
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
  public final <T extends RecordTemplate<T>> T a(DataTemplateBuilder<T> builder) throws DataReaderException
  {
    // The nested parser shares this source, so it reads on from the current position and leaves
    // this parser just after the record.
    return builder.build(new FastJsonParser(source, super.a));
  }

  private boolean readRaw(CharArrayWriter writer) throws DataReaderException
  {
    return source.readRaw(writer);
  }
}
