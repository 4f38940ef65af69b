/*
 * Formats the wrapped message, then appends a pseudo-translated copy of that output.
 */
package com.linkedin.xmsg;

import com.linkedin.xmsg.util.PseudoUtils;

import java.util.Map;

/**
 * message that outputs a pseudo-translation of the wrapped message
 */
public class PseudoMessage extends Message {
  private final Message message;
  /**
   * constructor
   * @param message
   */
  public PseudoMessage(Message message) {
    super(message.getLocale());
    this.message = message;
  }

  @Override
  public final void format(Object[] arguments, Map<String, Object> attributes, StringBuilder buffer) {
    // A separate buffer ensures that only this message's output is pseudo-translated, not text
    // already in the caller's buffer.
    StringBuilder tmp = new StringBuilder();
    message.format(arguments, attributes, tmp);
    buffer.append(PseudoUtils.pseudoTranslate(tmp.toString()));
  }

}
