/*
 * Rejects adding an element already present, compared by equals, with IllegalArgumentException
 * naming it.
 */
package com.linkedin.xmsg.util;

import java.util.ArrayList;

public class WriteOnceList<T> extends ArrayList<T> {
  @Override
  public boolean add(T t) {
    if(contains(t)){
      throw new IllegalArgumentException(String.format("found duplicate entry: %s", t));
    }
    return super.add(t);
  }
}
