/*
 * Loads locale-keyed list-joining texts from a JSON classpath resource into a singleton, and
 * serves them by locale. The constructor fills a LocaleFallbackHashMap from an array of entries,
 * each with a "locale" and a "rules" object. parseRules turns each rules object into
 * Keyword-to-text pairs, and getRule returns the rule for a locale, using the Locale.ROOT entry
 * when the lookup finds none.
 */
package com.linkedin.xmsg;

import com.linkedin.xmsg.ListRule.Keyword;
import com.linkedin.xmsg.util.LocaleFallbackHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import lombok.SneakyThrows;

public class ListConfig  {
  private Map<Locale, ListRule> rules = new LocaleFallbackHashMap<Locale, ListRule>();

  /**
   * Any ConfigException during eager construction becomes ExceptionInInitializerError, failing
   * class loading.
   */
  private static final ListConfig INSTANCE;
  static {
    try {
      INSTANCE = new ListConfig();
    } catch (ConfigException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @SneakyThrows
  private static void loadRules(Map<Locale, ListRule> rules) {
    InputStream is = null;
    try {
      is = Thread.currentThread().getContextClassLoader().getResourceAsStream("com/linkedin/xmsg/rules/xmsgListRules.json");
      try {
        // A missing resource is reported here by name instead of failing later on a null stream.
        if (is == null) throw new ConfigException("Could not find list configuration file com/linkedin/xmsg/rules/xmsgListRules.json");
        JSONArray ruleArray = (JSONArray) JSONValue.parseWithException(new InputStreamReader(is, "UTF-8"));
        for (Object o : ruleArray) {
          JSONObject rule = (JSONObject) o;
          String l = rule.get("locale").toString();

          JSONObject ruleObj = (JSONObject) rule.get("rules");

          // The "default" entry is stored under Locale.ROOT, which getRule uses as its final
          // fallback.
          Locale locale = "default".equals(l) ? Locale.ROOT : Locales.parse(l);
          rules.put(locale, new ListRule(locale, parseRules(ruleObj)));
        }
      }
      catch (Exception e) {
        // The cause's message is added to the text so the specific JSON or keyword problem is
        // visible.
        throw new ConfigException(String.format("Unable to find or load list rules resource %s: %s",
                "com/linkedin/xmsg/rules/xmsgListRules.json", e.getMessage()), e);
      }
    }
    finally {
      if (is != null) try { is.close(); } catch (IOException e) {}
    }
  }

  @SneakyThrows
  @SuppressWarnings("unchecked")
  private static Map<Keyword, String> parseRules(JSONObject ruleObj) {
    Map<Keyword, String> rules;
    // Entries without "rules" get an immutable empty map, so every getText call returns null.
    if (ruleObj == null) {
      rules = Collections.emptyMap();
    }
    else {
      rules = new HashMap<Keyword, String>(Keyword.values().length);
      for (Object k : ruleObj.keySet()) {
        // Keys go through Keyword.parse, so "2" is accepted as two; one unknown key fails the
        // whole load.
        Keyword keyword = Keyword.parse(k.toString());
        if (keyword == null) {
          throw new ConfigException(String.format("found invalid list rule keyword: %s" , k));
        }
        rules.put(keyword, ruleObj.get(k).toString());
      }
    }
    return rules;
  }
  
  public static ListConfig getInstance() {
    return INSTANCE;
  }
  
  public ListConfig() {
    loadRules(rules);
  }

  public final ListRule getRule(Locale locale) {
    ListRule rule = rules.get(locale);
    if (rule == null) {
      // Null here is possible only when no "default" entry was loaded.
      rule = rules.get(Locale.ROOT);
    }
    return rule;
  }
}
