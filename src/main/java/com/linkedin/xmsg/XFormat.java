package com.linkedin.xmsg;

import com.linkedin.xmsg.info.TypeVariation;

import java.util.Map;

/**
 * Interface for a formatting type. This interface is used in a collation with {@link com.linkedin.xmsg.Index} to locate
 * a corresponding argument value type and the method {@link #format2} to provide a visitor pattern logic.
 */
public interface XFormat {

	/**
	 * Provide a overloaded format method for a visitor pattern to facilitate locale variations in possession 
	 * of this XFormat.  
	 * 
	 * @param index An argument index
	 * @param arguments Arguments for formatting a message to a string
	 * @param context Formatting context required to render a fully typed message
	 * @param builder A resource to stitch strings together
	 */
	void format2(Index index, Object[] arguments, Map<String, Object> context, StringBuilder builder);
	
	/**
	 * Returns a variation of the TypeVariation. Returns null for static text variation.
	 * 
	 * @return a variation of TypeVariation
	 */
	TypeVariation getTypeVariation();
	
}
