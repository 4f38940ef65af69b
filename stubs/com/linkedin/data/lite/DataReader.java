/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the reader that a generated builder's build(DataReader) pulls a record from.
 *
 * The generated code calls it by short names: a() start a record, b() is there another field,
 * a(keyStore) the next field's index in the key store (Integer.MIN_VALUE for an unknown field),
 * c() start reading that field's value, d() skip that field's value, f()/g() start an array / is
 * there another item, h()/i() start a map / is there another entry (the key is then read with
 * j()), j() string, k() int, l() long, m() float, n() double, o() boolean, p() bytes, a(EnumBuilder)
 * enum, q() the current value's raw JSON text, a(DataTemplateBuilder) a nested record. Some
 * generated code uses the long names below. */
package com.linkedin.data.lite;

public abstract class DataReader {

  public abstract void a() throws DataReaderException;

  public abstract boolean b() throws DataReaderException;

  public abstract void c() throws DataReaderException;

  public abstract int a(JsonKeyStore keyStore) throws DataReaderException;

  public abstract void d() throws DataReaderException;

  /** Skips the value at the current position. */
  public abstract void e() throws DataReaderException;

  public abstract void f() throws DataReaderException;

  public abstract boolean g() throws DataReaderException;

  public abstract void h() throws DataReaderException;

  public abstract boolean i() throws DataReaderException;

  public abstract String j() throws DataReaderException;

  public abstract int k() throws DataReaderException;

  public abstract long l() throws DataReaderException;

  public abstract float m() throws DataReaderException;

  public abstract double n() throws DataReaderException;

  public abstract boolean o() throws DataReaderException;

  public abstract Bytes p() throws DataReaderException;

  /** Reads an enum symbol; the result has the type the caller assigns it to. */
  @SuppressWarnings("rawtypes")
  public abstract <E extends Enum> E a(EnumBuilder builder) throws DataReaderException;

  public abstract String q() throws DataReaderException;

  public abstract <T extends RecordTemplate<T>> T a(DataTemplateBuilder<T> builder) throws DataReaderException;

  // ---- long names ----

  public final void startRecord() throws DataReaderException {
    a();
  }

  public final boolean hasMoreFields() throws DataReaderException {
    return b();
  }

  public final int nextFieldOrdinal(JsonKeyStore keyStore) throws DataReaderException {
    return a(keyStore);
  }

  public final void startField() throws DataReaderException {
    c();
  }

  public final void skipValue() throws DataReaderException {
    d();
  }

  public final String readString() throws DataReaderException {
    return j();
  }

  public <E extends Enum<E>> E readEnum(EnumBuilder<E> enumBuilder) throws DataReaderException {
    return a(enumBuilder);
  }
}
