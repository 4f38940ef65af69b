/*
 * Reads possessive rules from a JSON array on the context class loader's class path into a map
 * keyed by locale. Each entry holds compiled regex patterns mapped to substitution strings, plus a
 * fallback key. The static initializer builds the shared instance, so any load or parse failure
 * shows up as ExceptionInInitializerError on first use of the class. Each call to the public
 * constructor reads the file again. An entry named "default" is stored under Locale.ROOT, and a
 * later entry for the same locale replaces an earlier one.
 */
package com.linkedin.xmsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * possessive rules per locale, loaded from a JSON resource.
 */
public class PossessiveConfig {
  /**
   * the data stored here
   */
  public Map<Locale, PossessiveRule> rules = new HashMap<Locale, PossessiveRule>();

  /**
   * constructor - loads the rules
   * @throws ConfigException
   */
  public PossessiveConfig() throws ConfigException {
    super();
    // The field initializer has already run at this point, so the map is non-null and loadRules
    // fills it in place.
    loadRules(rules);
  }

  /**
   * load up the rules from the JSON file
   * @param rules
   * @throws ConfigException
   */
  private static void loadRules(Map<Locale, PossessiveRule> rules) throws ConfigException {
    InputStream rulesJson = Thread.currentThread().getContextClassLoader()
        .getResourceAsStream("com/linkedin/xmsg/rules/xmsgPossessiveRules.json");

    try {
      if (rulesJson == null) {
        throw new ConfigException("Could not find possessive configuration file com/linkedin/xmsg/rules/xmsgPossessiveRules.json");
      } else {
        JSONArray json = (JSONArray) JSONValue.parseWithException(new InputStreamReader(rulesJson, "UTF-8"));
        Iterator i = json.iterator();
        while (i.hasNext()) {
          JSONObject ruleJson = (JSONObject) i.next();
          String localeName = ruleJson.get("locale").toString();
          // A missing fallback becomes an empty string because PossessiveRule rejects null.
          String fallback = ruleJson.containsKey("fallback") ? ruleJson.get("fallback").toString() : "";
          JSONObject rulesJson1 = (JSONObject) ruleJson.get("rules");
          Locale locale;
          if ("default".equals(localeName)) {
            locale = Locale.ROOT;
          } else {
            locale = Locales.parse(localeName);
          }

          Map<Pattern, String> subrules = parsePatterns(rulesJson1);
          rules.put(locale, new PossessiveRule(locale, subrules, fallback));
        }
      }
    } catch (Exception ex) {
      // Every failure is wrapped into one ConfigException that names the resource path. This
      // includes the not-found exception thrown above, a cast error from an unexpected JSON shape,
      // and a NullPointerException from a missing "locale".
      throw new ConfigException(String.format(
          "Unable to find or load possessive rules resource %s: %s",
          "com/linkedin/xmsg/rules/xmsgPossessiveRules.json", ex.getMessage()), ex);
    } finally {
      // The stream is closed here, whether loading succeeded or failed.
      if (rulesJson != null) {
        try {
          rulesJson.close();
        } catch (IOException ex) {
          // nothing to do
        }
      }
    }
  }

  /**
   * given the JSON of rules (pattern to substitution value) return a map
   * @param rulesJson
   * @return the map of rules
   */
  private static Map<Pattern, String> parsePatterns(JSONObject rulesJson) {
    Map<Pattern, String> rules;
    if (rulesJson == null) {
      // An entry without "rules" gets an immutable empty map instead of null.
      rules = Collections.emptyMap();
    } else {
      rules = new HashMap<Pattern, String>();
      for (Object key : rulesJson.keySet()) {
        String value = rulesJson.get(key).toString();
        String keyString = key.toString();
        // Each key is compiled as a regular expression, and bad syntax throws, which loadRules
        // then wraps.
        rules.put(Pattern.compile(keyString), value);
      }
    }
    return rules;
  }


  /**
   * the shared instance
   */
  private static final PossessiveConfig INSTANCE;
  static {
    try {
      INSTANCE = new PossessiveConfig();
    } catch (ConfigException ex) {
      throw new ExceptionInInitializerError(ex);
    }
  }

  /**
   * return the default instance
   * @return the instance
   */
  public static PossessiveConfig getInstance() {
    return INSTANCE;
  }
}
