package com.linkedin.data.lite.jackson;

import com.fasterxml.jackson.core.JsonFactory;
import com.linkedin.data.lite.Bytes;
import com.linkedin.data.lite.BytesUtil;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.JsonGenerator;
import com.linkedin.data.lite.JsonGeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Implementation of {@link JsonGenerator} used for serialization (write).
 * Uses Jackson library to serialize to the Json format.
 */
public class JacksonJsonGenerator implements DataProcessor, JsonGenerator
{
  private final JsonFactory factory;
  private com.fasterxml.jackson.core.JsonGenerator generator;

  JacksonJsonGenerator(final JsonFactory factory)
  {
    this.factory = factory;
  }

  @Override
  public final <T extends DataTemplate<T>> void writeTo(T dataTemplate, java.io.Writer writer)
      throws JsonGeneratorException
  {
    try
    {
      generator = factory.createGenerator(writer);
      dataTemplate.accept(this);
    }
    catch (DataProcessorException|IOException e)
    {
      throw new JsonGeneratorException(e);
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

  @Override
  public final <T extends DataTemplate<T>> void writeToStream(T dataTemplate, OutputStream stream)
          throws JsonGeneratorException
  {
    try
    {
      generator = factory.createGenerator(stream);
      dataTemplate.accept(this);
    }
    catch (DataProcessorException|IOException e)
    {
      throw new JsonGeneratorException(e);
    } finally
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

  @Override
  public final <T extends DataTemplate<T>> T unwrap(T dataTemplate)
  {
    return null;
  }

  @Override
  public final void startObject() throws DataProcessorException
  {
    try
    {
      generator.writeStartObject();
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void endObject() throws DataProcessorException
  {
    try
    {
      generator.writeEndObject();
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeFieldName(String key, int size) throws DataProcessorException
  {
    try
    {
      generator.writeFieldName(key);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void startArray(int size) throws DataProcessorException
  {
    try
    {
      generator.writeStartArray(size);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void endArray() throws DataProcessorException
  {
    try
    {
      generator.writeEndArray();
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void startSizedObject(int size) throws DataProcessorException
  {
    try
    {
      generator.writeStartObject();
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void endSizedObject() throws DataProcessorException
  {
    try
    {
      generator.writeEndObject();
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeSizedFieldName(String key, int size) throws DataProcessorException
  {
    try
    {
      generator.writeFieldName(key);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeBoolean(boolean value) throws DataProcessorException
  {
    try
    {
      generator.writeBoolean(value);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeInt(int value) throws DataProcessorException
  {
    try
    {
      generator.writeNumber(value);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeLong(long value) throws DataProcessorException
  {
    try
    {
      generator.writeNumber(value);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeFloat(float value) throws DataProcessorException
  {
    try
    {
      generator.writeNumber(value);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeDouble(double value) throws DataProcessorException
  {
    try
    {
      generator.writeNumber(value);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeBytes(Bytes value) throws DataProcessorException
  {
    try
    {
      generator.writeString(
              BytesUtil.bytesToString(Arrays.copyOf(value.byteArray, value.byteArray.length)));
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final void writeString(String value) throws DataProcessorException
  {
    try
    {
      generator.writeString(value);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final <E extends Enum<E>> void writeEnum(E value) throws DataProcessorException
  {
    try
    {
      generator.writeString(value.name());
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }

  @Override
  public final boolean isPrettyPrinting()
  {
    return false;
  }


  @Override
  public final boolean isCompact()
  {
    return true;
  }

  /**
   * Writes a raw value as is.
   */
  public final void writeRawValue(String raw) throws DataProcessorException
  {
    try
    {
      generator.writeRawValue(raw);
    }
    catch (IOException e)
    {
      throw new DataProcessorException(e);
    }
  }
}
