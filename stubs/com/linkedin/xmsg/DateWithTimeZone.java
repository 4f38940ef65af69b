/* Stand-in for the missing part of the LinkedIn xmsg message-format library (com.linkedin.xmsg, not served by any registry):
 * a point in time that is to be shown in a given time zone. */
package com.linkedin.xmsg;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateWithTimeZone {
  private final Date date;
  private final TimeZone timeZone;

  /** Now, in the zone {@code timeZoneId} (as TimeZone.getTimeZone reads it). */
  public DateWithTimeZone(String timeZoneId) {
    this.date = new Date();
    this.timeZone = TimeZone.getTimeZone(timeZoneId);
  }

  /** Formats the date with a copy of {@code format} set to this time zone. */
  public final String format(DateFormat format) {
    DateFormat zoned = (DateFormat) format.clone();
    zoned.setTimeZone(timeZone);
    return zoned.format(date);
  }
}
