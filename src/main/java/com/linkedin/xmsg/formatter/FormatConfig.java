/*
 * Supplies a java.text.Format per locale for formatting names. The static initializer loads a JSON
 * resource once through the context class loader and takes the class named at
 * formatter.name.class, or NameFormatter when the resource is absent. It keeps that class's Locale
 * constructor, and load errors are only logged. getFormat then builds one instance per locale on
 * demand and caches it in a concurrent map. A null locale or a failed construction gets a shared
 * US NameFormatter.
 */
package com.linkedin.xmsg.formatter;

import com.linkedin.xmsg.ConfigException;
import com.linkedin.xmsg.log.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.text.Format;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Read formatter implementation from system configuration file, if any<br>
 * Plug in this implementation for format related features
 */
public class FormatConfig
{
  protected FormatConfig()
  {
  }

  private static Logger log = Logger.getLogger(FormatConfig.class);
  
  private static final String FORMAT_CONFIG_RES_NAME = "com/linkedin/xmsg/formatter/formatter-config.json";
  /**
   * Written under the class lock in loadConfig and read without a lock in getFormat. It stays null
   * if loading failed, and getFormat then builds NameFormatter directly.
   */
  private static volatile Constructor<Format> formatterConstructor;
  private static final ConcurrentMap<Locale, Format> formatCache = new ConcurrentHashMap<Locale, Format>();
  private static Format defaultFormat = new NameFormatter(Locale.US);

  static
  {
    try
    {
      loadConfig(FORMAT_CONFIG_RES_NAME);
    }
    catch (Exception e)
    {
      log.logError("Failed to initialize xmessage formatter configuration", e);
    }
  }

  /**
   * Loads configuration settings from the specified JSON resource.
   *
   * @param resName the JSON resource name
   * @throws com.linkedin.xmsg.ConfigException if errors are encountered while attempting to load formatter config
   */

  private static synchronized void loadConfig(String resName) throws ConfigException {

    try {

      Class formatClass;

      final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      final InputStream inputStream = classLoader.getResourceAsStream(resName);

      if (null == inputStream) {
        log.info(String.format("No format configuration provided or found. Use default."));
        formatClass = NameFormatter.class;
      } else {
        JSONObject jsonObject;
        try {
          jsonObject = (JSONObject) JSONValue.parseWithException(new InputStreamReader(inputStream, "UTF-8"));
        } finally {
          inputStream.close();
        }

        // Expected shape is {"formatter":{"name":{"class":"..."}}}. A missing key causes a
        // NullPointerException, which the outer catch wraps as ConfigException.
        jsonObject = (JSONObject)jsonObject.get("formatter");
        jsonObject = (JSONObject)jsonObject.get("name");
        String formatterClassName = jsonObject.get("class").toString();
        formatClass = Class.forName(formatterClassName);
      }

      // Rejects a class that is not a Format before its constructor is looked up. The class must
      // also have a public constructor that takes a Locale.
      if (!Format.class.isAssignableFrom(formatClass)) {
        throw new ConfigException(String.format("Name format clas %s must extend %s", formatClass,
          Format.class.getName()));
      }

      // Clearing the cache after the constructor changes keeps formats built from an earlier
      // configuration from being served.
      formatterConstructor = formatClass .getConstructor(Locale.class);

      // drop cached formats so they are rebuilt with the new configuration
      formatCache.clear();

    } catch (Throwable t) {
      // Catching Throwable turns parse errors, class-loading errors and reflection errors into one
      // ConfigException.
      throw new ConfigException(String.format("Unable to find or load formatter configuration resource %s: %s",
        FORMAT_CONFIG_RES_NAME,  t.getMessage()), t);
    }
  }

  /**
     * Format interface factory method
     */
    public static Format getFormat(Locale locale) {

      Format format;
      if (null == locale) {
        format = defaultFormat;
      } else {
        format = formatCache.get(locale);
        if (null == format) {
          try {
            Format instance;
            if (formatterConstructor != null) {
              instance = formatterConstructor.newInstance(locale);
            } else {
              instance = new NameFormatter(locale);
            }

            // Two threads racing on the same locale both build an instance, but putIfAbsent keeps
            // only the first. The loser returns the cached one, so each locale maps to a single
            // Format.
            format = formatCache.putIfAbsent(locale, instance);
            if (null == format) {
              format = instance;
            }
          } catch (Throwable t) {
            // A failure, including one thrown inside the configured constructor, returns the
            // default US formatter without caching it, so the next call for that locale tries
            // again.
            t.printStackTrace();
            format = defaultFormat;
          }
        }
      }

      return format;
    }
}
