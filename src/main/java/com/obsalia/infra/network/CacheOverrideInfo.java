package com.obsalia.infra.network;

/**
 * Per-request cache override: with noCache set (the default), the GET request asks for a fresh
 * answer instead of a cached one.
 */
public class CacheOverrideInfo {

    public boolean noCache = true;

    public CacheOverrideInfo() {
    }
}
