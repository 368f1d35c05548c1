/*
 * Wraps another callback, turning a cache directory path into a file URL built from the URI's raw
 * path and fragment, while an "error" result passes through unchanged.
 */
package com.jallalin.util;

import java.net.URI;

final class UriResultCallback implements CacheCallback {
    final CacheCallback delegate;
    final URI uri;

    UriResultCallback(CacheCallback delegate, URI uri) {
        this.delegate = delegate;
        this.uri = uri;
    }

    @Override
    public final void onCacheReady(String resourcePath) {
        if (resourcePath.equals("error")) {
            delegate.onCacheReady("error");
        } else {
            // The raw path keeps its percent-escapes undecoded.
            String localUrl = "file://" + resourcePath + "/" + uri.getRawPath();
            // An empty fragment, as in "page#", adds no trailing "#".
            if (uri.getFragment() != null && !uri.getFragment().isEmpty()) {
                localUrl = localUrl + "#" + uri.getFragment();
            }
            delegate.onCacheReady(localUrl);
        }
    }
}
