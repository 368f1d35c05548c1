/*
 * Takes the downloaded zip, unpacks each entry into the cache directory, deletes the zip, cancels
 * the dialog and posts ShowResultRunnable so the CacheCallback gets the target path on the UI
 * thread. A path of "error", or a ZipException or IOException while unpacking, takes the error
 * branch instead: the dialog is cancelled and ShowErrorRunnable is posted. Both runnables read
 * this object's fields. Both posts cast the ActivityHolder context to Activity, so that context
 * must be an Activity.
 */
package com.jallalin.util;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

final class ZipDownloadCallback implements DownloadCallback {

    final LoadingDialog dialog;
    final CacheCallback callback;
    final String cacheDir;
    final String targetPath;

    ZipDownloadCallback(LoadingDialog dialog, CacheCallback callback, String cacheDir, String targetPath) {
        this.dialog = dialog;
        this.callback = callback;
        this.cacheDir = cacheDir;
        this.targetPath = targetPath;
    }

    @Override
    public final void onDownloaded(String filePath) {
        // The catch blocks below also enter this branch by calling the method again with "error".
        if (filePath.equals("error")) {
            dialog.cancel();
            ((Activity) ActivityHolder.getContext()).runOnUiThread(new ShowErrorRunnable(this));
            return;
        }
        try {
            String outPath = this.cacheDir;
            int BUFF_SIZE = 1024;
            InputStream is = null;
            OutputStream os = null;
            File file = null;
            ZipFile zipFile = new ZipFile(filePath);
            for (Enumeration entries = zipFile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Entries that resolve outside the cache directory, such as "../x", are skipped
                // and not written.
                if (!isWithinDir(outPath, entry.getName())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    String name = entry.getName();
                    // A directory entry's name is decoded again from ISO-8859-1 bytes as GB2312,
                    // in the same way FileUtil decodes the path segments of file entries.
                    name = outPath + name;
                    name = new String(name.getBytes("8859_1"), "GB2312");
                    file = new File(name);
                    file.mkdir();
                    continue;
                }
                // resolveFile creates any missing parent directories, so a file entry can come
                // before its directory entry.
                os = new BufferedOutputStream(new FileOutputStream(
                        FileUtil.resolveFile(outPath, entry.getName())));
                is = new BufferedInputStream(zipFile.getInputStream(entry));
                int readLen = 0;
                byte[] buf = new byte[BUFF_SIZE];
                // Copies 1024 bytes at a time until read returns -1 at the end of the entry.
                while ((readLen = is.read(buf, 0, BUFF_SIZE)) != -1) {
                    os.write(buf, 0, readLen);
                }
                is.close();
                os.close();
            }
            zipFile.close();
            (new File(filePath)).delete();
            dialog.cancel();
        } catch (ZipException e) {
            e.printStackTrace();
            // Reporting through the error branch and then returning skips the success post at the
            // end of the method.
            onDownloaded("error");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            onDownloaded("error");
            return;
        }
        ((Activity) ActivityHolder.getContext()).runOnUiThread(new ShowResultRunnable(this));
    }

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. A separator is appended so
     * that a sibling such as "/s/cache2" does not match the base "/s/cache". For example,
     * "a/b.txt" passes, and "../evil", which resolves to "/s/evil", fails.
     */
    private static boolean isWithinDir(String baseDir, String entryName) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.equals(base) || target.getPath().startsWith(prefix);
    }
}
