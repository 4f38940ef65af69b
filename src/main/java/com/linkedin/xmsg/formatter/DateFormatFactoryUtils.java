/*
 * Builds lowercase, locale-specific weekday and month name tables by formatting a Calendar date
 * with a pattern that DateFormatFactory.Config keys by format ID. An unknown ID throws
 * IllegalArgumentException.
 */
package com.linkedin.xmsg.formatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DateFormatFactoryUtils
{
  static String[] weekdayNames(DateFormatFactory.Config config, Locale locale, int format)
  {
    String _pattern = config.weekdayPatterns.get(format);

    if(_pattern == null)
    {
      throw new IllegalArgumentException("We do not support weekday pattern for format ID " + format);
    }

    SimpleDateFormat _dateFormat = new SimpleDateFormat(_pattern, locale);
    // Slot 0 stays empty so that Calendar.SUNDAY (1) through SATURDAY (7) index the array
    // directly.
    String[] _weekdayNames = new String[8];
    _weekdayNames[0] = "";

    Calendar _calendar = Calendar.getInstance();

    for(int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++)
    {
      _calendar.set(Calendar.DAY_OF_WEEK, i);
      _weekdayNames[i] = _dateFormat.format(_calendar.getTime()).toLowerCase();
    }

    return _weekdayNames;
  }

  /**
   * Moves a Monday-first list of at least seven names into the 8-slot Sunday-first layout. Input 6
   * (Sunday) goes to slot 1, inputs 0..5 go to slots 2..7, and slot 0 stays empty.
   */
  static String[] reorderWeekdays(String... mondayFirst)
  {
    //To account for the fact that DateFormat uses 1=Sunday for array
    String[] _reorderedWeekdays = new String[8];

    _reorderedWeekdays[0] = "";
    _reorderedWeekdays[Calendar.SUNDAY] = mondayFirst[6];

    System.arraycopy(mondayFirst, 0, _reorderedWeekdays, 2, 6);

    return _reorderedWeekdays;
  }

  static String[] monthNames(DateFormatFactory.Config config, Locale locale, int format)
  {
    String _pattern = config.monthPatterns.get(format);
    if(_pattern == null)
    {
      throw new IllegalArgumentException("We do not support month pattern for format ID " + format);
    }

    SimpleDateFormat _dateFormat = new SimpleDateFormat(_pattern, locale);
    Calendar _calendar = Calendar.getInstance();
    // Day 1 is set before the month loop so that no month overflows. With the lenient default
    // Calendar, the 31st moved to February would land in March.
    _calendar.set(Calendar.DAY_OF_MONTH, 1);
    String[] _monthNames = new String[12];

    for(int i = Calendar.JANUARY; i <= Calendar.DECEMBER; i++)
    {
      _calendar.set(Calendar.MONTH, i);
      _monthNames[i] = _dateFormat.format(_calendar.getTime()).toLowerCase();
    }

    return _monthNames;
  }

  public static String[] localeNames(Locale locale)
  {
    return new String[] { locale.toString(), locale.getLanguage() };
  }
}
