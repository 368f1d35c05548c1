/*
 * Builds a File under root from a slash-separated relative path and creates all parent
 * directories, so the returned file can be opened for writing. Each segment is decoded again by
 * taking its ISO-8859-1 bytes as GB2312. For example, root "/r" with path "a/b/c.txt" creates
 * /r/a/b and returns /r/a/b/c.txt.
 */
package com.jallalin.util;

import java.io.File;
import java.io.UnsupportedEncodingException;

public final class FileUtil {

    public static File resolveFile(String root, String path) {
        String[] tmpArray = path.split("/");
        File file = new File(root);
        // A path made only of slashes splits into an empty array, and then the root itself is
        // returned.
        if (tmpArray.length > 0) {

            for (int i = 0; i < tmpArray.length - 1; i++) {
                String tmp = tmpArray[i];
                try {
                    tmp = new String(tmp.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                file = new File(file, tmp);
            }

            if (!file.exists()) {
                file.mkdirs();
            }

            String tmp = tmpArray[tmpArray.length - 1];

            try {
                tmp = new String(tmp.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            file = new File(file, tmp);

        }
        return file;
    }


}
