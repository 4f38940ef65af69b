package com.linkedin.xmsg.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * get reads only the string index, by full locale string, then by language. So an absent en_GB
 * finds the en value, or without one the last put en_* value.
 */
public class LocaleFallbackHashMap<K, V> extends HashMap
{
	private Map<String, V> _map;
	public LocaleFallbackHashMap()
	{
		super();
		_map = new HashMap<String, V>();
	}
	
	public Object put(Object key, Object value)
	{
		// Keys must be Locale. A later put with the same language replaces the language entry,
		// unless that entry is the exact one of the language-only locale.
		Locale l = (Locale)key;
		V old = (V)super.put(l,(V)value);
		_map.put(String.valueOf(l), (V)value);
		if (l.getLanguage().equals(String.valueOf(l)) || !super.containsKey(new Locale(l.getLanguage())))
		{
			_map.put(l.getLanguage(), (V)value);
		}
		return old;
	}
	
	public V get(Object key)
	{
		V ret = _map.get(String.valueOf(key));
		
		if(ret == null &&  key instanceof Locale)
		{
			Locale l = (Locale) key;
			ret = _map.get(l.getLanguage());
		}
		return ret;
	}
	
	public V remove(Object key)
	{
		V old = (V)super.remove(key);
		_map.remove(String.valueOf(key));
		String lang = ((Locale)key).getLanguage();
		_map.remove(lang);
		for (Object k : super.keySet())
		{
			if (k instanceof Locale && ((Locale)k).getLanguage().equals(lang))
			{
				_map.put(lang, (V)super.get(k));
				break;
			}
		}
		// The language-only locale's own entry wins over a regional one.
		if (super.containsKey(new Locale(lang)))
		{
			_map.put(lang, (V)super.get(new Locale(lang)));
		}
		return old;
	}
	
	public void clear()
	{
		super.clear();
		_map.clear();
	}
	
}
