/*
 * Builds, once when the class is initialized, a table of locale-specific SimpleDateFormat
 * prototypes for a fixed set of named date and time styles, and hands out copies of them by style
 * name and locale. Static initialization creates the Locales set first, then a Config holding
 * per-locale replacement symbols (month, weekday, AM/PM and era names), then the single factory,
 * whose constructor registers one pattern per style and locale into two caches. Each registration
 * builds a CustomDateFormat that starts from the JDK symbols for its locale and overlays the
 * Config symbols, picking the month-name set by a FormatType tag. getDateFormat and getTimeFormat
 * parse the style name and look it up by full locale, then by language, then by Locale.US,
 * returning a clone set to the current default time zone.
 */
package com.linkedin.xmsg.formatter;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Offers only static entry points; the private constructor runs once, from the static instance
 * field, so every registration is complete before either getter returns.
 */
public final class DateFormatFactory
{
  /**
   * Declared first because Config and the factory constructor both read these Locale objects
   * during static initialization.
   */
  protected static final Locales         locales  = new Locales();

  /**
   * Must stay above instance: static fields initialize in textual order, and the constructor
   * builds every CustomDateFormat from this static config, so moving this line below instance
   * would leave it null while the constructor runs.
   */
  protected static final Config          config   = new Config(locales);

  /**
   * The sole factory; building it fills both caches, so a getter called after class initialization
   * always sees the full table.
   */
  protected static final DateFormatFactory instance = new DateFormatFactory(locales);

  /**
   * Prototype tables keyed by style enum and locale name; the constructor fills them and the
   * static getters read them through getFormat.
   */
  final DateFormatCache dateCache;
  final TimeFormatCache timeCache;

