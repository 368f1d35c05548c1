/*
 * Reads the IMEI through the report SDK's helper, plus the Wi-Fi MAC address and the Android ID.
 * Null becomes "" for the last two.
 */
package com.jallalin.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.alteto.reportsdk.utils.CommonUtil;

/**
 * The device's identifiers; "" where the device or a permission withholds one.
 */
public final class DeviceIdentifiers {

    public static String getImei(Context context) {
        return CommonUtil.getDeviceID(context);
    }

    public static String getMacAddress(Context context) {
        try {
            // Any failure, such as a missing Wi-Fi service or missing connection info, gives ""
            // instead of an exception.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // The Android ID comes from secure settings and needs no runtime permission.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
