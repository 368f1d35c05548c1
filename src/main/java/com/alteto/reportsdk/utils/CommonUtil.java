/*
 * Static helpers for device and clock facts: local time as text, the default time zone ID, screen
 * size, carrier name, and phone identifiers read through TelephonyManager, where a withheld value
 * or a failure comes back as "".
 */
package com.alteto.reportsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {

    public static String getCurrentTime() {
        // A new SimpleDateFormat is built per call, so the formatter, which is not thread-safe, is
        // never shared. It uses the default time zone; Locale.CHINA only fixes the symbols.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The IMEI, or "" where the device withholds it.
     */
    public static String getDeviceID(Context context) {
        try {
            String id = telephony(context).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperatorName(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static String getPhoneResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes before height, for example 1080*1920 in portrait; rotation swaps them.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getTelImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
