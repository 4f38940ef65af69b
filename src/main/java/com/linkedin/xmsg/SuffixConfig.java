package com.linkedin.xmsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A singleton class to store customized classes of suffix rules
 */
public class SuffixConfig {
  // a map of locale-specific rule class objects
  public HashMap<Locale, SuffixRule> rulesByLocale = new HashMap<Locale, SuffixRule>();
  /**
   * Built once at class initialisation. A load failure becomes ExceptionInInitializerError, and
   * later uses of the class fail with NoClassDefFoundError.
   */
  private static SuffixConfig instance;

  static {
    try {
      instance = new SuffixConfig();
    } catch (ConfigException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private SuffixConfig() throws ConfigException {
    loadRules(rulesByLocale);
  }

  /**
   * By default, parse xmsgSuffixRules.json file and extract locale class name mappings
   * 
   * @param rules empty map to be filled in with locale rule class mappings
   */
  private static void loadRules(Map<Locale, SuffixRule> rules) throws ConfigException {
    //looks in the default resource package
    String resourceName = "com/linkedin/xmsg/rules/xmsgSuffixRules.json";

    // The context class loader both finds the resource and loads the rule classes, so both must be
    // visible to it.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    InputStream inputStream = loader.getResourceAsStream(resourceName);

    try {
      if (inputStream == null) {
        // Thrown inside the try, so the catch below wraps it again.
        throw new ConfigException("Could not find list configuration file " + resourceName);
      }

      // Expects an array of objects with "locale" and "className"; a missing key fails with
      // NullPointerException. The file is read in the platform default charset.
      JSONArray jloader = (JSONArray) JSONValue.parseWithException(new InputStreamReader(inputStream, "UTF-8"));
      Iterator<?> loaderItr = jloader.iterator();
      while (loaderItr.hasNext()) {
        JSONObject jloaderItr = (JSONObject) loaderItr.next();
        String keyLocale = jloaderItr.get("locale").toString();
        String keyClassName = jloaderItr.get("className").toString();
        Locale locale = "default".equals(keyLocale) ? Locale.ROOT : Locales.parse(keyLocale);
        // Needs an accessible no-argument constructor and a SuffixRule type. A repeated locale
        // keeps the last entry.
        SuffixRule rule = (SuffixRule) Class.forName(keyClassName, true, loader).newInstance();
        rules.put(locale, rule);
      }
    } catch (Exception e) {
      throw new ConfigException(String.format("Unable to find or load suffix rules resource %s: %s",
          resourceName, e.getMessage()), e);
    } finally {
      if (inputStream != null)
        try {
          inputStream.close();
        } catch (IOException e) { /* nothing to do here */
        }
    }
  }

  /**
   * Retrieves the instance of the singleton
   * 
   * @return an instance of this class object
   */
  public static SuffixConfig getInstance() {
    return instance;
  }
}
