package com.linkedin.xmsg;

import com.linkedin.xmsg.util.LocaleFallbackHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * salutation rules per locale, loaded from a JSON resource.
 */
public class SalutationConfig {
  /**
   * the data stored here
   */
  public Map<Locale, SalutationRule> rules = new LocaleFallbackHashMap<Locale, SalutationRule>();

  /**
   * constructor - loads the rules
   * @throws ConfigException
   */
  public SalutationConfig() throws ConfigException {
    super();
    loadRules(rules);
  }

  /**
   * load up the rules from the JSON file
   *
   * @param rules
   * @throws ConfigException
   */
  private static void loadRules(Map<Locale, SalutationRule> rules) throws ConfigException {
    // Loaded through the context class loader, so the resource must be visible to the calling
    // thread's loader.
    InputStream rulesJson = Thread.currentThread().getContextClassLoader()
        .getResourceAsStream("com/linkedin/xmsg/rules/xmsgSalutationRules.json");

    try {
      if (rulesJson == null) {
        throw new ConfigException(
            "Could not find list configuration file com/linkedin/xmsg/rules/xmsgSalutationRules.json");
      } else {
        // Expects an array of objects, each with "locale" and "mappings". A wrong shape or a
        // missing "locale" fails in the catch below.
        JSONArray json = (JSONArray) JSONValue.parseWithException(new InputStreamReader(rulesJson, "UTF-8"));
        Iterator i = json.iterator();
        while (i.hasNext()) {
          JSONObject ruleJson = (JSONObject) i.next();
          String localeName = ruleJson.get("locale").toString();

          JSONObject rulesJson1 = (JSONObject) ruleJson.get("mappings");
          // The "default" entry is stored under Locale.ROOT.
          Locale locale = "default".equals(localeName) ? Locale.ROOT : Locales.parse(localeName);
          Map<String, String> subrules = parseMappings(rulesJson1, locale);
          // A later entry for the same locale replaces an earlier one.
          rules.put(locale, new SalutationRule(locale, subrules));
        }
      }
    } catch (Exception ex) {
      // Every failure, the not-found case above included, is rewrapped with the resource name.
      throw new ConfigException(String.format("Unable to find or load salutation rules resource %s: %s",
          "com/linkedin/xmsg/rules/xmsgSalutationRules.json", ex.getMessage()), ex);
    } finally {
      // The stream is closed on every path; a failure to close is ignored.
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
   * given the raw JSON, return a map of lower case text to the values to output
   * @param mappingsJson
   * @param locale used to lowercase the mappings
   * @return the mappings
   */
  private static Map<String, String> parseMappings(JSONObject mappingsJson, Locale locale) {
    Map<String, String> mappings;
    if (mappingsJson == null) {
      // Missing "mappings" gives an empty, immutable map.
      mappings = Collections.emptyMap();
    } else {
      mappings = new HashMap<String, String>();
      for (Object key : mappingsJson.keySet()) {
        // Keys are lowercased with the rule's own locale, so lookups must lowercase the same way;
        // under Turkish, "I" becomes a dotless i. Keys differing only in case collide, and the one
        // iterated last wins.
        mappings.put(key.toString().toLowerCase(locale), mappingsJson.get(key).toString());
      }
    }
    return mappings;
  }


  /**
   * the shared instance
   */
  private static final SalutationConfig INSTANCE;
  static {
    try {
      // If loading fails, class initialization fails, and later uses of the class get
      // NoClassDefFoundError.
      INSTANCE = new SalutationConfig();
    } catch (ConfigException ex) {
      throw new ExceptionInInitializerError(ex);
    }
  }

  /**
   * return the default instance
   * @return the instance
   */
  public static SalutationConfig getInstance() {
    return INSTANCE;
  }
}
