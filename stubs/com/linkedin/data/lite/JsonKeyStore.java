/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * the field names (or enum symbols) of one generated type, each with its index. A reader looks a
 * whole name up with getIndex, or walks it char by char with next(node, c), starting from a null
 * node. An unknown name gives Integer.MIN_VALUE. */
package com.linkedin.data.lite;

public abstract class JsonKeyStore {

  public abstract void put(String key, int index);

  /** The index of the name held in key[0..length), or Integer.MIN_VALUE. */
  public abstract int getIndex(char[] key, int length);

  /** The node reached from {@code node} (null: the start) by {@code c}, or null when no name goes on so. */
  public abstract KeyStoreNode next(KeyStoreNode node, char c);

  /** A prefix of one or more names; its id is the index of the name that ends here. */
  public abstract static class KeyStoreNode {
    /** The index of the name ending at this node, or Integer.MIN_VALUE when only a longer name goes through it. */
    public abstract int getId();
  }
}
