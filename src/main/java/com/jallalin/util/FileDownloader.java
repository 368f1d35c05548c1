/*
 * Thread that GETs a URL, copies an HTTP 200 body into filePath in 4 KB chunks, then reports the
 * path or "error" to its DownloadCallback. Start it with start(), because calling run() directly
 * would download on the caller's thread.
 */
package com.jallalin.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on its own thread.
 */
public final class FileDownloader extends Thread {
    private final String url;
    private final String filePath;
    private final DownloadCallback callback;

    public FileDownloader(String url, String filePath, DownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays "error" unless the whole body was copied, so a non-200 status or any exception
        // reports failure.
        String result = "error";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(filePath);
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
                result = filePath;
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on this thread whether the download succeeded or not, so a callback that touches
        // views must post to the UI thread itself.
        callback.onDownloaded(result);
    }
}
