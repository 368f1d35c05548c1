// Stand-in for the Baidu location SDK (a device service that can't be had here): it answers with
// the device's last known location from Android's LocationManager, and its address from Android's
// Geocoder where there is one, as {"content":{"point":{"x":lng,"y":lat},"addr":{...}}}. With no
// known location it answers nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationClient {
	private final Context context;
	private final List<ReceiveListener> listeners = new ArrayList<ReceiveListener>();
	private boolean useGps = true;
	private boolean started = false;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void closeGPS() {
		useGps = false;
	}

	public void setCoorType(String coorType) {
	}

	public void setServiceMode(LocServiceMode mode) {
	}

	public void setAddrType(String addrType) {
	}

	public void addRecerveListener(ReceiveListener listener) {
		listeners.add(listener);
	}

	public void removeReceiveListeners() {
		listeners.clear();
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void getLocation() {
		Location location = started ? lastKnownLocation() : null;
		if (location == null) {
			return;
		}
		try {
			JSONObject point = new JSONObject().put("x", "" + location.getLongitude()).put("y", "" + location.getLatitude());
			JSONObject addr = new JSONObject().put("province", "").put("city", "").put("street", "");
			try {
				List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					addr.put("province", text(a.getAdminArea())).put("city", text(a.getLocality())).put("street", text(a.getThoroughfare()));
				}
			} catch (Exception e) {
				// no address: the point alone
			}
			String response = new JSONObject().put("content", new JSONObject().put("point", point).put("addr", addr)).toString();
			for (ReceiveListener listener : new ArrayList<ReceiveListener>(listeners)) {
				listener.onReceive(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				if (!useGps && provider.equals(LocationManager.GPS_PROVIDER)) {
					continue;
				}
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
