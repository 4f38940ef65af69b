/*
 * Provides shared Locale constants, a CJK check by language code, and a parser turning strings
 * such as "zh-TW" or "zh_TW" into Locale objects. The class cannot be instantiated.
 */
package com.linkedin.xmsg;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Locales {
  

  public static final Locale EN    = new Locale("en");
  public static final Locale CS    = new Locale("cs");     // Czech
  public static final Locale DE    = new Locale("de");     // German
  public static final Locale NL    = new Locale("nl");     // Dutch
  public static final Locale IN    = new Locale("in");     // Indonesian
  public static final Locale JA    = new Locale("ja");     // Japanese
  public static final Locale JA_JP = new Locale("ja", "JP");
  public static final Locale KO    = new Locale("ko");     // Korean    
  public static final Locale KO_KR = new Locale("ko", "KR");
  public static final Locale MS    = new Locale("ms");     // Malay
  public static final Locale PL    = new Locale("pl");     // Polish
  public static final Locale RO    = new Locale("ro");     // Romanian
  public static final Locale TH    = new Locale("th");     // Thai
  public static final Locale TR    = new Locale("tr");     // Turkish
  public static final Locale AR_AE = new Locale("ar", "AE"); // Arabic
  public static final Locale AR    = new Locale("ar");
  public static final Locale ZH    = new Locale("zh");     // Chinese
  public static final Locale ZH_CN = new Locale("zh", "CN");
  public static final Locale ZH_TW = new Locale("zh", "TW");
  
  /**
   * Holds language codes only, so a country-specific locale is checked by its language.
   */
  public static final Set<String> cjkLanguages = new HashSet<String>() {{
    add(ZH.toString());
    add(JA.toString());
    add(JA.toString());
    add(KO.toString());
  }};
  
  public static boolean isCjk(Locale locale) {
    // Compares only the language, so zh_TW and ja_JP count as CJK; a null locale is not.
    return (locale == null) ? false : cjkLanguages.contains(locale.getLanguage().toString());
  }
  
  public static Locale parse(String locale) {
    // Splits on hyphen or underscore into at most three parts: "de" gives language only, "en-US"
    // gives language and country, and in "a_b_c_d" the variant keeps "c_d".
    String[] parts = locale.split("[-_]", 3);
    return parts.length == 1 ? new Locale(parts[0]) : (parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]));
  }

  private Locales() {}
}
