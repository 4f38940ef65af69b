/*
 * Creates a `FastJsonParser` per request, each with a new cache from the configured cache factory.
 */
package com.linkedin.data.lite.json;

import com.linkedin.data.lite.DataTemplateCacheFactory;
import com.linkedin.data.lite.DataTemplateParser;
import com.linkedin.data.lite.DataTemplateParserFactory;

/**
 * Factory that creates instances of {@link FastJsonParser}.
 */
public class FastJsonParserFactory implements DataTemplateParserFactory {

  private final DataTemplateCacheFactory cacheFactory;

  /**
   * Constructor for {@link FastJsonParserFactory}.
   */
  public FastJsonParserFactory() {
    // Uses a default `DataTemplateCacheFactory`.
    this(new DataTemplateCacheFactory());
  }

  /**
   * Constructor for {@link FastJsonParserFactory}.
   */
  public FastJsonParserFactory(DataTemplateCacheFactory cacheFactory) {
    this.cacheFactory = cacheFactory;
  }

  @Override
  public DataTemplateParser createParser() {
    // Each parser gets its own cache, so caches are not shared between parsers.
    return new FastJsonParser(cacheFactory.createCache());
  }
}
