/*
 * Reads and writes booleans in the private preferences file "hodo_track". putBoolean uses commit,
 * so the write is on disk when it returns, and the calling thread blocks until then.
 */
package com.alteto.reportsdk.utils;

import android.content.Context;

public class SpUtils {
    private static final String NAME = "hodo_track";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
