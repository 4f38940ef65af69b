package com.linkedin.xmsg.util;

public class HtmlUtils {
  /**
   * Indexed by char code 0 to 127. Chars 128 and above skip the table and are copied unchanged.
   */
  private static final String[] escapeTable;

  static{
    //prebuild escape table for faster matching
    escapeTable = new String[128];

    for(int i = 0; i < escapeTable.length ; i++){
      escapeTable[i] = "" + (char) i; //default: every char maps to itself
    }

    // NUL is replaced, not copied.
    escapeTable[0] =    "\uFFFD";


    // the following overwrite the defaults
    escapeTable['<'] = "&lt;";
    escapeTable['>'] = "&gt;";
    escapeTable['&'] = "&amp;";  //this is essential!

    escapeTable['\"'] = "&quot;";

    escapeTable['\''] = "&#39;";

    escapeTable['\\'] = "&#92;";

    escapeTable['='] =  "&#61;";

  }
  
  //  this algorithm will only test for single chars
  public static String escapeHtml(String msg){
    // Null gives null. Each char is handled on its own, so "&amp;" becomes "&amp;amp;".
    if (msg == null) {
      return null;
    }
    
    int stringLength = msg.length();
    char[] chars = msg.toCharArray();
    StringBuilder encodedString = new StringBuilder(stringLength);

    for(int i = 0; i < stringLength; i++){
      char ch = chars[i];

      if(ch < escapeTable.length){
        encodedString.append(escapeTable[ch]);
      }
      else{
        encodedString.append(ch);
      }
    }

    return encodedString.toString();
  }

}
