/*
 * Posted to the UI thread to tell the owner's CacheCallback that loading failed, by passing the
 * string "error".
 */
package com.jallalin.util;

final class ShowErrorRunnable implements Runnable {
    final ZipDownloadCallback owner;

    ShowErrorRunnable(ZipDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.callback.onCacheReady("error");
    }
}
