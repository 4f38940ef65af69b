package com.linkedin.xmsg.def;

/**
 * Marks an x-format type that supports a prefix and suffix around non-empty text.
 * 
 * This interface is empty, but used to mark the x-format type.
 */
public interface PrefixSuffixSupport {

}
