/*
 * Adds a location result to the base-info JSON, stamps it with the current time as refresh_time
 * and saves it encrypted under "BASEINFO". If "latlong" or "position" is missing, a JSONException
 * is thrown, which is logged, and nothing is saved.
 */
package com.jallalin.util;

import com.alteto.reportsdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BaseInfoLocationCallback implements LocationCallback {
    final LocationCallback callback = null;

    @Override
    public final void onLocated(JSONObject location) {
        try {
            JSONObject baseInfo = BaseInfo.getBaseInfo();
            baseInfo.put("latlong", location.getString("latlong"));
            baseInfo.put("position", location.getString("position"));
            baseInfo.put("refresh_time", System.currentTimeMillis());
            AppInfo.setPref("BASEINFO", baseInfo.toString());
            if (callback != null) {
                callback.onLocated(null);
            }
        } catch (JSONException e) {
            LogUtils.logInfo(BaseInfo.class, "定位失败！");
        }
    }
}
