package com.linkedin.data.lite.jackson;

import com.fasterxml.jackson.core.JsonFactory;

/**
 * Holds the shared {@link JsonFactory} instance.
 */
class JacksonFactoryHolder
{
  final static JsonFactory factory = new JsonFactory();
}
