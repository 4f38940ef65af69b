package com.linkedin.xmsg.info;

/**
 * A marker interface for styles.
 */
public interface Style {}
