/*
 * Writes the resolved argument through its string form with no parsing or styling, offering
 * "sample text" as its sample.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.info.NoStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DefaultXFormat extends XFormatBase implements UnstyledXFormat {

  /**
   * Needs no setup, so the unstyled parse does nothing.
   */
  @Override
  public void parse(java.util.Locale locale, MessageParser messageParser) {
  }

  @Override
  public void format2(Index index, Object[] arguments, Map<String, Object> cultureInfo,
      StringBuilder sb) {
    Object object = index.resolve(arguments);
    // StringBuilder.append(Object) uses String.valueOf, so a null argument is written as "null".
    sb.append(object);
  }

  @Override
  protected List<Object> getSampleArguments() {
    return Arrays.asList(new Object[] { "sample text" });
  }

  @Override
  public TypeVariation getTypeVariation() {
    return new TypeVariation(typeName, new NoStyle(getSampleArguments()));
  }

  protected DefaultXFormat() {
    super(null);
  }

}
