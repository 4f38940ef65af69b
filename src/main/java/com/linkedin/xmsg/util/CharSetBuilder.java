package com.linkedin.xmsg.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Used to easily build char range sets 
 */
public class CharSetBuilder{
	public Set<Character> chars = new HashSet<Character>();
	public final CharSetBuilder addRange(char from, char to){
		for(int i = from; i <= to; i++){
			chars.add((char)i);
		}
		return this;
	}
}
