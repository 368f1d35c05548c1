/*
 * Static helpers for app metadata and for a private "config" preferences file whose values are
 * encrypted by DesUtil on write and decrypted on read. getUuid builds a device id once from three
 * hardware identifiers, stores it under "UUID" and caches it in a static field. appContext is
 * taken from ActivityHolder when the class initializes, so ActivityHolder must already hold a
 * context before any preference method runs.
 */
package com.jallalin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jallalin.crypto.DesUtil;

import java.util.UUID;

public final class AppInfo {
    private static String appVersion;

    private static String uuid = null;
    public static String appKey = "";

    public static String appChannel = "";
    static Context appContext = ActivityHolder.getContext();


    public static String getAppVersion(){
        try {
            // The version name is read again on every call. If the lookup fails, the method
            // returns the last value it read, or null if no read has ever succeeded.
            appVersion = ActivityHolder.getContext().getPackageManager().getPackageInfo(ActivityHolder.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }


    public static String getPref(String key, String defValue) {
        // The default is encrypted first so that the single decrypt on return handles a stored
        // value and the default in the same way.
        defValue = DesUtil.encrypt(defValue);
        defValue = appContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, defValue);
        return DesUtil.decrypt(defValue);
    }

    public static void setPrefWithPrefix(String key, String value,
                                          String prefix) {
        // An empty key or an empty value is ignored without any error. commit writes
        // synchronously.
        if ((!StringUtil.isEmpty(key)) && (!StringUtil.isEmpty(value))) {
            String encValue = DesUtil.encrypt(value);
            appContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString(prefix + key, encValue).commit();
        }
    }

    public static String getUuid() {
        // A cached non-empty id skips both the preference read and the identifier lookups.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        String stored = getPref("UUID", "");
        if (TextUtils.isEmpty(stored)) {
            String imei = DeviceIdentifiers.getImei(appContext);
            String macAddress = DeviceIdentifiers.getMacAddress(appContext);

            String androidId = DeviceIdentifiers.getAndroidId(appContext);
            // If any identifier is empty, nothing is stored and the unset cached value is
            // returned, so the next call tries again.
            if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(androidId) ||
                    TextUtils.isEmpty(macAddress)) {
                return uuid;
            }
            long imeiHash = imei.hashCode();
            long androidIdHash = androidId.hashCode();
            long macHash = macAddress.hashCode();
            // The imei hash forms the high 64 bits and the mac and android-id hashes share the low
            // 64 bits. For example, hashes 5, 2 and 3 give the high value 5 and the low value
            // 0x0000000200000003.
            uuid = new UUID(imeiHash, macHash << 32 | androidIdHash).toString();
            setPrefWithPrefix("UUID", uuid, "");
        } else {
            uuid = stored;
        }

        return uuid;
    }

    public static String getPrefWithPrefix(String key, String defValue,
                                            String prefix) {
        defValue = DesUtil.encrypt(defValue);
        defValue = appContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString(prefix + key, defValue);

        return DesUtil.decrypt(defValue);
    }

    public static void setPref(String key, String value) {
        setPrefWithPrefix(key, value, "");
    }

    public static String getAppName() {

        String appName = "";
        try {
            PackageManager packageManager = appContext.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    appContext.getPackageName(), 0);
            // On any failure the result is an empty string, never null.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }



}
