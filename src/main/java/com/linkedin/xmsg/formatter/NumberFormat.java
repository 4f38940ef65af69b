package com.linkedin.xmsg.formatter;

import com.linkedin.xmsg.Locales;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Static factories returning java.text.NumberFormat, which is why the JDK class is fully qualified
 * everywhere. Every instance passes through adjustForLocale.
 */
public final class NumberFormat
{
  private NumberFormat()
  {
  }

  public static java.text.NumberFormat getNumberInstance(Locale locale)
  {
    return adjustForLocale(java.text.NumberFormat.getInstance(locale), locale);
  }

  public static java.text.NumberFormat getIntegerInstance(Locale locale)
  {
    return adjustForLocale(java.text.NumberFormat.getIntegerInstance(locale), locale);
  }

  public static java.text.NumberFormat getCurrencyInstance(Locale locale)
  {
    return adjustForLocale(java.text.NumberFormat.getCurrencyInstance(locale), locale);
  }

  public static java.text.NumberFormat getPercentInstance(Locale locale)
  {
    return adjustForLocale(java.text.NumberFormat.getPercentInstance(locale), locale);
  }

  private static java.text.NumberFormat adjustForLocale(java.text.NumberFormat format, Locale locale)
  {
    // Only ar_AE with a DecimalFormat is changed: negatives get a leading "-" before the positive
    // prefix and keep the positive suffix, e.g. -5 prints as "-5". All other locales keep the JDK pattern.
    if(format instanceof DecimalFormat && (locale.equals(Locales.AR_AE)))
    {
      DecimalFormat decimalFormat = (DecimalFormat)format;
      decimalFormat.setNegativePrefix("-" + decimalFormat.getPositivePrefix());
      decimalFormat.setNegativeSuffix(decimalFormat.getPositiveSuffix());
    }

    return format;
  }
}
