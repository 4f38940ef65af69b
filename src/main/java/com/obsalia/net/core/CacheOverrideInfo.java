/*
 * Passed with a GET request to ask for a fresh answer instead of a cached one.
 */
package com.obsalia.net.core;

public class CacheOverrideInfo extends com.obsalia.infra.network.CacheOverrideInfo {

    public CacheOverrideInfo() {
        super(true);
    }
}
