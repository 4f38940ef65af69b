/*
 * Empty marker interface that declares no methods.
 */
package com.obsalia.infra.app;

public interface EspressoLoadingListener {
}