  /**
   * Registers patterns block by block, one block per locale; the locales argument supplies the
   * Locale objects, while the symbol overrides come from the static config. Each block registers
   * all twenty DateFormats styles and both TimeFormats styles. Where putFormat stores two locales
   * under the same name, the block that runs later replaces the earlier entry, so block order
   * matters.
   */
  private DateFormatFactory(Locales locales)
  {
    // Both caches are non-static inner classes, so they need this enclosing factory; they share
    // the one Config, which each CustomDateFormat reads when it is built.
    dateCache = new DateFormatCache(config);
    timeCache = new TimeFormatCache(config);

    // en_US
    dateCache.addFormat(locales.enUs, DateFormats.fmt_d, "EEEE");
    // en_US also serves as the last fallback in getFormat, which looks up Locale.US by its
    // toString form, so keeping every style registered here keeps that final lookup from coming
    // back empty. Unsized styles repeat a sized pattern: fmt_d equals fmt_d_long and fmt_m equals
    // fmt_m_long.
    dateCache.addFormat(locales.enUs, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.enUs, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.enUs, DateFormats.fmt_y, "yyyy");
    // yy prints only the last two digits of the year, so a year ending in 07 prints as 07; many
    // locales below map fmt_y_short to yyyy instead.
    dateCache.addFormat(locales.enUs, DateFormats.fmt_y_short, "yy");

    // Month first, then day: day 5 of month 3 prints as 3/5/ followed by the four-digit year, with
    // no zero padding because M and d are single letters.
    dateCache.addFormat(locales.enUs, DateFormats.fmt_mdy_short, "M/d/yyyy");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_mdy_medium, "MMM d, yyyy");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_mdy_long, "MMMM d, yyyy");

    dateCache.addFormat(locales.enUs, DateFormats.fmt_md_medium, "MMM d");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_md_long, "MMMM d");

    dateCache.addFormat(locales.enUs, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_my_long, "MMMM yyyy");

    // Date plus a 12-hour clock; h runs 1 to 12, so hour 0 prints as 12, and both a and aaa print
    // the same AM/PM marker.
    dateCache.addFormat(locales.enUs, DateFormats.fmt_mdy_hm_short, "M/d/yy, h:mm a");
    dateCache.addFormat(locales.enUs, DateFormats.fmt_mdy_hm_long, "MMMM d, yyyy, h:mm aaa");

    // The ISO style uses the same pattern in every block; MM and dd zero-pad, so month 3 day 5
    // prints as -03-05 after the year.
    dateCache.addFormat(locales.enUs, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    // TimeFormats entries go into the separate timeCache, so a time style and a date style never
    // collide even when they share a locale.
    timeCache.addFormat(locales.enUs, TimeFormats.fmt_hm, "h:mm aaa");
    timeCache.addFormat(locales.enUs, TimeFormats.fmt_hms, "h:mm:ss aaa");

    // in_ID
    dateCache.addFormat(locales.inId, DateFormats.fmt_d, "EEEE");
    // in_ID uses day-first numeric forms and a 24-hour clock; its short month names come from the
    // Config override for this locale, which CustomDateFormat applies when each format is built.
    dateCache.addFormat(locales.inId, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.inId, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.inId, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.inId, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.inId, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.inId, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.inId, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.inId, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.inId, DateFormats.fmt_y_short, "yyyy");

    // dd/MM zero-pads both fields and puts the day first, so day 5 of month 3 prints as 05/03/
    // followed by the year.
    dateCache.addFormat(locales.inId, DateFormats.fmt_mdy_short, "dd/MM/yyyy");
    dateCache.addFormat(locales.inId, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.inId, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.inId, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.inId, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.inId, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.inId, DateFormats.fmt_my_long, "MMMM yyyy");

    // HH is a zero-padded 24-hour clock, 00 to 23, so no AM/PM marker is needed.
    dateCache.addFormat(locales.inId, DateFormats.fmt_mdy_hm_short, "dd/MM/yy HH:mm");
    dateCache.addFormat(locales.inId, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy HH:mm");

    dateCache.addFormat(locales.inId, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.inId, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.inId, TimeFormats.fmt_hms, "HH:mm:ss");

    // ms_MY
    dateCache.addFormat(locales.msMy, DateFormats.fmt_d, "EEEE");
    // ms_MY keeps a 12-hour clock; its AM/PM markers and short month names come from Config
    // overrides rather than the JDK defaults for the locale.
    dateCache.addFormat(locales.msMy, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_mdy_short, "d/M/yyyy");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_mdy_hm_short, "d/M/yy h:mm a");
    dateCache.addFormat(locales.msMy, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy h:mm aaa");

    dateCache.addFormat(locales.msMy, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.msMy, TimeFormats.fmt_hm, "h:mm aaa");
    timeCache.addFormat(locales.msMy, TimeFormats.fmt_hms, "h:mm:ss aaa");

    // cs_CZ
    dateCache.addFormat(locales.csCz, DateFormats.fmt_d, "EEEE");
    // d. and M. append a literal dot, because SimpleDateFormat treats only ASCII letters as
    // pattern letters and copies everything else as text.
    dateCache.addFormat(locales.csCz, DateFormats.fmt_d_short, "d.");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_d_long, "EEEE");

    // Tagged date_without_day, so CustomDateFormat takes the cs_CZ long month names stored under
    // that tag in Config, while untagged styles with a day number, such as fmt_mdy_long, take the
    // untagged set.
    dateCache.addFormatWithType(locales.csCz, DateFormats.fmt_m, "MMMM", FormatType.date_without_day);
    dateCache.addFormat(locales.csCz, DateFormats.fmt_m_short, "M.");
    // fmt_m_medium prints the month number with a dot here, not a name, so it needs no tag.
    dateCache.addFormat(locales.csCz, DateFormats.fmt_m_medium, "M.");

    dateCache.addFormatWithType(locales.csCz, DateFormats.fmt_m_long, "MMMM", FormatType.date_without_day);

    dateCache.addFormat(locales.csCz, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.csCz, DateFormats.fmt_mdy_short, "d. M. yyyy");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_mdy_medium, "d. M. yyyy");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_mdy_long, "d. MMMM yyyy");

    dateCache.addFormat(locales.csCz, DateFormats.fmt_md_medium, "d. M.");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_md_long, "d. MMMM");

    // The tag only changes month-name fields; M/yyyy has none, so among the month-year styles only
    // fmt_my_long's MMMM output differs from the untagged form.
    dateCache.addFormatWithType(locales.csCz, DateFormats.fmt_my_medium, "M/yyyy", FormatType.date_without_day);
    dateCache.addFormatWithType(locales.csCz, DateFormats.fmt_my_long, "MMMM yyyy", FormatType.date_without_day);

    // H is a 24-hour clock without zero padding, 0 to 23.
    dateCache.addFormat(locales.csCz, DateFormats.fmt_mdy_hm_short, "d. M. yyyy H:mm");
    dateCache.addFormat(locales.csCz, DateFormats.fmt_mdy_hm_long, "d. MMMM yyyy H:mm");

    dateCache.addFormat(locales.csCz, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.csCz, TimeFormats.fmt_hm, "H:mm");
    timeCache.addFormat(locales.csCz, TimeFormats.fmt_hms, "H:mm:ss");

    // da_DK
    dateCache.addFormat(locales.daDk, DateFormats.fmt_d, "EEEE");
    // da_DK short weekday and short month names are replaced from Config; the dot in HH.mm is a
    // literal separator between hour and minute.
    dateCache.addFormat(locales.daDk, DateFormats.fmt_d_short, "d.");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_mdy_short, "d/M/yyyy");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_mdy_medium, "d. MMM yyyy");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_mdy_long, "d. MMMM yyyy");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_md_medium, "d. MMM");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_md_long, "d. MMMM");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_mdy_hm_short, "d/M/yy HH.mm");
    dateCache.addFormat(locales.daDk, DateFormats.fmt_mdy_hm_long, "d. MMMM yyyy HH.mm");

    dateCache.addFormat(locales.daDk, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.daDk, TimeFormats.fmt_hm, "HH.mm");
    timeCache.addFormat(locales.daDk, TimeFormats.fmt_hms, "HH.mm.ss");

    // de_DE
    dateCache.addFormat(locales.deDe, DateFormats.fmt_d, "EEEE");
    // de_DE gets short weekday and short month overrides from Config; the EEE and MMM styles here
    // print those replacements instead of the JDK abbreviations.
    dateCache.addFormat(locales.deDe, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_mdy_short, "d.M.yyyy");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_mdy_medium, "d. MMM yyyy");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_mdy_long, "d. MMMM yyyy");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_md_medium, "d. MMM");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_md_long, "d. MMMM");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_mdy_hm_short, "d.M.yy HH:mm");
    dateCache.addFormat(locales.deDe, DateFormats.fmt_mdy_hm_long, "d. MMMM yyyy HH:mm");

    dateCache.addFormat(locales.deDe, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.deDe, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.deDe, TimeFormats.fmt_hms, "HH:mm:ss");

    // es_ES
    dateCache.addFormat(locales.esEs, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_d_short, "d");
    // EEE. appends a literal dot after the short weekday name, which for es_ES comes from Config
    // via weekdayNames with width 3.
    dateCache.addFormat(locales.esEs, DateFormats.fmt_d_medium, "EEE.");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_y, "yyyy");
    // es_ES has a two-digit short year, like en_US, it_IT, no_NO, pt_BR, ru_RU, tl_PH and tr_TR.
    dateCache.addFormat(locales.esEs, DateFormats.fmt_y_short, "yy");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_mdy_short, "d/M/yyyy");
    // de is quoted so it prints as text; unquoted, d would print the day number and e would be
    // rejected by SimpleDateFormat as an unknown pattern letter.
    dateCache.addFormat(locales.esEs, DateFormats.fmt_mdy_medium, "d 'de' MMM 'de' yyyy");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_mdy_long, "d 'de' MMMM 'de' yyyy");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_md_medium, "d 'de' MMM");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_md_long, "d 'de' MMMM");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_my_medium, "MMM 'de' yyyy");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_my_long, "MMMM 'de' yyyy");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_mdy_hm_short, "d/M/yy H:mm");
    dateCache.addFormat(locales.esEs, DateFormats.fmt_mdy_hm_long, "d 'de' MMMM 'de' yyyy H:mm");

    dateCache.addFormat(locales.esEs, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.esEs, TimeFormats.fmt_hm, "H:mm");
    timeCache.addFormat(locales.esEs, TimeFormats.fmt_hms, "H:mm:ss");

    // zh_TW
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_d, "EEEE");
    // The CJK characters need no quotes because they are not ASCII letters; every month style here
    // prints the month number followed by a literal suffix.
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_d_short, "d \u65e5");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_d_medium, "E");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.zhTw, DateFormats.fmt_m, "M \u6708");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_m_short, "M \u6708");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_m_medium, "M \u6708");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_m_long, "M \u6708");

    dateCache.addFormat(locales.zhTw, DateFormats.fmt_y, "yyyy \u5e74");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_y_short, "yyyy \u5e74");

    dateCache.addFormat(locales.zhTw, DateFormats.fmt_mdy_short, "yyyy/M/d");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_mdy_medium, "yyyy \u5e74 M \u6708 d \u65e5");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_mdy_long, "yyyy \u5e74 M \u6708 d \u65e5");

    dateCache.addFormat(locales.zhTw, DateFormats.fmt_md_medium, "M \u6708 d \u65e5");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_md_long, "M \u6708 d \u65e5");

    dateCache.addFormat(locales.zhTw, DateFormats.fmt_my_medium, "yyyy \u5e74 M \u6708");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_my_long, "yyyy \u5e74 M \u6708");

    // aaah:mm places the AM/PM marker directly before the 12-hour time, with no space.
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_mdy_hm_short, "yyyy/M/d aaah:mm");
    dateCache.addFormat(locales.zhTw, DateFormats.fmt_mdy_hm_long, "yyyy \u5e74 M \u6708 d \u65e5 aaah:mm");

    dateCache.addFormat(locales.zhTw, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.zhTw, TimeFormats.fmt_hm, "aaah:mm");
    timeCache.addFormat(locales.zhTw, TimeFormats.fmt_hms, "aaah:mm:ss");

    // fr_FR
    dateCache.addFormat(locales.frFr, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_mdy_short, "d/M/yyyy");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_mdy_hm_short, "d/M/yy HH:mm");
    dateCache.addFormat(locales.frFr, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy HH:mm");

    dateCache.addFormat(locales.frFr, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.frFr, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.frFr, TimeFormats.fmt_hms, "HH:mm:ss");

    // ko_KR
    dateCache.addFormat(locales.koKr, DateFormats.fmt_d, "EEEE");
    // ko_KR mostly quotes its literal suffixes, which prints them the same way as the unquoted
    // ones in the zh blocks.
    dateCache.addFormat(locales.koKr, DateFormats.fmt_d_short, "d\uc77c");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.koKr, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_m_short, "MMM");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.koKr, DateFormats.fmt_y, "yyyy'\ub144'");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_y_short, "yyyy'\ub144'");

    dateCache.addFormat(locales.koKr, DateFormats.fmt_mdy_short, "yyyy. M. d.");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_mdy_medium, "yyyy'\ub144' MMM d'\uc77c'");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_mdy_long, "yyyy'\ub144' MMMM d'\uc77c'");

    dateCache.addFormat(locales.koKr, DateFormats.fmt_md_medium, "MMM d'\uc77c'");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_md_long, "MMMM d'\uc77c'");

    dateCache.addFormat(locales.koKr, DateFormats.fmt_my_medium, "yyyy'\ub144' MMM");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_my_long, "yyyy'\ub144' MMMM");

    // A leading two-digit year, then the AM/PM marker and a 12-hour clock; a and aaa print the
    // same marker.
    dateCache.addFormat(locales.koKr, DateFormats.fmt_mdy_hm_short, "yy. M. d. a h:mm");
    dateCache.addFormat(locales.koKr, DateFormats.fmt_mdy_hm_long, "yyyy'\ub144' MMMM d'\uc77c' aaa h:mm");

    dateCache.addFormat(locales.koKr, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.koKr, TimeFormats.fmt_hm, "aaa h:mm");
    timeCache.addFormat(locales.koKr, TimeFormats.fmt_hms, "aaa h:mm:ss");

    // it_IT
    dateCache.addFormat(locales.itIt, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_y_short, "yy");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_mdy_short, "dd/MM/yyyy");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_mdy_hm_short, "dd/MM/yy HH:mm");
    dateCache.addFormat(locales.itIt, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy HH:mm");

    dateCache.addFormat(locales.itIt, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.itIt, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.itIt, TimeFormats.fmt_hms, "HH:mm:ss");

    // zh_CN
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_d, "EEEE");
    // zh_CN repeats the zh_TW patterns exactly; if both blocks are stored under a shared name by
    // putFormat, zh_CN, registered later, wins that entry.
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_d_short, "d \u65e5");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_d_medium, "E");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_m, "M \u6708");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_m_short, "M \u6708");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_m_medium, "M \u6708");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_m_long, "M \u6708");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_y, "yyyy \u5e74");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_y_short, "yyyy \u5e74");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_mdy_short, "yyyy/M/d");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_mdy_medium, "yyyy \u5e74 M \u6708 d \u65e5");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_mdy_long, "yyyy \u5e74 M \u6708 d \u65e5");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_md_medium, "M \u6708 d \u65e5");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_md_long, "M \u6708 d \u65e5");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_my_medium, "yyyy \u5e74 M \u6708");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_my_long, "yyyy \u5e74 M \u6708");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_mdy_hm_short, "yyyy/M/d aaah:mm");
    dateCache.addFormat(locales.zhCn, DateFormats.fmt_mdy_hm_long, "yyyy \u5e74 M \u6708 d \u65e5 aaah:mm");

    dateCache.addFormat(locales.zhCn, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.zhCn, TimeFormats.fmt_hm, "aaah:mm");
    timeCache.addFormat(locales.zhCn, TimeFormats.fmt_hms, "aaah:mm:ss");

    // nl_NL
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_m_short, "M");
    // Only fmt_m_medium is tagged for nl_NL, so a month shown alone uses the undotted tagged short
    // names, while d MMM and d MMM yyyy keep the dotted untagged ones.
    dateCache.addFormatWithType(locales.nlNl, DateFormats.fmt_m_medium, "MMM", FormatType.date_without_day);
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_mdy_short, "d-M-yyyy");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_mdy_hm_short, "d-M-yy HH:mm");
    dateCache.addFormat(locales.nlNl, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy HH:mm");

    dateCache.addFormat(locales.nlNl, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.nlNl, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.nlNl, TimeFormats.fmt_hms, "HH:mm:ss");

    // ja_JP
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_d, "EEE");
    // ja_JP uses EEE for every weekday style, and its MMM and MMMM both resolve to the same
    // number-plus-suffix month names that Config sets for short and long months alike.
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_d_short, "d\u65e5");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_d_long, "EEE");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_m, "MMM");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_m_short, "MMM");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_y, "yyyy'\u5e74'");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_y_short, "yyyy'\u5e74'");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_mdy_short, "yyyy/M/d");
    // Literal suffixes are quoted and the fields run together without spaces, year first, then
    // month name, then day.
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_mdy_medium, "yyyy'\u5e74'MMMd'\u65e5'");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_mdy_long, "yyyy'\u5e74'MMMd'\u65e5'");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_md_medium, "MMMd'\u65e5'");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_md_long, "MMMd'\u65e5'");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_my_medium, "yyyy'\u5e74'MMM");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_my_long, "yyyy'\u5e74'MMM");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_mdy_hm_short, "yyyy/M/d H:mm");
    dateCache.addFormat(locales.jaJp, DateFormats.fmt_mdy_hm_long, "yyyy'\u5e74'MMMd'\u65e5' H:mm");

    dateCache.addFormat(locales.jaJp, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.jaJp, TimeFormats.fmt_hm, "H:mm");
    timeCache.addFormat(locales.jaJp, TimeFormats.fmt_hms, "H:mm:ss");

    // no_NO
    dateCache.addFormat(locales.noNo, DateFormats.fmt_d, "EEEE");
    // no_NO appends dots to the day and month numbers; short month names come in a dotted untagged
    // set and an undotted tagged set in Config.
    dateCache.addFormat(locales.noNo, DateFormats.fmt_d_short, "d.");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.noNo, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_m_short, "M.");
    // Tagged, so a short month shown alone picks the undotted names; fmt_md_medium and
    // fmt_mdy_medium stay untagged and print the dotted ones.
    dateCache.addFormatWithType(locales.noNo, DateFormats.fmt_m_medium, "MMM", FormatType.date_without_day);
    dateCache.addFormat(locales.noNo, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.noNo, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_y_short, "yy");

    dateCache.addFormat(locales.noNo, DateFormats.fmt_mdy_short, "d.M.yyyy");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_mdy_medium, "d. MMM yyyy");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_mdy_long, "d. MMMM yyyy");

    dateCache.addFormat(locales.noNo, DateFormats.fmt_md_medium, "d. MMM");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_md_long, "d. MMMM");

    dateCache.addFormat(locales.noNo, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_my_long, "MMMM yyyy");

    // A comma separates date and time, and the time uses dots between fields.
    dateCache.addFormat(locales.noNo, DateFormats.fmt_mdy_hm_short, "d.M.yy, HH.mm");
    dateCache.addFormat(locales.noNo, DateFormats.fmt_mdy_hm_long, "d. MMMM yyyy, HH.mm");

    dateCache.addFormat(locales.noNo, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.noNo, TimeFormats.fmt_hm, "HH.mm");
    timeCache.addFormat(locales.noNo, TimeFormats.fmt_hms, "HH.mm.ss");

    // pl_PL
    dateCache.addFormat(locales.plPl, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_d_long, "EEEE");

    // pl_PL tags its standalone and month-year long styles so they use the tagged long month set,
    // while d MMMM styles use the untagged set.
    dateCache.addFormatWithType(locales.plPl, DateFormats.fmt_m, "MMMM", FormatType.date_without_day);
    dateCache.addFormat(locales.plPl, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormatWithType(locales.plPl, DateFormats.fmt_m_long, "MMMM", FormatType.date_without_day);

    dateCache.addFormat(locales.plPl, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.plPl, DateFormats.fmt_mdy_short, "d.MM.yyyy");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.plPl, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_md_long, "d MMMM");

    // pl_PL's tagged and untagged short month arrays in Config hold the same values, so tagging
    // my_medium leaves its output unchanged.
    dateCache.addFormatWithType(locales.plPl, DateFormats.fmt_my_medium, "MMM yyyy", FormatType.date_without_day);
    dateCache.addFormatWithType(locales.plPl, DateFormats.fmt_my_long, "MMMM yyyy", FormatType.date_without_day);

    dateCache.addFormat(locales.plPl, DateFormats.fmt_mdy_hm_short, "d.MM.yy, HH:mm");
    dateCache.addFormat(locales.plPl, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy, HH:mm");

    dateCache.addFormat(locales.plPl, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.plPl, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.plPl, TimeFormats.fmt_hms, "HH:mm:ss");

    // pt_BR
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_y_short, "yy");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_mdy_short, "dd/MM/yyyy");
    // pt_BR follows the es_ES layout with quoted literal words, and takes its eras, weekday and
    // month names from Config.
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_mdy_medium, "d 'de' MMM 'de' yyyy");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_mdy_long, "d 'de' MMMM 'de' yyyy");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_md_medium, "d 'de' MMM");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_md_long, "d 'de' MMMM");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_my_medium, "MMM 'de' yyyy");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_my_long, "MMMM 'de' yyyy");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_mdy_hm_short, "dd/MM/yy HH:mm");
    dateCache.addFormat(locales.ptBr, DateFormats.fmt_mdy_hm_long, "d 'de' MMMM 'de' yyyy HH:mm");

    dateCache.addFormat(locales.ptBr, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.ptBr, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.ptBr, TimeFormats.fmt_hms, "HH:mm:ss");

    // ro_RO
    dateCache.addFormat(locales.roRo, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.roRo, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.roRo, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_y_short, "yyyy");

    // Zero-padded day and month separated by dots, e.g. 05.03. followed by the year for day 5 of
    // month 3.
    dateCache.addFormat(locales.roRo, DateFormats.fmt_mdy_short, "dd.MM.yyyy");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.roRo, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.roRo, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.roRo, DateFormats.fmt_mdy_hm_short, "dd.MM.yy, HH:mm");
    dateCache.addFormat(locales.roRo, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy, HH:mm");

    dateCache.addFormat(locales.roRo, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.roRo, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.roRo, TimeFormats.fmt_hms, "HH:mm:ss");

    // ru_RU
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_d_long, "EEEE");

    // Three of the four ru_RU month styles are tagged; fmt_m_short prints a number and so has no
    // month names to switch.
    dateCache.addFormatWithType(locales.ruRu, DateFormats.fmt_m, "MMMM", FormatType.date_without_day);
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_m_short, "M");
    dateCache.addFormatWithType(locales.ruRu, DateFormats.fmt_m_medium, "MMM", FormatType.date_without_day);
    dateCache.addFormatWithType(locales.ruRu, DateFormats.fmt_m_long, "MMMM", FormatType.date_without_day);

    dateCache.addFormat(locales.ruRu, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_y_short, "yy");

    dateCache.addFormat(locales.ruRu, DateFormats.fmt_mdy_short, "dd.MM.yyyy");
    // The quoted suffix after the year is literal text and is not interpreted as a pattern letter.
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_mdy_medium, "d MMM yyyy '\u0433.'");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_mdy_long, "d MMMM yyyy '\u0433.'");

    dateCache.addFormat(locales.ruRu, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormatWithType(locales.ruRu, DateFormats.fmt_my_medium, "MMM yyyy", FormatType.date_without_day);
    dateCache.addFormatWithType(locales.ruRu, DateFormats.fmt_my_long, "MMMM yyyy", FormatType.date_without_day);

    dateCache.addFormat(locales.ruRu, DateFormats.fmt_mdy_hm_short, "dd.MM.yy, H:mm");
    dateCache.addFormat(locales.ruRu, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy '\u0433.', H:mm");

    dateCache.addFormat(locales.ruRu, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.ruRu, TimeFormats.fmt_hm, "H:mm");
    timeCache.addFormat(locales.ruRu, TimeFormats.fmt_hms, "H:mm:ss");

    // sv_SE
    dateCache.addFormat(locales.svSe, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.svSe, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.svSe, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_y_short, "yyyy");

    // sv_SE's short numeric date is the ISO layout itself, the same pattern as fmt_mdy_iso.
    dateCache.addFormat(locales.svSe, DateFormats.fmt_mdy_short, "yyyy-MM-dd");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.svSe, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.svSe, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.svSe, DateFormats.fmt_mdy_hm_short, "yyyy-MM-dd HH:mm");
    dateCache.addFormat(locales.svSe, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy HH:mm");

    dateCache.addFormat(locales.svSe, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.svSe, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.svSe, TimeFormats.fmt_hms, "HH:mm:ss");

    // tl_PH
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.tlPh, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.tlPh, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_y_short, "yy");

    // tl_PH reuses the en_US patterns unchanged; only its weekday and month names differ, through
    // Config overrides.
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_mdy_short, "M/d/yyyy");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_mdy_medium, "MMM d, yyyy");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_mdy_long, "MMMM d, yyyy");

    dateCache.addFormat(locales.tlPh, DateFormats.fmt_md_medium, "MMM d");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_md_long, "MMMM d");

    dateCache.addFormat(locales.tlPh, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.tlPh, DateFormats.fmt_mdy_hm_short, "M/d/yy, h:mm a");
    dateCache.addFormat(locales.tlPh, DateFormats.fmt_mdy_hm_long, "MMMM d, yyyy, h:mm aaa");

    dateCache.addFormat(locales.tlPh, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.tlPh, TimeFormats.fmt_hm, "h:mm aaa");
    timeCache.addFormat(locales.tlPh, TimeFormats.fmt_hms, "h:mm:ss aaa");

    // th_TH
    dateCache.addFormat(locales.thTh, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_y, "yyyy");
    // CustomDateFormat installs a GregorianCalendar, so yyyy here prints the Gregorian year rather
    // than a year from any locale-specific calendar the JDK would choose for this locale.
    dateCache.addFormat(locales.thTh, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_mdy_short, "d/M/yyyy");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_mdy_medium, "d MMM yyyy");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_md_long, "d MMMM");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_mdy_hm_short, "d/M/yyyy HH:mm");
    dateCache.addFormat(locales.thTh, DateFormats.fmt_mdy_hm_long, "d MMM yyyy HH:mm");

    dateCache.addFormat(locales.thTh, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.thTh, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.thTh, TimeFormats.fmt_hms, "HH:mm:ss");

    // tr_TR
    dateCache.addFormat(locales.trTr, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_d_short, "d");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_d_medium, "EEE");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_m_medium, "MMM");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_y_short, "yy");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_mdy_short, "dd.MM.yyyy");
    // dd zero-pads the day in the medium style, while the long style uses d without padding.
    dateCache.addFormat(locales.trTr, DateFormats.fmt_mdy_medium, "dd MMM yyyy");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_mdy_long, "d MMMM yyyy");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_md_medium, "d MMM");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_md_long, "dd MMMM");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_my_medium, "MMM yyyy");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_my_long, "MMMM yyyy");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_mdy_hm_short, "dd.MM.yy HH:mm");
    dateCache.addFormat(locales.trTr, DateFormats.fmt_mdy_hm_long, "d MMMM yyyy HH:mm");

    dateCache.addFormat(locales.trTr, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.trTr, TimeFormats.fmt_hm, "HH:mm");
    timeCache.addFormat(locales.trTr, TimeFormats.fmt_hms, "HH:mm:ss");

    // ar_AE
    dateCache.addFormat(locales.arAe, DateFormats.fmt_d, "EEEE");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_d_short, "d");
    // ar_AE uses full names for the medium weekday and month styles, EEEE and MMMM, instead of
    // abbreviations.
    dateCache.addFormat(locales.arAe, DateFormats.fmt_d_medium, "EEEE");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_d_long, "EEEE");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_m, "MMMM");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_m_short, "M");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_m_medium, "MMMM");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_m_long, "MMMM");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_y, "yyyy");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_y_short, "yyyy");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_mdy_short, "\u200fd\u200f/M\u200f/yyyy");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_mdy_medium, "\u200fd MMMM\u060c yyyy");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_mdy_long, "\u200fd MMMM\u060c yyyy");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_md_medium, "\u200fd MMMM");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_md_long, "\u200fd MMMM");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_my_medium, "\u200fMMMM yyyy");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_my_long, "\u200fMMMM yyyy");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_mdy_hm_short, "\u200fd\u200f/M\u200f/yyyy h:mm a");
    dateCache.addFormat(locales.arAe, DateFormats.fmt_mdy_hm_long, "\u200fd MMMM\u060c yyyy h:mm aaa");

    dateCache.addFormat(locales.arAe, DateFormats.fmt_mdy_iso, "yyyy-MM-dd");

    timeCache.addFormat(locales.arAe, TimeFormats.fmt_hm, "h:mm aaa");
    timeCache.addFormat(locales.arAe, TimeFormats.fmt_hms, "h:mm:ss aaa");
  }

  /**
   * Returns null when name is not exactly a TimeFormats constant, including null or a different
   * letter case; otherwise a fresh clone from timeCache. For example, fmt_hms with a de_DE locale
   * returns a copy of the HH:mm:ss format. locale must be non-null, since the cache key calls
   * locale.toString().
   */
  public static DateFormat getTimeFormat(String name, Locale locale)
  {
    TimeFormats formats = com.linkedin.xmsg.formatter.DateFormatFactory.TimeFormats.parse(name);
    return formats == null ? null : instance.timeCache.getFormat(formats, locale);
  }

  /**
   * Same contract for date styles: for example, fmt_mdy_long with a cs_CZ locale finds the cs_CZ
   * entry and returns a copy of d. MMMM yyyy set to the current default zone; an unknown name
   * yields null without touching the cache.
   */
  public static DateFormat getDateFormat(String name, Locale locale)
  {
    DateFormats formats = com.linkedin.xmsg.formatter.DateFormatFactory.DateFormats.parse(name);
    return formats == null ? null : instance.dateCache.getFormat(formats, locale);
  }

  /**
   * Maps a (style, locale name) pair to one prototype DateFormat; callers only ever receive clones
   * of a prototype. Being a non-static inner class, it can only be created inside a factory
   * instance.
   */
  protected abstract class AbstractFormatCache<T extends Enum<T>>
  {
    /**
     * Filled by the factory constructor through addFormat and read by getFormat.
     */
    protected final Map<CacheKey<T>, DateFormat> formats = new HashMap<CacheKey<T>, DateFormat>();
    /**
     * Passed to every CustomDateFormat this cache builds.
     */
    private Config config;

    public AbstractFormatCache(Config config)
    {
      this.config = config;
    }

    /**
     * Untagged registration: the format uses Config's default month names for its locale.
     */
    final void addFormat(Locale locale, T key, String pattern)
    {
      addFormatWithType(locale, key, pattern, FormatType.none);
    }

    /**
     * Builds the prototype at once, so Config is read here at registration time; the assert only
     * runs with assertions enabled, and a null formatType would otherwise reach CustomDateFormat.
     */
    final void addFormatWithType(Locale locale, T key, String pattern, FormatType formatType)
    {
      assert(formatType != null);
      putFormat(locale, key, new CustomDateFormat(config, pattern, locale, formatType));
    }

    /**
     * Stores the one prototype under the first two names returned by
     * DateFormatFactoryUtils.localeNames, so that array must hold at least two entries; a name
     * already in the map is overwritten.
     */
    private void putFormat(Locale locale, T key, DateFormat value)
    {
      String[] keys = DateFormatFactoryUtils.localeNames(locale);
      for (int i = 0; i < 2; i++)
      {
        String localeName = keys[i];
        formats.put(new CacheKey<T>(key, localeName), value);
      }
    }

    /**
     * Tries three keys in turn: the full locale string, the language alone, then Locale.US. For a
     * de_AT request the exact key misses, and the language key de hits only if putFormat stored a
     * name of that form.
     */
    public final DateFormat getFormat(T key, Locale locale)
    {
      // Exact match on locale.toString(), such as de_DE.
      DateFormat format = formats.get(new CacheKey<T>(key, locale));
      if (format == null)
        format = formats.get(new CacheKey<T>(key, locale.getLanguage()));
      // Final fallback to the en_US entry; if that also misses, format stays null when the clone
      // below runs.
      if (format == null)
        format = formats.get(new CacheKey<T>(key, Locale.US));
      // The clone keeps the shared prototype untouched; SimpleDateFormat holds mutable calendar
      // state while formatting, so each caller gets its own copy.
      DateFormat format2 = (DateFormat) format.clone();
      // Set on every call, so the result follows the JVM default zone at the time of the request,
      // not the zone in effect when the prototype was built.
      format2.setTimeZone(TimeZone.getDefault());
      return format2;
    }
  }

  /**
   * Fixes the key type to TimeFormats and adds no behaviour of its own.
   */
  protected class TimeFormatCache extends AbstractFormatCache<TimeFormats>
  {
    public TimeFormatCache(Config config)
    {
      super(config);
    }
  }

  /**
   * Fixes the key type to DateFormats and adds no behaviour of its own.
   */
  protected class DateFormatCache extends AbstractFormatCache<DateFormats>
  {
    public DateFormatCache(Config config)
    {
      super(config);
    }
  }

  /**
   * The constant names are the strings callers pass to getTimeFormat.
   */
  public static enum TimeFormats
  {
    fmt_hm, fmt_hms;

    /**
     * valueOf throws for an unknown name and for null; both are swallowed, so the caller sees null
     * in either case.
     */
    public static TimeFormats parse(String name)
    {
      TimeFormats formats = null;
      try
      {
        formats = valueOf(name);
      }
      catch (Throwable ex)
      {
        // do nothing intentionally
      }
      return formats;
    }
  }

  /**
   * The twenty date style names accepted by getDateFormat; each locale block in the constructor
   * registers a pattern for every one of them.
   */
  public static enum DateFormats
  {
    fmt_d, fmt_d_short, fmt_d_medium, fmt_d_long, fmt_m, fmt_m_short, fmt_m_medium, fmt_m_long, fmt_y, fmt_y_short, fmt_md_medium, fmt_md_long, fmt_my_medium, fmt_my_long, fmt_mdy_short, fmt_mdy_medium, fmt_mdy_long, fmt_mdy_hm_short, fmt_mdy_hm_long, fmt_mdy_iso;

    /**
     * Same lenient parsing as TimeFormats.parse: any failure of valueOf yields null.
     */
    public static DateFormats parse(String name)
    {
      DateFormats formats = null;
      try
      {
        formats = valueOf(name);
      }
      catch (Throwable ex)
      {
        // do nothing intentionally
      }
      return formats;
    }
  }

  /**
   * Pairs of era names in the order DateFormatSymbols.setEras uses, index 0 for
   * GregorianCalendar.BC and index 1 for AD.
   */
  protected enum EraType
  {
    bc_ad("BC", "AD"), ac_dc("a.C.", "d.C."), ac_dc_withSpace("a. C.", "d. C.");

    /**
     * This array is handed directly to eras.putSymbols and stored as is.
     */
    String[] _eras;

    EraType(String... s)
    {
      _eras = s;
    }
  }

  /**
   * Routes a stored array to setEras.
   */
  protected static class EraSymbols extends SymbolCache
  {
    @Override
    protected final void setSymbols(DateFormatSymbols s, String[] data)
    {
      s.setEras(data);
    }
  }

  /**
   * Routes a stored array to setShortWeekdays, used by E and EEE fields.
   */
  protected static class ShortWeekdaySymbols extends SymbolCache
  {
    @Override
    protected final void setSymbols(DateFormatSymbols s, String[] data)
    {
      s.setShortWeekdays(data);
    }
  }

  /**
   * Routes a stored array to setWeekdays, used by EEEE fields.
   */
  protected static class LongWeekdaySymbols extends SymbolCache
  {
    @Override
    protected final void setSymbols(DateFormatSymbols s, String[] data)
    {
      s.setWeekdays(data);
    }
  }

  /**
   * Routes a stored array to setShortMonths, used by MMM fields.
   */
  protected static class ShortMonthSymbols extends SymbolCache
  {
    @Override
    protected final void setSymbols(DateFormatSymbols s, String[] data)
    {
      s.setShortMonths(data);
    }
  }

  /**
   * Routes a stored array to setMonths, used by MMMM fields.
   */
  protected static class LongMonthSymbols extends SymbolCache
  {
    @Override
    protected final void setSymbols(DateFormatSymbols s, String[] data)
    {
      s.setMonths(data);
    }
  }

  /**
   * Routes a stored array to setAmPmStrings, used by a fields.
   */
  protected static class AmPmSymbols extends SymbolCache
  {
    @Override
    protected final void setSymbols(DateFormatSymbols s, String[] data)
    {
      s.setAmPmStrings(data);
    }
  }

  /**
   * One table per symbol kind: putSymbols fills it while Config is built, and applySymbols
   * overlays a match onto a DateFormatSymbols copy, leaving the JDK values wherever nothing is
   * stored.
   */
  protected static abstract class SymbolCache
  {
    /**
     * Lookups use keys such as cs_CZ or cs_CZ:date_without_day, the locale string plus the tag
     * suffix.
     */
    private final Map<String, String[]> symbolMap = new HashMap<String, String[]>();

    /*
     * package private
     */
    final void putSymbols(Locale locale, String[] data, FormatType formatType)
    {
      // Stores under the first two names from localeNames, each with the tag's suffix; the same
      // array object goes into both entries.
      String[] keys = DateFormatFactoryUtils.localeNames(locale);
      for (int i = 0; i < 2; i++)
      {
        String key = keys[i];
        symbolMap.put(key + formatType.keySuffix(), data);
      }
    }

    /*
     * package private
     */
    final void putSymbols(Locale locale, String[] data)
    {
      // Untagged overload; keySuffix adds nothing, so the key is the bare locale name.
      putSymbols(locale, data, FormatType.none);
    }

    /**
     * Each subclass calls exactly one DateFormatSymbols setter here.
     */
    protected abstract void setSymbols(DateFormatSymbols s, String[] data);

    /*
     * package private
     */
    final void applySymbols(DateFormatSymbols s, Locale locale, FormatType formatType)
    {
      String[] data;
      // Tagged key first: for cs_CZ with date_without_day this is cs_CZ:date_without_day.
      data = symbolMap.get(locale.toString() + formatType.keySuffix());
      // A tagged request with no tagged entry falls back to the untagged entry; an untagged
      // request skips this, since it already looked up that same key.
      if (data == null && !FormatType.none.equals(formatType))
        data = symbolMap.get(locale.toString());
      // Nothing stored for this locale: s keeps the JDK's own symbols for that field.
      if (data != null)
        setSymbols(s, data);
    }

    /*
     * package private
     */
    final void applySymbols(DateFormatSymbols s, Locale locale)
    {
      // Untagged overload, used for AM/PM, weekday and era symbols.
      applySymbols(s, locale, FormatType.none);
    }

  }

  /**
   * Map key pairing a style enum with a locale string; the Locale constructor reduces a Locale to
   * its toString(), so a Locale key and a string key with the same text are equal.
   */
  protected static class CacheKey<T extends Enum<T>>
  {
    private T type;
    private String key;

    public CacheKey(T type, String key)
    {
      this.type = type;
      this.key = key;
    }

    public CacheKey(T type, Locale locale)
    {
      this.type = type;
      this.key = locale.toString();
    }

    @Override
    public int hashCode()
    {
      // Computes (type hash + 31) * 31 + key hash, with null parts counted as 0; int overflow just
      // wraps, and equality of the same two fields keeps it consistent with equals.
      return ((type == null ? 0 : type.hashCode()) + 31) * 31 + ((key == null) ? 0 : key.hashCode());
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o)
        return true;
      if (o == null)
        return false;
      // Requires the exact same class; generic arguments are erased, so distinct enum types are
      // told apart by the type comparison below.
      if (getClass() != o.getClass())
        return false;
      CacheKey<?> other = (CacheKey<?>) o;
      if (type == null)
      {
        if (other.type != null)
          return false;
      }
      else if (!type.equals(other.type))
        return false;
      if (key == null)
      {
        if (other.key != null)
          return false;
      }
      else
      {
        if (!key.equals(other.key))
          return false;
      }
      return true;
    }
  }

  /**
   * SimpleDateFormat whose symbols are the JDK ones for its locale with Config overrides laid on
   * top; only the month names depend on formatType.
   */
  public static class CustomDateFormat extends SimpleDateFormat
  {
    /**
     * Construction arguments kept on the instance.
     */
    private final String _pattern;
    private final Locale _locale;
    private final FormatType _formatType;

    public CustomDateFormat(Config config, String pattern, Locale locale, FormatType formatType)
    {
      super(pattern, locale);
      _pattern = pattern;
      _locale = locale;
      _formatType = formatType;
      // The calendar is built for the JVM default time zone and locale, not for the locale argument.
      setCalendar(new GregorianCalendar());
      // getDateFormatSymbols returns a copy, so the changes made to s take effect only through the
      // setDateFormatSymbols call at the end.
      DateFormatSymbols s = getDateFormatSymbols();
      // AM/PM, weekdays and eras are always applied untagged.
      config.amPm.applySymbols(s, locale);
      config.longWeekdays.applySymbols(s, locale);
      config.shortWeekdays.applySymbols(s, locale);
      // Only month names get formatType, so cs_CZ MMMM prints tagged names in fmt_m but untagged
      // names in fmt_mdy_long.
      config.longMonths.applySymbols(s, locale, formatType);
      config.shortMonths.applySymbols(s, locale, formatType);
      config.eras.applySymbols(s, locale);
      setDateFormatSymbols(s);
    }
  }

  /**
   * Tag choosing which month-name set a format uses; addFormat registers with none.
   */
  public static enum FormatType
  {
    date_without_day, none;

    /**
     * date_without_day yields :date_without_day and none adds nothing, so untagged keys are plain
     * locale names.
     */
    public final String keySuffix()
    {
      return equals(date_without_day) ? ":" + name() : "";
    }
  }

  /**
   * Holds every symbol override, filled entirely in its constructor; it must exist before the
   * factory, since each CustomDateFormat reads it when created.
   */
  static class Config
  {
    /**
     * Width-to-pattern tables; this Config is passed to DateFormatFactoryUtils, and the widths
     * used below, 3 and 1, are keys in both maps.
     */
    final Map<Integer, String> monthPatterns  = new HashMap<Integer, String>();

    final Map<Integer, String> weekdayPatterns = new HashMap<Integer, String>();

    final AmPmSymbols    amPm          = new AmPmSymbols();

    final LongWeekdaySymbols  longWeekdays  = new LongWeekdaySymbols();

    final ShortWeekdaySymbols shortWeekdays = new ShortWeekdaySymbols();

    final LongMonthSymbols    longMonths    = new LongMonthSymbols();

    final ShortMonthSymbols   shortMonths   = new ShortMonthSymbols();

    final EraSymbols      eras      = new EraSymbols();

    /**
     * The pattern maps are filled before this object is passed to weekdayNames and monthNames, so
     * they are already populated whenever those helpers run.
     */
    public Config(Locales locales)
    {
      monthPatterns.put(3, "MMM");
      monthPatterns.put(1, "MMMM");
      monthPatterns.put(0, "MMMM");

      weekdayPatterns.put(3, "EEE");
      weekdayPatterns.put(1, "EEEE");
      weekdayPatterns.put(0, "EEEE");

      // Only ja_JP and ms_MY get AM/PM overrides; every other locale keeps the JDK markers.
      amPm.putSymbols(locales.jaJp, new String[] { "\u5348\u524d", "\u5348\u5f8c" });
      amPm.putSymbols(locales.msMy, new String[] { "PG", "PTG" });

      // Era pairs come from EraType; es_ES uses the spaced variant, it_IT and pt_BR the compact
      // one.
      eras.putSymbols(locales.esEs, EraType.ac_dc_withSpace._eras);
      eras.putSymbols(locales.itIt, EraType.ac_dc._eras);
      eras.putSymbols(locales.ptBr, EraType.ac_dc._eras);

      // Short weekday names come either from weekdayNames with width 3 or from literal lists
      // written Monday first, such as Mo. to So., and passed through reorderWeekdays;
      // setShortWeekdays indexes by Calendar.SUNDAY (1) through Calendar.SATURDAY (7).
      shortWeekdays.putSymbols(locales.esEs, DateFormatFactoryUtils.weekdayNames(this, locales.esEs, 3));
      shortWeekdays.putSymbols(locales.itIt, DateFormatFactoryUtils.weekdayNames(this, locales.itIt, 3));
      shortWeekdays.putSymbols(locales.ptBr, DateFormatFactoryUtils.weekdayNames(this, locales.ptBr, 3));
      shortWeekdays.putSymbols(locales.csCz, DateFormatFactoryUtils.weekdayNames(this, locales.csCz, 3));
      shortWeekdays.putSymbols(locales.daDk,
        DateFormatFactoryUtils.reorderWeekdays("man.", "tir.", "ons.", "tor.", "fre.", "l\u00f8r.",
                                               "s\u00f8n."));
      shortWeekdays.putSymbols(locales.deDe,
        DateFormatFactoryUtils.reorderWeekdays("Mo.", "Di.", "Mi.", "Do.", "Fr.", "Sa.", "So."));
      shortWeekdays.putSymbols(locales.noNo,
        DateFormatFactoryUtils.reorderWeekdays("man.", "tir.", "ons.", "tor.", "fre.", "l\u00f8r.",
                                               "s\u00f8n."));
      shortWeekdays.putSymbols(locales.svSe,
        DateFormatFactoryUtils.reorderWeekdays("m\u00e5n", "tis", "ons", "tors", "fre", "l\u00f6r", "s\u00f6n"));
      shortWeekdays.putSymbols(locales.plPl,
        DateFormatFactoryUtils.reorderWeekdays("P", "W", "\u015a", "C", "P", "S", "N"));
      shortWeekdays.putSymbols(locales.tlPh,
        DateFormatFactoryUtils.reorderWeekdays("Lun", "Mar", "Miy", "Huw", "Biy", "Sab", "Lin"));
      shortWeekdays.putSymbols(locales.roRo,
        DateFormatFactoryUtils.reorderWeekdays("Lun", "Mar", "Mie", "Joi", "Vin", "S\u00e2m",
                                               "Dum"));
      shortWeekdays.putSymbols(locales.ruRu, DateFormatFactoryUtils.weekdayNames(this, locales.ruRu, 3));
      shortWeekdays.putSymbols(locales.zhCn,
        DateFormatFactoryUtils.reorderWeekdays("\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94",
                                               "\u516d", "\u65e5"));
      shortWeekdays.putSymbols(locales.zhTw,
        DateFormatFactoryUtils.reorderWeekdays("\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94",
                                               "\u516d", "\u65e5"));

      // Long weekday overrides exist only for the seven locales set below; other locales keep the
      // JDK names for EEEE.
      longWeekdays.putSymbols(locales.esEs, DateFormatFactoryUtils.weekdayNames(this, locales.esEs, 1));
      longWeekdays.putSymbols(locales.itIt,
        DateFormatFactoryUtils.reorderWeekdays("luned\u00ec", "marted\u00ec", "mercoled\u00ec", "gioved\u00ec",
                                               "venerd\u00ec", "sabato", "domenica"));
      longWeekdays.putSymbols(locales.ptBr, DateFormatFactoryUtils.weekdayNames(this, locales.ptBr, 1));
      longWeekdays.putSymbols(locales.csCz, DateFormatFactoryUtils.weekdayNames(this, locales.csCz, 1));

      longWeekdays.putSymbols(locales.tlPh,
        DateFormatFactoryUtils.reorderWeekdays("Lunes", "Martes", "Miyerkules", "Huwebes",
                                               "Biyernes", "Sabado", "Linggo"));
      longWeekdays.putSymbols(locales.roRo,
        DateFormatFactoryUtils.reorderWeekdays("luni", "mar\u021bi", "miercuri", "joi", "vineri",
                                               "s\u00e2mb\u0103t\u0103", "duminic\u0103"));
      longWeekdays.putSymbols(locales.ruRu, DateFormatFactoryUtils.weekdayNames(this, locales.ruRu, 1));

      // Untagged long month arrays serve patterns with a day number, and date_without_day arrays
      // serve formats registered with that tag; ru_RU, cs_CZ and pl_PL get both.
      longMonths.putSymbols(locales.esEs, DateFormatFactoryUtils.monthNames(this, locales.esEs, 1));
      longMonths.putSymbols(locales.itIt, DateFormatFactoryUtils.monthNames(this, locales.itIt, 1));
      longMonths.putSymbols(locales.ptBr, DateFormatFactoryUtils.monthNames(this, locales.ptBr, 1));
      // ru_RU's tagged set comes from monthNames, while its untagged set is the literal list
      // further down; the keys differ, so the order of the two calls does not matter.
      longMonths.putSymbols(locales.ruRu, DateFormatFactoryUtils.monthNames(this, locales.ruRu, 1),
                 FormatType.date_without_day);
      // Untagged cs_CZ long month names, used by styles such as d. MMMM yyyy.
      longMonths.putSymbols(locales.csCz,
        new String[] { "ledna", "\u00fanora", "b\u0159ezna", "dubna", "kv\u011btna", "\u010dervna",
                       "\u010dervence", "srpna", "z\u00e1\u0159\u00ed", "\u0159\u00edjna", "listopadu", "prosince" });
      // Tagged cs_CZ set, used by fmt_m, fmt_m_long and fmt_my_long.
      longMonths.putSymbols(locales.csCz,
        new String[] { "leden", "\u00fanor", "b\u0159ezen", "duben", "kv\u011bten", "\u010derven",
                       "\u010dervenec", "srpen", "z\u00e1\u0159\u00ed", "\u0159\u00edjen", "listopad", "prosinec" },
                       FormatType.date_without_day);
      longMonths.putSymbols(locales.plPl,
        new String[] { "stycznia", "lutego", "marca", "kwietnia", "maja", "czerwca", "lipca",
                       "sierpnia", "wrze\u015bnia", "pa\u017adziernika", "listopada", "grudnia" });
      longMonths.putSymbols(locales.plPl,
        new String[] { "stycze\u0144", "luty", "marzec", "kwiecie\u0144", "maj", "czerwiec", "lipiec",
                       "sierpie\u0144", "wrzesie\u0144", "pa\u017adziernik", "listopad", "grudzie\u0144" },
                       FormatType.date_without_day);
      // ja_JP long and short months get the same twelve strings, so MMM and MMMM print alike.
      longMonths.putSymbols(locales.jaJp,
        new String[] { "1\u6708", "2\u6708", "3\u6708", "4\u6708", "5\u6708", "6\u6708",
                       "7\u6708", "8\u6708", "9\u6708", "10\u6708", "11\u6708", "12\u6708" });
      longMonths.putSymbols(locales.tlPh,
        new String[] { "Enero", "Pebrero", "Marso", "Abril", "Mayo", "Hunyo", "Hulyo", "Agosto", "Setyembre",
                       "Oktubre", "Nobyembre", "Disyembre" });
      longMonths.putSymbols(locales.noNo,
        new String[] { "januar", "februar", "mars", "april", "mai", "juni", "juli", "august",
                       "september", "oktober", "november", "desember" });
      longMonths.putSymbols(locales.ruRu,
        new String[] { "\u044f\u043d\u0432\u0430\u0440\u044f", "\u0444\u0435\u0432\u0440\u0430\u043b\u044f",
                       "\u043c\u0430\u0440\u0442\u0430", "\u0430\u043f\u0440\u0435\u043b\u044f", "\u043c\u0430\u044f",
                       "\u0438\u044e\u043d\u044f", "\u0438\u044e\u043b\u044f",
                       "\u0430\u0432\u0433\u0443\u0441\u0442\u0430", "\u0441\u0435\u043d\u0442\u044f\u0431\u0440\u044f",
                       "\u043e\u043a\u0442\u044f\u0431\u0440\u044f", "\u043d\u043e\u044f\u0431\u0440\u044f",
                       "\u0434\u0435\u043a\u0430\u0431\u0440\u044f" });

      // Short month arrays have twelve entries, indexed from Calendar.JANUARY (0).
      shortMonths.putSymbols(locales.ptBr, DateFormatFactoryUtils.monthNames(this, locales.ptBr, 3));
      shortMonths.putSymbols(locales.esEs,
        new String[] { "ene.", "feb.", "mar.", "abr.", "may.", "jun.", "jul.", "ago.", "sept.",
                       "oct.", "nov.", "dic." });
      shortMonths.putSymbols(locales.itIt,
        new String[] { "gen", "feb", "mar", "apr", "mag", "giu", "lug", "ago", "set", "ott", "nov", "dic" });
      shortMonths.putSymbols(locales.inId,
        new String[] { "Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agt", "Sep", "Okt",
                "Nov", "Des"});
      shortMonths.putSymbols(locales.msMy,
        new String[] { "Jan", "Feb", "Mac", "Apr", "Mei", "Jun", "Jul", "Ogos", "Sep", "Okt",
                "Nov", "Dis" });
      // no_NO has a dotted untagged set and an undotted tagged set, the one selected by
      // fmt_m_medium.
      shortMonths.putSymbols(locales.noNo,
        new String[] { "jan.", "feb.", "mar.", "apr.", "mai", "jun.", "jul.", "aug.", "sep.", "okt.", "nov.",
                       "des." });
      shortMonths.putSymbols(locales.noNo,
        new String[] { "jan", "feb", "mar", "apr", "mai", "jun", "jul", "aug", "sep", "okt", "nov", "des" },
        FormatType.date_without_day);
      shortMonths.putSymbols(locales.plPl,
        new String[] { "sty", "lut", "mar", "kwi", "maj", "cze", "lip", "sie", "wrz", "pa\u017a", "lis",
                       "gru" });
      // Identical to the untagged pl_PL array, so tagged short-month pl_PL styles print the same
      // names.
      shortMonths.putSymbols(locales.plPl,
        new String[] { "sty", "lut", "mar", "kwi", "maj", "cze", "lip", "sie", "wrz", "pa\u017a", "lis",
                       "gru" }, FormatType.date_without_day);
      shortMonths.putSymbols(locales.csCz,
        new String[] { "led", "\u00fano", "b\u0159e", "dub", "kv\u011b", "\u010dvn", "\u010dvc", "srp",
                       "z\u00e1\u0159", "\u0159\u00edj", "lis", "pro" });
      shortMonths.putSymbols(locales.tlPh,
        new String[] { "Ene", "Peb", "Mar", "Abr", "May", "Hun", "Hul", "Ago", "Set", "Okt",
                "Nob", "Dis"});
      shortMonths.putSymbols(locales.roRo,
        new String[] { "ian.", "feb.", "mar.", "apr.", "mai", "iun.", "iul.", "aug.", "sept.",
                       "oct.", "nov.", "dec." });
      shortMonths.putSymbols(locales.jaJp,
        new String[] { "1\u6708", "2\u6708", "3\u6708", "4\u6708", "5\u6708", "6\u6708",
                       "7\u6708", "8\u6708", "9\u6708", "10\u6708", "11\u6708", "12\u6708" });

      // nl_NL follows the no_NO arrangement: dotted untagged names, undotted tagged ones for
      // fmt_m_medium.
      shortMonths.putSymbols(locales.nlNl,
        new String[] { "jan.", "feb.", "mrt.", "apr.", "mei", "jun.", "jul.", "aug.", "sep.", "okt.", "nov.",
                       "dec." });
      shortMonths.putSymbols(locales.nlNl,
        new String[] { "jan", "feb", "mrt", "apr", "mei", "jun", "jul", "aug", "sep", "okt", "nov", "dec" },
        FormatType.date_without_day);
      shortMonths.putSymbols(locales.daDk,
        new String[] { "jan.", "feb.", "mar.", "apr.", "maj", "jun.", "jul.", "aug.", "sep.", "okt.", "nov.",
                       "dec." });
      shortMonths.putSymbols(locales.deDe,
        new String[] { "Jan.", "Feb.", "M\u00e4rz", "Apr.", "Mai", "Juni", "Juli", "Aug.", "Sep.", "Okt.", "Nov.",
                       "Dez." });
      // ru_RU tagged short names, used by fmt_m_medium and fmt_my_medium; the untagged set that
      // follows serves d MMM styles.
      shortMonths.putSymbols(locales.ruRu,
        new String[] { "\u044f\u043d\u0432.", "\u0444\u0435\u0432\u0440.", "\u043c\u0430\u0440\u0442",
                       "\u0430\u043f\u0440.", "\u043c\u0430\u0439", "\u0438\u044e\u043d\u044c", "\u0438\u044e\u043b\u044c",
                       "\u0430\u0432\u0433.", "\u0441\u0435\u043d\u0442.", "\u043e\u043a\u0442.",
                       "\u043d\u043e\u044f\u0431.", "\u0434\u0435\u043a." }, FormatType.date_without_day);
      shortMonths.putSymbols(locales.ruRu,
        new String[] { "\u044f\u043d\u0432.", "\u0444\u0435\u0432\u0440.", "\u043c\u0430\u0440\u0442\u0430",
                       "\u0430\u043f\u0440.", "\u043c\u0430\u044f", "\u0438\u044e\u043d\u044f", "\u0438\u044e\u043b\u044f",
                       "\u0430\u0432\u0433.", "\u0441\u0435\u043d\u0442.", "\u043e\u043a\u0442.",
                       "\u043d\u043e\u044f\u0431.", "\u0434\u0435\u043a." });
    }
  }

  /**
   * Creates the registered Locale objects; field initializers run in declaration order, so
   * localeList ends up in that same order.
   */
  protected static class Locales {
    protected final List<Locale> localeList = new ArrayList<Locale>();

    /**
     * The Locale constructor lowercases the language, so enUs.toString() is en_US, the form that
     * CacheKey and applySymbols look up.
     */
    final Locale enUs = register(new Locale("EN", "US"));
    final Locale inId = register(new Locale("IN", "ID"));
    final Locale msMy = register(new Locale("MS", "MY"));
    final Locale csCz = register(new Locale("CS", "CZ"));
    final Locale daDk = register(new Locale("DA", "DK"));
    final Locale deDe = register(new Locale("DE", "DE"));
    final Locale esEs = register(new Locale("ES", "ES"));
    final Locale zhTw = register(new Locale("ZH", "TW"));
    final Locale frFr = register(new Locale("FR", "FR"));
    final Locale koKr = register(new Locale("KO", "KR"));
    final Locale itIt = register(new Locale("IT", "IT"));
    final Locale zhCn = register(new Locale("ZH", "CN"));
    final Locale nlNl = register(new Locale("NL", "NL"));
    final Locale jaJp = register(new Locale("JA", "JP"));
    final Locale noNo = register(new Locale("NO", "NO"));
    final Locale plPl = register(new Locale("PL", "PL"));
    final Locale ptBr = register(new Locale("PT", "BR"));
    final Locale roRo = register(new Locale("RO", "RO"));
    final Locale ruRu = register(new Locale("RU", "RU"));
    final Locale svSe = register(new Locale("SV", "SE"));
    final Locale tlPh = register(new Locale("TL", "PH"));
    final Locale thTh = register(new Locale("TH", "TH"));
    final Locale trTr = register(new Locale("TR", "TR"));
    final Locale arAe = register(new Locale("AR", "AE"));

    /**
     * Appends to localeList and returns its argument, so each field is both recorded and assigned
     * in one expression.
     */
    private Locale register(Locale locale) {
      localeList.add(locale);
      return locale;
    }
  }
}
