package com.linkedin.data.lite.jackson;

import com.fasterxml.jackson.core.JsonFactory;
import com.linkedin.data.lite.JsonGenerator;
import com.linkedin.data.lite.JsonGeneratorFactory;

/**
 * Implementation of {@link JsonGeneratorFactory} that uses
 * Jackson library to create {@link JacksonJsonGenerator}.
 */
public class JacksonJsonGeneratorFactory implements JsonGeneratorFactory
{
  private final JsonFactory factory;

  /**
   * Default constructor.
   */
  public JacksonJsonGeneratorFactory()
  {
    factory = JacksonFactoryHolder.factory;
  }

  /**
   * Constructor that takes an instance of {@link JsonFactory} to use.
   *
   * @param factory of type {@link JsonFactory} used to set internal field
   */
  public JacksonJsonGeneratorFactory(final JsonFactory factory)
  {
    this.factory = factory;
  }

  @Override
  public final JsonGenerator createGenerator()
  {
    return new JacksonJsonGenerator(factory);
  }
}
