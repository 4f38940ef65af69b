/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * a JsonKeyStore that keeps its names in a hash map, with a char trie for char-by-char look-ups. */
package com.linkedin.data.lite;

import java.util.HashMap;
import java.util.Map;

public final class HashStringKeyStore extends JsonKeyStore {
  private final Map<String, Integer> indices = new HashMap<>();
  private final Node root = new Node();

  private HashStringKeyStore() {
  }

  public static HashStringKeyStore create() {
    return new HashStringKeyStore();
  }

  @Override
  public synchronized void put(String key, int index) {
    indices.put(key, index);
    Node node = root;
    for (int i = 0; i < key.length(); i++) {
      char c = key.charAt(i);
      Node child = node.children.get(c);
      if (child == null) {
        child = new Node();
        node.children.put(c, child);
      }
      node = child;
    }
    node.id = index;
  }

  @Override
  public int getIndex(char[] key, int length) {
    Integer index = indices.get(new String(key, 0, length));
    return index == null ? Integer.MIN_VALUE : index;
  }

  @Override
  public KeyStoreNode next(KeyStoreNode node, char c) {
    Node from = node == null ? root : (Node) node;
    return from.children.get(c);
  }

  private static final class Node extends KeyStoreNode {
    final Map<Character, Node> children = new HashMap<>();
    int id = Integer.MIN_VALUE;

    @Override
    public int getId() {
      return id;
    }
  }
}
