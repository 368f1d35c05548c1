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
            appVersion = ActivityHolder.getContext().getPackageManager().getPackageInfo(ActivityHolder.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }


    public static String getPref(String paramString1, String paramString2) {
        paramString2 = DesUtil.encrypt(paramString2);
        paramString2 = appContext.getSharedPreferences("config", 0).getString(paramString1, paramString2);
        return DesUtil.decrypt(paramString2);
    }

    public static void setPrefWithPrefix(String paramString1, String paramString2,
                                          String paramString3) {
        if ((!StringUtil.isEmpty(paramString1)) && (!StringUtil.isEmpty(paramString2))) {
            String encValue = DesUtil.encrypt(paramString2);
            appContext.getSharedPreferences("config", 0).edit()
                    .putString(paramString3 + paramString1, encValue).commit();
        }
    }

    public static String getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        String stored = getPref("UUID", "");
        if (TextUtils.isEmpty(stored)) {
            String imei = DeviceIdentifiers.getImei(appContext);
            String macAddress = DeviceIdentifiers.getMacAddress(appContext);

            String androidId = DeviceIdentifiers.getAndroidId(appContext);
            if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(androidId) ||
                    TextUtils.isEmpty(macAddress)) {
                return uuid;
            }
            long l1 = imei.hashCode();
            long l2 = androidId.hashCode();
            long l4 = macAddress.hashCode();
            UUID uuid1 = new UUID(l1, l4 << 32 | l2);
            uuid = uuid1.toString();
            setPrefWithPrefix("UUID", uuid, "");
        } else {
            uuid = stored;
        }

        return uuid;
    }

    public static String getPrefWithPrefix(String paramString1, String paramString2,
                                            String paramString3) {
        paramString2 = DesUtil.encrypt(paramString2);
        paramString2 = appContext.getSharedPreferences("config", 0).getString(paramString3 + paramString1, paramString2);

        return DesUtil.decrypt(paramString2);
    }

    public static void setPref(String paramString1, String paramString2) {
        setPrefWithPrefix(paramString1, paramString2, "");
    }

    public static String getAppName() {

        String appName = "";
        try {
            PackageManager packageManager = appContext.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    appContext.getPackageName(), 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }



}
