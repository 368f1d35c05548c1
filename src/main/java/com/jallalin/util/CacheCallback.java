/*
 * Receives the result of a cache load: a local path or URL, or the string "error" on failure.
 */
package com.jallalin.util;

public interface CacheCallback {
    public void onCacheReady(String path);
}
