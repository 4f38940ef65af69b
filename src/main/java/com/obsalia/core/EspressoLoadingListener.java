/*
 * Empty marker interface; it declares no methods.
 */
package com.obsalia.core;

public interface EspressoLoadingListener {
}
