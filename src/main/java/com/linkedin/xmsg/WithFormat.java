package com.linkedin.xmsg;

import com.linkedin.xmsg.util.StringUtils;
import com.linkedin.xmsg.util.Utils;

/**
 * Format information on a single value, exposing {@link #getText()} and {@link #getEncodedText()}.
 */
public abstract class WithFormat {

  /**
   * Private, so only the nested implementation can extend it, and instances come only from create.
   */
  private WithFormat() {}

  /**
   * Return the string form of the value.
   * 
   * @return The string form of the value
   */
  public abstract String getText();

  /**
   * Return the processed version of the text {@link #getText()}.
   * 
   * @return The processed text
   */
  public abstract String getEncodedText();

  /**
   * Create a format-neutral Format of the value arg
   * 
   * @param arg A value to render
   * @return An instance of {@link com.linkedin.xmsg.WithFormat.WithFormatImpl} containing general format information
   */
  public static WithFormat create(Object arg) {
    String text = StringUtils.toStringOrNull(arg);
    // The encoded text is the string form with tags stripped, while getText keeps the raw form.
    String encodedText = Utils.stripTags(StringUtils.toStringOrNull(arg));
    return new WithFormatImpl(text, encodedText);
  }

  private static final class WithFormatImpl extends WithFormat {
    private String text;
    private String encodedText;

    public WithFormatImpl(String text, String encodedText) {
      this.text = text;
      this.encodedText = encodedText;
    }

    @Override
    public final String getText() {
      return this.text;
    }

    @Override
    public final String getEncodedText() {
      return this.encodedText;
    }

    @Override
    public final String toString() {
      // Returns the raw text, not the stripped one.
      return this.text;
    }
  }

}
