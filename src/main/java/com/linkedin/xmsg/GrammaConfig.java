/*
 * Loads per-locale grammar rules that map number strings to category words (singular, plural, few
 * and so on) from a JSON classpath resource into one eagerly built instance. Each JSON entry's
 * "equals" and "endsWith" objects are expanded by parseRules into exact-number and suffix maps,
 * and the entry whose locale is "default" becomes defaultRule instead of going into rules.
 * GrammaRule.lookup answers the forward question, number to category. findNumbers answers the
 * reverse: for each category keyword it picks a sample number with that category and adds it to
 * the caller's collection.
 */
package com.linkedin.xmsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import lombok.SneakyThrows;

public class GrammaConfig {
  public final Map<Locale, GrammaRule> rules = new HashMap<Locale, GrammaRule>();
  public GrammaRule defaultRule;

  /**
   * Built during class initialization; a ConfigException is rethrown as
   * ExceptionInInitializerError, so a bad rules resource makes the class itself fail to load.
   */
  private static final GrammaConfig INSTANCE;
  static {
    try {
      INSTANCE = new GrammaConfig();
    } catch (ConfigException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public static enum Category {
    singular,
    dual,
    plural,
    zero,
    few,
    many,
    other;

    public static final List<String> basicNames = Collections.unmodifiableList(Arrays.asList(singular.name(), plural.name()));
    private static final List<String> allNames = new ArrayList<String>();
    static {
      for (Category e: values()) allNames.add(e.name());
    }
    /**
     * Joins names with ", ", for example [singular, plural] gives "singular, plural"; an empty
     * collection gives "".
     */
    public static String join(Collection<Category> categories) {
      StringBuilder sb = new StringBuilder();
      for (Category c: categories) {
        if (sb.length() > 0) sb.append(", ");
        sb.append(c.name());
      }
      return sb.toString();
    }

    /**
     * Parses a category or returns null
     * @param s String
     * @return Category or null
     */
    public static Category parse(String s) {
      Category category = null;
      // valueOf matches enum names exactly and case-sensitively, so "Plural" yields null.
      try { category = Category.valueOf(s); } catch (IllegalArgumentException e) {}
      return category;
    }
  }

  public static class GrammaRule {
    private final Locale locale;
    final Map<String, String> exact;
    final Map<String, String> suffixes;
    private final int maxSuffixLength;

    public GrammaRule(Locale locale, Map<String, String> exact, Map<String, String> suffixes) {
      this.locale = locale;
      this.exact = exact;
      this.suffixes = suffixes;
      // Computed once so lookup never probes a suffix longer than any configured key.
      this.maxSuffixLength = maxLength(this.suffixes.keySet());
    }

    private static int maxLength(Set<String> keys) {
      // Starting at 1 means an empty suffix map still gives a probe length of 1.
      int i = 1;
      for (String key: keys) {
        i = key.length() > i ? key.length() : i;
      }
      return i;
    }

    /**
     * Exact entries win; otherwise suffixes are tried from the longest possible down to one
     * character. For "112" with suffixes "12"→many and "2"→few, "12" is tried first and gives
     * many; null is returned when nothing matches.
     */
    public final String lookup(String number) {
      String category = exact.get(number);
      if (category == null) {
        int len = number.length();
        for (int i = Math.min(len, maxSuffixLength); i > 0; i--) {
          String sub = number.substring(len-i);
          category = suffixes.get(sub);
          if (category != null) {
            break;
          }
        }
      }
      return category;
    }
  }

  static class JsonGrammaRule {
    public Map<String, String> exact = new HashMap<String, String>();
    public Map<String, String> suffixes = new HashMap<String, String>();
  }

  public static GrammaConfig getInstance() {
    return INSTANCE;
  }

  protected GrammaConfig() {
    loadRules("com/linkedin/xmsg/rules/xmsgGrammaRules.json");
  }

  @SneakyThrows
  private void loadRules(String resource) {
    InputStream is = null;
    try {
      is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
      try {
        JSONArray pluralRules = (JSONArray) JSONValue.parseWithException(new InputStreamReader(is, "UTF-8"));
        for (Object o : pluralRules) {
          JSONObject rule = (JSONObject) o;
          String l = rule.get("locale").toString();
          boolean isDefault = "default".equals(l);
          // A locale such as "en_US" or "en-US" is split by Locales.parse; "default" is stored
          // under Locale.ROOT.
          Locale locale = isDefault ? Locale.ROOT : Locales.parse(l);
          JSONObject equals = (JSONObject) rule.get("equals");
          JSONObject endsWith = (JSONObject) rule.get("endsWith");
          // A missing "equals" or "endsWith" object reaches parseRules as null and becomes an
          // empty map.
          GrammaRule grammaLocale = new GrammaRule(locale, parseRules(equals, locale), parseRules(endsWith, locale));
          if (isDefault) {
            defaultRule = grammaLocale;
          }
          else {
            rules.put(locale, grammaLocale);
          }
        }
      }
      catch (Exception e) {
        // Any failure, including a bad cast or a missing key, is wrapped with the resource name;
        // @SneakyThrows lets this checked exception leave a method that does not declare it.
        throw new ConfigException("Unable to find or load gramma category resource " + resource, e);
      }
    }
    finally {
      if (is != null) try { is.close(); } catch (IOException e) {}
    }
  }

  @SneakyThrows
  private static Map<String, String> parseRules(JSONObject o, Locale locale) {
    // Keys are comma lists of numbers or ranges, each expanded to its own entry; for example
    // "2-4,22"→few stores 2, 3, 4 and 22. A later key overwrites an earlier one for the same
    // number.
    Map<String, String> numberRanges = new LinkedHashMap<String, String>();
    if (o != null) {
      for (Object k : o.keySet()) {
        String key = k.toString();
        String category = o.get(key).toString();
        for (String num : key.split(",")) {
          // Accepts only digits with at most one "-" range; anything else, including spaces,
          // aborts the load.
          if (num.matches("\\d+(-\\d+){0,1}")) {
            String[] nums = num.split("-");
            if (nums.length > 1) {
              String from = nums[0];
              String to = nums[nums.length - 1];
              // Leading zeros are kept in the output, so "01-03" yields "01", "02" and "03"
              // through the format %02d.
              boolean zeroPad = from.matches("0[0-9]+") || to.matches("0[0-9]+");
              // zero-padded number must have same length
              if (zeroPad && from.length() != to.length()) {
                throw new ConfigException(String.format("length of zero padded numbers in range must be the same: %s (%s)",num,locale));
              }
              long f = Long.parseLong(nums[0]);
              long t = Long.parseLong(nums[nums.length-1]);
              // Reversed bounds are swapped, so "5-3" expands the same as "3-5".
              if (f > t) {
                long t2 = t;
                t = f;
                f = t2;
              }
              String numFormat = zeroPad ? "%0" + from.length() + "d" : "%d";
              for (; f <= t; ++f) {
                numberRanges.put(String.format(numFormat, f), category);
              }
            }
            else {
              numberRanges.put(nums[0], category);
            }
          }
          else {
            throw new ConfigException(String.format("invalid number/-range: %s (%s)",num,locale));
          }
        }
      }
    }
    return numberRanges;
  }

  /**
   * Only an exact locale key is looked up; any other locale uses defaultRule. Numbers already in
   * the collection are never picked again, and each keyword contributes at most one number.
   */
  public final void findNumbers(Collection<String> keywords, Collection<Integer> numbers, Locale locale) {
    GrammaRule rule = rules.get(locale);
    if (rule == null) {
      rule = defaultRule;
    }
    Set<Integer> result = new HashSet<Integer>();
    Set<String> usedKeywords = new HashSet<String>();
    for (String tk : keywords) {
      boolean found = false;
      //only match exact keywords
      for (Map.Entry<String, String> e : rule.exact.entrySet()) {
        if (e.getValue().equals(tk)) {
          // The usedKeywords check stops the loop over remaining exact entries from adding a
          // second number for the same keyword.
          if (!usedKeywords.contains(tk)) {
            Integer n = Integer.parseInt(e.getKey());
            if (!numbers.contains(n) && !result.contains(n)) {
              result.add(n);
              usedKeywords.add(tk);
              found = true;
            }
          }
        }
      }
      if (!found) {
        //look for suffixes prefixed with 0-20, then map to just the number N
        for (Map.Entry<String, String> e : rule.suffixes.entrySet()) {
          if (e.getValue().equals(tk)) {
            if (!usedKeywords.contains(tk)) {
              String suffix = e.getKey();
              for (int i = 0; i <= 20; i++) {
                String value;
                // A suffix with a leading zero gets prefix i+1, so "05" becomes "105", "205" and
                // so on, keeping the zero significant.
                if (suffix.startsWith("0")) {
                  value = (i + 1) + suffix;
                } else {
                  value = i + suffix;
                }
                Integer n = Integer.parseInt(value); //get number N
                String category = rule.lookup(value); //get category for this N
                if (category != null && category.equals(tk)) {
                  if (!numbers.contains(n) && !result.contains(n)) {
                    result.add(n);
                    usedKeywords.add(tk);
                    found = true;
                    break;
                  }
                }
              }
            }
          }
          if (found) {
            break;
          }
        }
      }
    }
    // Picks are collected separately and appended only at the end.
    numbers.addAll(result);
  }
}
