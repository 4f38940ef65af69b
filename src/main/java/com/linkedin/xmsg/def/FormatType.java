/*
 * Maps placeholder format names to constants; lookup is case-sensitive, and names match constant
 * names except that bool is "boolean" and object has no name.
 */
package com.linkedin.xmsg.def;

import java.util.HashMap;
import java.util.Map;

public enum FormatType {
	object (null),
	text 	("text"),
	date 	("date"),
	time 	("time"),
	number	("number"),
	choice	("choice"),
	bool 	("boolean"),
	map	 	("map"),
	anchor 	("anchor"),
	suffix	("suffix"),
	list    ("list"),
	possessive  ("possessive"),
  salutation  ("salutation"),
  name        ("name");

	private static final Map<String, FormatType> typesByName;
	static {
		FormatType[] types = FormatType.values();
		Map<String, FormatType> map = new HashMap<String, FormatType>();
		for (FormatType type : types) {
			map.put(type._name, type);
		}
		typesByName = map;
	}

	private final String _name;
	
	FormatType(String name) {
		_name = name;
	}

	public static FormatType fromName(String formatName, FormatType defaultType) {
		// HashMap accepts a null key, so fromName(null, d) returns object; unknown names return
		// defaultType.
		FormatType result = typesByName.get(formatName);
		return result != null ? result : defaultType;
	}
}
