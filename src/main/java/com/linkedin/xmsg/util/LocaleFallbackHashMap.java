package com.linkedin.xmsg.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * get reads only the string index, by full locale string, then by language. So en_GB finds the
 * last put en_* value.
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
		// Keys must be Locale. A later put with the same language replaces the language entry.
		Locale l = (Locale)key;
		V old = (V)super.put(l,(V)value);
		_map.put(String.valueOf(l), (V)value);
		_map.put(l.getLanguage(), (V)value);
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
		return old;
	}
	
	public void clear()
	{
		super.clear();
		_map.clear();
	}
	
}
