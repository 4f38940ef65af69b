/*
 * Mirrors each put into a map keyed by String.valueOf(key); get reads only that mirror, and a null
 * key throws.
 */
package com.linkedin.xmsg.util;

import java.util.HashMap;
import java.util.Map;

public class StringKeyBasedHashMap<K,V> extends HashMap<K,V>
{
	private Map<String, V> _map = new HashMap<String,V>();
	public V put(K key, V value)
	{
		super.put(key,value);
		return _map.put(String.valueOf(key), value);
	}
	
	public V get(Object key)
	{	
		return _map.get(key.toString());
	}
}
