/*
 * Keeps style keys in insertion order. Only when strict validation is on does a repeated key raise
 * ParseException at offset 0.
 */
package com.linkedin.xmsg.util;

import java.text.ParseException;
import java.util.LinkedHashSet;

public class StyleKeySet extends LinkedHashSet<String>{

  public final boolean addUnique(String key, String dupErrorFormat) throws ParseException{
    if(this.contains(key) && StrictValidation.enabled){
      throw new ParseException(String.format(dupErrorFormat, key), 0); //parse error: duplicate key found
    }

    return super.add(key);
  }
}
