/*
 * Pseudo-translates text. Each character outside angle-bracket tags goes through the accent map,
 * while tags and character entities are copied unchanged. The result is then padded by a
 * length-dependent amount and wrapped in square brackets. The static initializer fills all maps
 * once, after which they are only read, and it switches pseudo mode on by setting activeLocale to
 * yy_YY. pseudoTranslate passes the count of characters it handled to expandText, which picks the
 * padding from expansionFactors.
 */
package com.linkedin.xmsg.util;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class PseudoUtils {
  /**
   * Applied to the text from '&' through the first following ';'. "&amp;" and "&#x4e;" match; "&a
   * b;" does not.
   */
  private static final Pattern entityPattern = Pattern.compile("&(?:[a-z0-9]+|#[0-9]+|#x[a-f0-9]+);", Pattern.CASE_INSENSITIVE);
  
  //pseudo locale yy_YY
  public static final Locale pseudoLocale = new Locale("yy", "YY");
  
  /**
   * Keys are char codes widened to int, matching the (int) cast used at lookup. Every printable
   * ASCII character from '!' to '~' has an entry, so space and non-ASCII characters have none.
   */
  private static final Map<Integer, String> accentMap;

  /**
   * Copy of accentMap with only the '%' entry replaced; pseudoTranslate reads this map.
   */
  private static final Map<Integer, String> accentMapWithPercent;
  /**
   * Keyed by counted characters: 0 to 10 give 0.60, 11 to 30 give 0.50, 31 to 70 give 0.40, and
   * larger counts have no entry.
   */
  private static final Map<Integer, Float> expansionFactors;

  //null turns pseudo mode off
  private volatile static  Locale activeLocale;

  static {
    //populate the accent map
    accentMap = new HashMap<Integer, String>();
    accentMap.put((int) '!', "\u00A1");
    accentMap.put((int) '"', "\u2033");
    accentMap.put((int) '#', "\u266F");
    accentMap.put((int) '$', "\u20AC");
    accentMap.put((int) '%', "\u2030");
    accentMap.put((int) '&', "\u2240");
    accentMap.put((int) '\'', "\u00B4");
    accentMap.put((int) '(', "{");
    accentMap.put((int) ')', "}");
    accentMap.put((int) '*', "\u2606");
    accentMap.put((int) '+', "\u207A");
    accentMap.put((int) ',', "\u060C");
    accentMap.put((int) '-', "\u2010");
    accentMap.put((int) '.', "\u00B7");
    accentMap.put((int) '/', "\uFF0F");
    accentMap.put((int) '0', "\u24EA");
    accentMap.put((int) '1', "\u2460");
    accentMap.put((int) '2', "\u2461");
    accentMap.put((int) '3', "\u2462");
    accentMap.put((int) '4', "\u2463");
    accentMap.put((int) '5', "\u2464");
    accentMap.put((int) '6', "\u2465");
    accentMap.put((int) '7', "\u2466");
    accentMap.put((int) '8', "\u2467");
    accentMap.put((int) '9', "\u2468");
    accentMap.put((int) ':', "\u2236");
    accentMap.put((int) ';', "\u204F");
    accentMap.put((int) '<', "\u2264");
    accentMap.put((int) '=', "\u2242");
    accentMap.put((int) '>', "\u2265");
    accentMap.put((int) '?', "\u00BF");
    accentMap.put((int) '@', "\u055E");
    accentMap.put((int) 'A', "\u00C5");
    accentMap.put((int) 'B', "\u0181");
    accentMap.put((int) 'C', "\u00C7");
    accentMap.put((int) 'D', "\u00D0");
    accentMap.put((int) 'E', "\u00C9");
    accentMap.put((int) 'F', "\u0191");
    accentMap.put((int) 'G', "\u011C");
    accentMap.put((int) 'H', "\u0124");
    accentMap.put((int) 'I', "\u5DE5");
    accentMap.put((int) 'J', "\u0134");
    accentMap.put((int) 'K', "\u0136");
    accentMap.put((int) 'L', "\u013B");
    accentMap.put((int) 'M', "\u1E40");
    accentMap.put((int) 'N', "\u00D1");
    accentMap.put((int) 'O', "\u00D6");
    accentMap.put((int) 'P', "\u30A2");
    accentMap.put((int) 'Q', "\u01EA");
    accentMap.put((int) 'R', "\u0154");
    accentMap.put((int) 'S', "\u0160");
    accentMap.put((int) 'T', "\u30A4");
    accentMap.put((int) 'U', "\u00DB");
    accentMap.put((int) 'V', "\u1E7C");
    accentMap.put((int) 'W', "\u5C71");
    accentMap.put((int) 'X', "\u1E8A");
    accentMap.put((int) 'Y', "\u00DD");
    accentMap.put((int) 'Z', "\u017D");
    accentMap.put((int) '[', "\u2045");
    accentMap.put((int) '\\', "\u2216");
    accentMap.put((int) ']', "\u2046");
    accentMap.put((int) '^', "\u02C4");
    accentMap.put((int) '_', "\u203F");
    accentMap.put((int) '`', "\u2035");
    accentMap.put((int) 'a', "\u00E5");
    accentMap.put((int) 'b', "\u0180");
    accentMap.put((int) 'c', "\u00E7");
    accentMap.put((int) 'd', "\u00F0");
    accentMap.put((int) 'e', "\u00E9");
    accentMap.put((int) 'f', "\u0192");
    accentMap.put((int) 'g', "\u011D");
    accentMap.put((int) 'h', "\u0125");
    accentMap.put((int) 'i', "\u00EE");
    accentMap.put((int) 'j', "\u0135");
    accentMap.put((int) 'k', "\u0137");
    accentMap.put((int) 'l', "\u013C");
    accentMap.put((int) 'm', "\u0271");
    accentMap.put((int) 'n', "\u00F1");
    accentMap.put((int) 'o', "\u00F6");
    accentMap.put((int) 'p', "\u00FE");
    accentMap.put((int) 'q', "\u01EB");
    accentMap.put((int) 'r', "\u0155");
    accentMap.put((int) 's', "\u0161");
    accentMap.put((int) 't', "\u0163");
    accentMap.put((int) 'u', "\u00FB");
    accentMap.put((int) 'v', "\u1E7D");
    accentMap.put((int) 'w', "\u0175");
    accentMap.put((int) 'x', "\u1E8B");
    accentMap.put((int) 'y', "\u00FD");
    accentMap.put((int) 'z', "\u017E");
    accentMap.put((int) '{', "(");
    accentMap.put((int) '|', "\u00A6");
    accentMap.put((int) '}', ")");
    accentMap.put((int) '~', "\u02DE");

    //save a version with % replaced by Arabic
    accentMapWithPercent = new HashMap<Integer, String>();
    // putAll must run first so the '%' override on the next line replaces the copied entry.
    accentMapWithPercent.putAll(accentMap);
    accentMapWithPercent.put((int) '%', "\u0609"); //Arabic Per Thousand Sign

    //populate the expansion factor map
    expansionFactors = new HashMap<Integer, Float>();
    for (int i = 0; i <= 10; i++) {
      expansionFactors.put(i, 0.60f);
    }
    for (int i = 11; i <= 30; i++) {
      expansionFactors.put(i, 0.50f);
    }
    for (int i = 31; i <= 70; i++) {
      expansionFactors.put(i, 0.40f);
    }

    //turn on pseudo mode
    activeLocale = pseudoLocale;
  }

  /**
   * False while activeLocale is null; after static initialization, true for any Locale equal to
   * yy_YY.
   */
  public static boolean isActiveLocale(Locale locale) {
    return activeLocale != null && activeLocale.equals(locale);
  }

  /**
   * Pseudo translates a string.
   *
   * @param srcString
   * @return The accentuated string.
   */
  public static String pseudoTranslate(String srcString) {
    StringBuilder translatedBuilder = new StringBuilder();

    //counter used for expands
    int charCount = 0;

    // For empty input, current() returns DONE at once, charCount stays 0 and the result is "[]".
    StringCharacterIterator itr = new StringCharacterIterator(srcString);
    char c = itr.current();
    boolean withinTag = false; //support for XML Tags
    while(c != CharacterIterator.DONE) {

      //open angle-brace start tag
      if (c == '<') {
        // Set before the translate check so the '<' itself is copied verbatim and not counted, as
        // is everything through the next '>'.
        withinTag = true;
      }

      if (!withinTag) {
        //might be an XML or HTML special entity in between [&...;].
        // Regex: &(?:[a-z0-9]+|#[0-9]+|#x[a-f0-9]+);
        if (c == '&') {
          // pos is this '&'; the search finds the first ';' at or after it, so the candidate runs
          // from '&' through that ';'.
          int pos = itr.getIndex();
          int endPos = srcString.indexOf(';', pos);
          if (endPos >= 0) {
            String possibleEntity = srcString.substring(pos, endPos+1);
            // If there is no ';' or the candidate does not match, the '&' falls through to the
            // accent map like any other character.
            if (entityPattern.matcher(possibleEntity).matches()) {
              translatedBuilder.append(possibleEntity);
              //advance pointer
              itr.setIndex(endPos);
              charCount++;
              //get next char
              c = itr.next();
              continue;
            }
          }
        }

        //xlate char to accent map, char or string
        String accentedString = accentMapWithPercent.get((int) c);
        // Characters without an entry, such as space or non-ASCII text, are copied unchanged but
        // still counted.
        accentedString = (accentedString != null) ? accentedString : Character.toString(c);
        translatedBuilder.append(accentedString);

        charCount++;
      } else {
        //inside a tag; leave chars alone
        translatedBuilder.append(c);
      }


      //end of tag
      if (c == '>') {
        //close angle bracket end tag
        withinTag = false;
      }
      //get the next char
      c = itr.next();
    }

    //expand String
    return '[' + expandText(translatedBuilder.toString(), charCount) + ']';
  }

  /**
   * Appends filler whose total length equals round(factor × charCount), in chunks of at most four
   * characters.
   */
  private static String expandText(String srcText, int charCount) {
    StringBuilder builder = new StringBuilder(srcText);
    //expansion factor by char count; 0.25 for longer texts
    Float expandFactor = expansionFactors.get(charCount);
    // Counts above 70 have no map entry and use 0.25.
    expandFactor = (expandFactor == null) ? 0.25f : expandFactor;
    // For example, 20 counted characters give 0.50 × 20 = 10, appended as two four-character
    // chunks and one two-character chunk. 5 give 0.60 × 5 = 3, one three-character chunk. 100 give
    // 25, six four-character chunks plus one single character.
    int expandChars = Math.round(expandFactor * charCount);
    while (expandChars > 0) {
      if (expandChars >= 4) {
        // Each branch appends exactly as many characters as it subtracts, so the loop stops at
        // zero.
        builder.append(" \u003f\u003f\u003f");
        expandChars -= 4;
      } else if (expandChars == 3) {
        builder.append(" \u003f\u003f");
        expandChars -= 3;
      } else if (expandChars == 2) {
        builder.append(" \u003f");
        expandChars -= 2;
      } else if (expandChars == 1) {
        builder.append("\u003f");
        expandChars -= 1;
      }
    }
    return builder.toString();
  }
}
