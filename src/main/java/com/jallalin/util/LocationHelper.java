/*
 * Starts a single location request with GPS off, bd09ll coordinates and an address down to street
 * level. The reply goes to a LocationReceiver that wraps the caller's callback. The client is kept
 * in a static field so the receiver can stop it later, and each call replaces that client.
 */
package com.jallalin.util;

import com.baidu.location.LocServiceMode;
import com.baidu.location.LocationClient;

public class LocationHelper {

    public static LocationClient locationClient;

    public static void startLocation(LocationCallback callBack) {
        locationClient = new LocationClient(ActivityHolder.getContext());
        LocationReceiver locationListener = new LocationReceiver(callBack);
        locationClient.closeGPS();
        locationClient.setCoorType("bd09ll");
        locationClient.setServiceMode(LocServiceMode.Immediat);
        locationClient.setAddrType("province|city|street");
        locationClient.addRecerveListener(locationListener);
        locationClient.start();
        locationClient.getLocation();
    }
}
