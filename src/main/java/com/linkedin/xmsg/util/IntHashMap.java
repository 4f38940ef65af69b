package com.linkedin.xmsg.util;

/**
 * This class implements a hash table, which maps int keys to values.
 */
class IntHashMap {
  /**
   * The hash table data.
   */
  private transient Entry table[];

  /**
   * The total number of entries in the hash table.
   */
  private transient int count;

  /**
   * Rehashes the table when count exceeds this threshold.
   */
  private int threshold;

  /**
   * The load factor for the hashtable.
   */
  private float loadFactor;

  /**
   * Constructs a <code>Hashtable</code> with an initial capacity of 20
   * elements and a load factor of 0.75.
   */
  public IntHashMap() {
    this.loadFactor = 0.75f;
    this.table = new Entry[20];
    this.threshold = 15;  
  }

  /**
   * Maps the specified <code>key</code> to the specified <code>value</code>
   * in this hashtable.
   * 
   * @param key
   *            the hashtable key.
   * @param value
   *            the value.
   * @return the previous value of the specified key in this hashtable, or
   *         <code>null</code> if it did not have one.
   */
  public Object put(int key, Object value) {

    Entry tab[] = table;
    int hash = key;
    // Masking the sign bit keeps negative keys in range. -1 becomes 2147483647, and 2147483647 %
    // 20 = 7.
    int index = (hash & 0x7FFFFFFF) % tab.length;
    Entry e = tab[index];
    // An existing key keeps its entry and gets the new value; count does not change.
    for (; e != null; e = e.next) {
      if (e.key == key) {
        Object old = e.value;
        e.value = value;
        return old;
      }
    }

    // Should we rehash the table?
    if (count >= threshold) {
      // Rehashes the content of the table into a bigger table.
      int oldCapacity = table.length;
      Entry oldTable[] = table;

      // 20 slots become 41, with threshold (int)(41 * 0.75) = 30.
      int newCapacity = oldCapacity * 2 + 1;
      Entry newTable[] = new Entry[newCapacity];

      threshold = (int) (newCapacity * loadFactor);
      table = newTable;

      for (int i = oldCapacity; i-- > 0;) {
        for (Entry old = oldTable[i]; old != null;) {
          Entry moved = old;
          old = old.next;

          int newIndex = (moved.key & 0x7FFFFFFF) % newCapacity;
          moved.next = newTable[newIndex];
          newTable[newIndex] = moved;
        }
      }

      tab = table;
      // The index must be recomputed against the new length before inserting.
      index = (hash & 0x7FFFFFFF) % tab.length;
    }

    // Creates the new entry.
    tab[index] = new Entry(key, hash, value, tab[index]);
    count++;

    return null;
  }

  /**
   * Hashtable Collision list.
   */
  private static class Entry {
    int key;

    int hash;

    Object value;

    Entry next;

    protected Entry(int key, int hash, Object value, Entry next) {
      this.key = key;
      this.hash = hash;
      this.value = value;
      this.next = next;
    }
  }
}
