/*
 * Logs at info level, tagged with the given class's simple name.
 */
package com.alteto.reportsdk.utils;

import android.util.Log;

public class LogUtils {

    public static void logInfo(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }
}
