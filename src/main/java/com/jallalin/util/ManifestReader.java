/*
 * Reads one named value from the application's manifest meta-data.
 */
package com.jallalin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ManifestReader {

    /**
     * The application's meta-data value as text, or null when it is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            // GET_META_DATA is required; without it metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                // toString returns numeric or boolean meta-data as text, so an integer 5 comes
                // back as "5".
                return info.metaData.get(name).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the error is logged and the method falls
            // through to null.
            e.printStackTrace();
        }
        return null;
    }
}
