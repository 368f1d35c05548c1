package com.jallalin.util;

public interface DownloadCallback {
    /**
     * The path of the downloaded file, or "error".
     */
    public void onDownloaded(String filePath);
}
