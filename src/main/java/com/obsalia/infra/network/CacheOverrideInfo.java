package com.obsalia.infra.network;

/**
 * Per-request cache override: with noCache set, the GET request asks for a fresh answer.
 */
public class CacheOverrideInfo {

    public boolean noCache;

    public CacheOverrideInfo() {
    }

    public CacheOverrideInfo(boolean noCache) {
        this.noCache = noCache;
    }
}
