/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the base of the JSON readers in the tree. One of them (JacksonJsonParser) implements the long
 * names of the steps, the other (FastJsonParser) the short ones; here each name is given in terms of
 * the other, so a subclass implements one set. It also holds the cache that skipped values go to. */
package com.linkedin.data.lite;

import java.io.InputStream;

public abstract class AbstractDataReader extends DataReader {
  protected final DataTemplateCache cache;
  /** The cache, under its short name. */
  protected final DataTemplateCache a;

  protected AbstractDataReader(DataTemplateCache cache) {
    this.cache = cache;
    this.a = cache;
  }

  @Override
  public void a() throws DataReaderException {
    expectObjectStart();
  }

  public void expectObjectStart() throws DataReaderException {
    a();
  }

  @Override
  public boolean b() throws DataReaderException {
    return hasNextField();
  }

  public boolean hasNextField() throws DataReaderException {
    return b();
  }

  @Override
  public void c() throws DataReaderException {
    advance();
  }

  public void advance() throws DataReaderException {
    c();
  }

  @Override
  public int a(JsonKeyStore keyStore) throws DataReaderException {
    return readFieldIndex(keyStore);
  }

  public int readFieldIndex(JsonKeyStore keyStore) throws DataReaderException {
    return a(keyStore);
  }

  @Override
  public void d() throws DataReaderException {
    skipNextValue();
  }

  public void skipNextValue() throws DataReaderException {
    d();
  }

  @Override
  public void e() throws DataReaderException {
    skipCurrentValue();
  }

  public void skipCurrentValue() throws DataReaderException {
    e();
  }

  @Override
  public void f() throws DataReaderException {
    expectArrayStart();
  }

  public void expectArrayStart() throws DataReaderException {
    f();
  }

  @Override
  public boolean g() throws DataReaderException {
    return hasNextArrayElement();
  }

  public boolean hasNextArrayElement() throws DataReaderException {
    return g();
  }

  @Override
  public void h() throws DataReaderException {
    beginObject();
  }

  public void beginObject() throws DataReaderException {
    h();
  }

  @Override
  public boolean i() throws DataReaderException {
    return hasNextEntry();
  }

  public boolean hasNextEntry() throws DataReaderException {
    return i();
  }

  @Override
  public String j() throws DataReaderException {
    return currentText();
  }

  public String currentText() throws DataReaderException {
    return j();
  }

  @Override
  public int k() throws DataReaderException {
    return readInt();
  }

  public int readInt() throws DataReaderException {
    return k();
  }

  @Override
  public long l() throws DataReaderException {
    return readLong();
  }

  public long readLong() throws DataReaderException {
    return l();
  }

  @Override
  public float m() throws DataReaderException {
    return readFloat();
  }

  public float readFloat() throws DataReaderException {
    return m();
  }

  @Override
  public double n() throws DataReaderException {
    return readDouble();
  }

  public double readDouble() throws DataReaderException {
    return n();
  }

  @Override
  public boolean o() throws DataReaderException {
    return readBoolean();
  }

  public boolean readBoolean() throws DataReaderException {
    return o();
  }

  @Override
  public Bytes p() throws DataReaderException {
    return readBytes();
  }

  public Bytes readBytes() throws DataReaderException {
    return p();
  }

  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public <E extends Enum> E a(EnumBuilder builder) throws DataReaderException {
    return (E) readEnum(builder);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <E extends Enum<E>> E readEnum(EnumBuilder<E> enumBuilder) throws DataReaderException {
    return (E) a(enumBuilder);
  }

  @Override
  public String q() throws DataReaderException {
    return readAsString();
  }

  public String readAsString() throws DataReaderException {
    return q();
  }

  @Override
  public <T extends RecordTemplate<T>> T a(DataTemplateBuilder<T> builder) throws DataReaderException {
    return readTemplate(builder);
  }

  public <T extends RecordTemplate<T>> T readTemplate(DataTemplateBuilder<T> builder) throws DataReaderException {
    return a(builder);
  }

  public <T extends RecordTemplate<T>> T a(InputStream inputStream, DataTemplateBuilder<T> builder)
      throws DataReaderException {
    return readFromStream(inputStream, builder);
  }

  public <T extends RecordTemplate<T>> T readFromStream(InputStream inputStream, DataTemplateBuilder<T> builder)
      throws DataReaderException {
    return a(inputStream, builder);
  }
}
