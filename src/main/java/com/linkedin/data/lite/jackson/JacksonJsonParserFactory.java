package com.linkedin.data.lite.jackson;

import com.fasterxml.jackson.core.JsonFactory;
import com.linkedin.data.lite.DataTemplateCacheFactory;
import com.linkedin.data.lite.DataTemplateParser;
import com.linkedin.data.lite.DataTemplateParserFactory;

/**
 * Implementation of {@link DataTemplateParserFactory} using
 * Jackson library to create instances of {@link DataTemplateParser}.
 */
public class JacksonJsonParserFactory implements DataTemplateParserFactory
{
  private final JsonFactory factory;
  private final DataTemplateCacheFactory cacheFactory;

  /**
   * Default constructor.
   */
  public JacksonJsonParserFactory()
  {
    this(JacksonFactoryHolder.factory);
  }

  /**
   * Constructor that takes an instance of {@link JsonFactory} to use.
   *
   * @param factory of type {@link JsonFactory} used to set internal field
   */
  private JacksonJsonParserFactory(final JsonFactory factory)
  {
    this(factory, new DataTemplateCacheFactory());
  }

  /**
   * Constructor that takes an instance of {@link JsonFactory} to use
   * and an instance of {@link DataTemplateCacheFactory}.
   *
   * @param factory of type {@link JsonFactory} used to set internal field
   * @param cacheFactory of type {@link DataTemplateCacheFactory} used to set internal field
   */
  private JacksonJsonParserFactory(final JsonFactory factory,
                                   final DataTemplateCacheFactory cacheFactory)
  {
    this.factory = factory;
    this.cacheFactory = cacheFactory;
  }

  @Override
  public DataTemplateParser createParser()
  {
    return new JacksonJsonParser(factory, cacheFactory.createCache(), false);
  }
}
