/*
 * Checks xmsg formatting of numbers and choice patterns, a salutation rule and
 * LocaleFallbackHashMap lookups. The default locale is set to US for the whole class and restored
 * afterwards, so digit grouping does not depend on the machine running the tests.
 */
package com.linkedin.xmsg;

import static org.junit.Assert.assertEquals;

import com.linkedin.xmsg.util.LocaleFallbackHashMap;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Messages formatted through the xmsg pattern language. */
public class XMessageFormatTest {

  private static Locale saved;

  @BeforeClass
  public static void english() {
    // Kept so restore() can put back the locale that was active before this class ran.
    saved = Locale.getDefault();
    Locale.setDefault(Locale.US);
  }

  @AfterClass
  public static void restore() {
    Locale.setDefault(saved);
  }

  @Test
  public void formatsTextAndNumberArguments() {
    // The integer style rounds 1234.6 to 1235, and US grouping adds the comma.
    assertEquals("Hello Ann, 1,235",
        XMessageFormat.format("Hello {0}, {1,number,integer}", new Object[] {"Ann", 1234.6}));
  }

  @Test
  public void choicePicksTheMessageForTheCount() {
    // 0# matches zero, 1# exactly one, and 1< anything above one, where the nested number prints
    // the count, e.g. 12 gives "12 courses".
    String pattern = "{0,choice,0#no courses|1#one course|1<{0,number,integer} courses}";
    assertEquals("no courses", XMessageFormat.format(pattern, new Object[] {0}));
    assertEquals("one course", XMessageFormat.format(pattern, new Object[] {1}));
    assertEquals("12 courses", XMessageFormat.format(pattern, new Object[] {12}));
  }

  @Test
  public void aSalutationFindsANameWrittenWithAnEntity() {
    SalutationRule czech = new SalutationRule(new Locale("cs", "CZ"), Collections.singletonMap("tomáš", "Tomáši"));
    // The name arrives with a numeric character reference for á and must still match the lowercase
    // key.
    assertEquals("Tomáši", czech.applySalutation("Tom&#xE1;š"));
  }

  @Test
  public void aRuleForALanguageStaysItsOwnBesideARegionalOne() {
    Map<Locale, String> rules = new LocaleFallbackHashMap<Locale, String>();
    rules.put(new Locale("en"), "en");
    rules.put(new Locale("en", "GB"), "en_GB");
    rules.put(new Locale("en", "AU"), "en_AU");
    assertEquals("en", rules.get(new Locale("en")));
    // en_NZ has no entry of its own and falls back to en.
    assertEquals("en", rules.get(new Locale("en", "NZ")));
    rules.remove(new Locale("en", "GB"));
    // Removing the regional en_GB entry must leave the plain en entry in place.
    assertEquals("en", rules.get(new Locale("en")));
  }
}
