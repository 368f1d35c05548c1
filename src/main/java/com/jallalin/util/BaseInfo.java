/*
 * Builds one JSON object of app and device info. It starts from the saved BASEINFO preference and
 * writes fresh app id, channel, name, version and device id over it. getInfo, getMap and toJson
 * give the same data as a string map or as JSON text. The first call also starts a location
 * request.
 */
package com.jallalin.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's and the device's base info, sent with logs and given to pages. The location that
 * BaseInfoLocationCallback adds is kept in the pref BASEINFO.
 */
public final class BaseInfo {
    /**
     * Set on the first getBaseInfo call so that later calls skip starting location again.
     */
    private static boolean locationStarted = false;

    public static JSONObject getBaseInfo() {
        JSONObject info;
        try {
            // A missing preference yields "{}", and a stored value that is not valid JSON also
            // falls back to an empty object.
            info = new JSONObject(AppInfo.getPref("BASEINFO", "{}"));
        } catch (JSONException e) {
            info = new JSONObject();
        }
        Context context = ActivityHolder.getContext();
        try {
            // A missing meta-data value is null, and org.json's put with a null value removes the
            // key instead of storing null.
            info.put("appid", ManifestReader.getMetaData(context, "HDAppId"));
            info.put("channel_id", ManifestReader.getMetaData(context, "HDChannelId"));
            info.put("app_name", AppInfo.getAppName());
            info.put("app_version", AppInfo.getAppVersion());
            info.put("device_id", AppInfo.getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!locationStarted) {
            locationStarted = true;
            LocationHelper.startLocation(new BaseInfoLocationCallback());
        }
        return info;
    }

    public static Map<String, String> getInfo() {
        JSONObject info = getBaseInfo();
        Map<String, String> map = new HashMap<String, String>();
        for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every value into text, so a nested object becomes its JSON string.
            map.put(key, info.optString(key));
        }
        return map;
    }

    public static Map getMap() {
        return getInfo();
    }

    public static String toJson() {
        return getBaseInfo().toString();
    }
}
