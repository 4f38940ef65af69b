/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * makes DataTemplateParsers. */
package com.linkedin.data.lite;

public interface DataTemplateParserFactory {
  DataTemplateParser createParser();
}
