/*
 * Puts a SimpleDateFormat onto a new GregorianCalendar in the default time zone and locale and
 * returns the same instance; other DateFormat kinds pass through unchanged.
 */
package com.linkedin.xmsg.def;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

class DateUtils {

  public static DateFormat withGregorianCalendar(DateFormat dateFormat) {
    if (dateFormat instanceof SimpleDateFormat) {
      ((SimpleDateFormat) dateFormat).setCalendar(new GregorianCalendar());
    }
    return dateFormat;
  }
}
