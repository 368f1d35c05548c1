package com.jallalin.util;

import com.jallalin.SdkConfig;

import java.io.File;
import java.net.URI;

public final class ResourceCache {

    public static int cacheVersion = 0;

    /**
     * Empties the folder first because File.delete does not remove a non-empty directory. Errors
     * are printed and not passed on.
     */
    private static void deleteRecursive(String folderPath) {
        try {


            deleteChildren(folderPath);
            new File(folderPath).delete();
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
        }


    }

    /**
     * Deletes files directly and empties and removes subdirectories by recursion. A path that is
     * missing or is not a directory is a no-op.
     */
    private static void deleteChildren(String folderPath) {
        File dir = new File(folderPath);
        // 如果dir对应的文件不存在或不是文件夹，则退出
        if (dir.exists() && dir.isDirectory()) {
            String[] filePaths = dir.list();// 文件夹下的所有文件或文件夹
            for (int i = 0; i < filePaths.length; i++) {
                File f = null;
                // The separator check avoids doubling the separator when folderPath already ends
                // with one.
                if (folderPath.endsWith(File.separator))
                    f = new File(folderPath + filePaths[i]);
                else
                    f = new File(folderPath + File.separator + filePaths[i]);
                if (f.isFile())
                    f.delete();
                if (f.isDirectory()) {
                    deleteChildren(folderPath + "/" + filePaths[i]);
                    deleteRecursive(folderPath + "/" + filePaths[i]);
                }
            }
        }
    }

    public static void clearCache(String appNamePath) {
        String dest = ActivityHolder.getStorage().getStoragePath() + "/" + SdkConfig.cacheDirName + "/" + appNamePath;
        File destRes = new File(dest);
        // A bundle that was never cached is a no-op.
        if (destRes.exists()) {
            deleteRecursive(destRes.getPath());
        }
    }

    public static void loadCache(String name, CacheCallback callback) {
        LoadingDialog dialog = new LoadingDialog(ActivityHolder.getContext());
        dialog.show();
        String urlStr = "https://cache.sdkvendor.example/index.php?r=cache/index" + "&name=" + name;
        String fileName = name + ".zip";
        String rootDir = ActivityHolder.getStorage().getStoragePath() + SdkConfig.cacheDirName;
        File rootFile = new File(rootDir);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        String saveFileName = rootDir + fileName;
        String dest = rootDir + "/" + name;

        File destRes = new File(dest);
        // Only the existence of the directory is checked. An existing directory is returned as it
        // is, and nothing is downloaded.
        if (!destRes.exists()) {
            FileDownloader downloader = new FileDownloader(urlStr, saveFileName, new ZipDownloadCallback(dialog, callback, rootDir, dest));
            downloader.start();
        } else {
            // On the cached path, the callback runs synchronously on the caller's thread, after
            // the dialog has been cancelled.
            dialog.cancel();
            callback.onCacheReady(dest);
        }
    }

    public static void loadCacheForUri(URI uri, CacheCallback callback) {
        String name;
        if (uri.getHost() != null && !uri.getHost().equals("")) {
            name = uri.getHost();
        } else {
            name = uri.getAuthority();
        }
        loadCache(name, new UriResultCallback(callback, uri));
    }


}
