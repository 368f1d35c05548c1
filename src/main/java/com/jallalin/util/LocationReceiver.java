/*
 * Parses the raw location reply. content.point gives x and y, and content.addr gives province,
 * city and street. From these it builds "latlong" as "y,x" and "position" as
 * "province,city,street", hands the JSON to the callback and then detaches the listeners and stops
 * the shared client. A null reply asks for another location, and a parse failure is only logged.
 */
package com.jallalin.util;

import com.baidu.location.ReceiveListener;
import com.alteto.reportsdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationReceiver implements ReceiveListener {
    final LocationCallback callback;

    LocationReceiver(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(String response) {
        try {
            if (response != null) {
                JSONObject jsonObj = new JSONObject(response);
                JSONObject content = new JSONObject(jsonObj.getString("content"));
                JSONObject point = new JSONObject(content.getString("point"));
                JSONObject addr = new JSONObject(content.getString("addr"));
                String lat = point.getString("y");
                String lng = point.getString("x");
                // For example, province "P", city "C" and street "S" give "P,C,S", and y "39.9"
                // with x "116.4" give "39.9,116.4".
                String position = addr.getString("province") + "," + addr.getString("city") + "," + addr.getString("street");
                String latLng = lat + "," + lng;
                JSONObject locJson = new JSONObject();
                locJson.put("position", position);
                locJson.put("latlong", latLng);
                if (this.callback != null)
                    callback.onLocated(locJson);
                // The callback runs before the client stops. Stopping it after one good reply
                // makes the request a single shot.
                if (LocationHelper.locationClient != null) {
                    LocationHelper.locationClient.removeReceiveListeners();
                    LocationHelper.locationClient.stop();
                }
            } else {
                LocationHelper.locationClient.getLocation();
            }
        } catch (JSONException e) {
            LogUtils.logInfo(LocationHelper.class, "定位失败");
        }
    }
}
