/*
 * Declares an empty interface with no methods.
 */
package com.obsalia.infra.network;

public interface WebClientContainer {}
