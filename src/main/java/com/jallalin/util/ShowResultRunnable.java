/*
 * Posted to the UI thread after unpacking to pass the owner's target directory path to its
 * CacheCallback.
 */
package com.jallalin.util;

final class ShowResultRunnable implements Runnable {
    final ZipDownloadCallback owner;

    ShowResultRunnable(ZipDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.callback.onCacheReady(owner.targetPath);
    }
}
