package com.linkedin.data.lite.jackson;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Implementation of {@link JsonDataReader} that uses Jackson {@link JsonParser} to read JSON
 * contents.
 *
 * <p>It shares a {@link DataTemplateCache} with the nested parsers it creates in
 * {@link #readTemplate(DataTemplateBuilder)} and {@link #skipCurrentValue()}. Objects and arrays
 * skipped by {@link #skipCurrentValue()} are handed to the cache when it is enabled.
 */
public class JacksonJsonParser extends AbstractDataReader
        implements DataTemplateParser, JsonDataReader
{
  private final JsonFactory factory;
  private JsonParser parser;
  private final boolean nested;

  /**
   * Construct an instance of this from a {@link JsonFactory}.
   *
   * <p>Unless {@code nested} is set, the cache is cleared after each parse.
   */
  JacksonJsonParser(JsonFactory factory, DataTemplateCache dataTemplateCache, boolean nested)
  {
    super(dataTemplateCache);
    this.factory = factory;
    this.nested = nested;
  }

  /**
   * Constructs and returns an instance of {@link RecordTemplate} from {@link InputStream}
   *
   * @param inputStream of type {@link InputStream}
   * @param builder {@link com.linkedin.data.lite.DataTemplateBuilder} for the record template to be returned
   */
  @Override
  public final <T extends RecordTemplate<T>> T readFromStream(InputStream inputStream, DataTemplateBuilder<T> builder)
          throws DataReaderException
  {
    return parseStream(inputStream, builder);
  }

  /**
   * Constructs and returns an instance of {@link DataTemplate} from {@link InputStream}
   *
   * @param inputStream of type {@link InputStream}
   * @param builder {@link com.linkedin.data.lite.DataTemplateBuilder} for the template to be returned
   */
  private <T extends DataTemplate<T>> T parseStream(InputStream inputStream, DataTemplateBuilder<T> builder)
          throws DataReaderException
  {
    try
    {
      parser = factory.createParser(inputStream);
      return builder.build(this);
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
    finally
    {
      if (parser != null)
      {
        try
        {
          parser.close();
        }
        catch (IOException ex)
        {
          // Silently ignore cascading exceptions
        }
      }
      if (!nested)
      {
        this.cache.clear();
      }
    }
  }

  /**
   * Constructs and returns an instance of {@link DataTemplate} from {@link Reader}
   *
   * @param reader of type {@link Reader}
   * @param builder {@link com.linkedin.data.lite.DataTemplateBuilder} for the template to be returned
   */
  private <T extends DataTemplate<T>> T parseReader(Reader reader, DataTemplateBuilder<T> builder)
          throws DataReaderException
  {
    try
    {
      parser = factory.createParser(reader);
      return builder.build(this);
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
    finally
    {
      if (parser != null)
      {
        try
        {
          parser.close();
        }
        catch (IOException ex)
        {
          // Silently ignore cascading exceptions
        }
      }
      if (!nested)
      {
        this.cache.clear();
      }
    }
  }

  /**
   * See {@link JsonDataReader#expectObjectStart()}
   */
  @Override
  public final void expectObjectStart() throws DataReaderException
  {
    try
    {
      if (parser.getCurrentToken() == null) parser.nextToken();
      if (parser.getCurrentToken() == JsonToken.START_OBJECT)
      {
        // OK
      }
      else
      {
        parser.skipChildren();
        throw new DataReaderException("Malformed JSON. Failed to find '{'");
      }
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#hasNextField()}
   */
  @Override
  public final boolean hasNextField() throws DataReaderException
  {
    try
    {
      return parser.nextToken() != JsonToken.END_OBJECT;
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#advance()}
   */
  @Override
  public final void advance() throws DataReaderException
  {
    try
    {
      parser.nextToken();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readFieldIndex(JsonKeyStore)}
   */
  @Override
  public final int readFieldIndex(JsonKeyStore keyStore) throws DataReaderException
  {
    try
    {
      String key = parser.getCurrentName();
      return keyStore.getIndex(key.toCharArray(), key.length());
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#hasNextArrayElement()}
   */
  @Override
  public final boolean hasNextArrayElement() throws DataReaderException
  {
    boolean res = false;
    try
    {
      res = (parser.nextToken() != JsonToken.END_ARRAY);
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
    return res;
  }

  /**
   * See {@link JsonDataReader#beginObject()}
   */
  @Override
  public final void beginObject() throws DataReaderException
  {
    expectObjectStart();
  }

  /**
   * See {@link JsonDataReader#hasNextEntry()}
   */
  @Override
  public final boolean hasNextEntry() throws DataReaderException
  {
    return hasNextField();
  }

  /**
   * See {@link JsonDataReader#skipNextValue()}
   */
  @Override
  public final void skipNextValue() throws DataReaderException
  {
    try
    {
      parser.nextToken();
      skipCurrentValue();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  @Override
  public final void skipCurrentValue() throws DataReaderException
  {
    try
    {
      JsonToken currentToken = parser.getCurrentToken();
      if (cache.isEnabled() && (currentToken == JsonToken.START_OBJECT || currentToken == JsonToken.START_ARRAY))
      {
        // Copy the skipped object or array so that the cache can keep it.
        CharArrayWriter charArrayWriter = new CharArrayWriter();
        boolean jsonObject = copyCurrentStructure(charArrayWriter);
        boolean putAsJsonObject = false;
        JacksonJsonParser nestedParser = new JacksonJsonParser(factory, cache, true);
        try
        {
          if (jsonObject)
          {
            nestedParser.parser = factory.createParser(charArrayWriter.toReader());
            putAsJsonObject = cache.put(nestedParser, charArrayWriter, true);
          }
          else
          {
            nestedParser.parser = factory.createParser(charArrayWriter.toReader());
            putAsJsonObject = cache.put(nestedParser, charArrayWriter, false);
          }
        }
        finally
        {
          if (nestedParser.parser != null)
          {
            try
            {
              nestedParser.parser.close();
            }
            catch (IOException ex)
            {
              // Silently ignore cascading exceptions
            }
          }
          if (!putAsJsonObject)
          {
            charArrayWriter.close();
          }
        }
      }
      else
      {
        parser.skipChildren();
      }
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#expectArrayStart()}
   */
  @Override
  public final void expectArrayStart() throws DataReaderException
  {
    try
    {
      if (parser.getCurrentToken() == null) parser.nextToken();
      if (parser.getCurrentToken() == JsonToken.START_ARRAY)
      {
        // OK
      }
      else
      {
        throw new DataReaderException("Malformed JSON. Failed to find '['");
      }
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#currentText()}
   */
  @Override
  public final String currentText() throws DataReaderException
  {
    try
    {
      return parser.getText();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readInt()}
   */
  @Override
  public final int readInt() throws DataReaderException
  {
    try
    {
      return parser.getIntValue();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readLong()}
   */
  @Override
  public final long readLong() throws DataReaderException
  {
    try
    {
      return parser.getLongValue();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readFloat()}
   */
  @Override
  public final float readFloat() throws DataReaderException
  {
    try
    {
      return parser.getFloatValue();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readDouble()}
   */
  @Override
  public final double readDouble() throws DataReaderException
  {
    try
    {
      return parser.getDoubleValue();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readBoolean()}
   */
  @Override
  public final boolean readBoolean() throws DataReaderException
  {
    try
    {
      return parser.getBooleanValue();
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
  }

  /**
   * See {@link JsonDataReader#readBytes()}
   */
  @Override
  public final Bytes readBytes() throws DataReaderException
  {
    return new Bytes(BytesUtil.stringToBytes(this.currentText()));
  }

  /**
   * See {@link JsonDataReader#readEnum(EnumBuilder)}
   */
  @Override
  public final <E extends Enum> E readEnum(EnumBuilder enumBuilder) throws DataReaderException
  {
    return (E) enumBuilder.build(this.currentText());
  }

  /**
   * See {@link JsonDataReader#readAsString()}
   */
  @Override
  public final String readAsString() throws DataReaderException
  {
    CharArrayWriter charArrayWriter = new CharArrayWriter();
    try
    {
      copyCurrentStructure(charArrayWriter);
      return charArrayWriter.toString();
    }
    finally
    {
      charArrayWriter.close();
    }
  }

  /**
   * See {@link JsonDataReader#readTemplate(DataTemplateBuilder)}
   */
  @Override
  public final <T extends RecordTemplate<T>> T readTemplate(DataTemplateBuilder<T> builder)
          throws DataReaderException
  {
    CharArrayWriter charArrayWriter = new CharArrayWriter();
    copyCurrentStructure(charArrayWriter);
    Reader inputStream = charArrayWriter.toReader();
    return new JacksonJsonParser(factory, cache, true).parseReader(inputStream, builder);
  }

  private boolean copyCurrentStructure(CharArrayWriter charArrayWriter)
          throws DataReaderException
  {
    com.fasterxml.jackson.core.JsonGenerator generator = null;
    try
    {
      if (parser.getCurrentToken() == null) parser.nextToken();
      JsonToken currentToken = parser.getCurrentToken();
      boolean jsonObject;
      if (currentToken == JsonToken.START_OBJECT)
      {
        jsonObject = true;
      }
      else if (currentToken == JsonToken.START_ARRAY)
      {
        jsonObject = false;
      }
      else
      {
        parser.skipChildren();
        throw new DataReaderException("Malformed JSON. Failed to find '{' or '['");
      }

      generator = factory.createGenerator(charArrayWriter);
      generator.disable(com.fasterxml.jackson.core.JsonGenerator.Feature.AUTO_CLOSE_TARGET);
      generator.copyCurrentStructure(parser);
      generator.flush();

      return jsonObject;
    }
    catch (IOException e)
    {
      throw new DataReaderException(e);
    }
    finally
    {
      if (generator != null)
      {
        try
        {
          generator.close();
        }
        catch (IOException ex)
        {
          // Silently ignore cascading exceptions
        }
      }
    }
  }
}
