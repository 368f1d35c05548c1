/*
 * Keeps one ActionHelper plus the Activity passed to create, and sends the standard success reply
 * to SDK listeners.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHelper {
	static Activity activity;
	private static ActionHelper instance = null;
	private ActionHelper(Activity a) {
		activity = a;
	}
	
	/**
	 * Each call replaces both the instance and the shared activity.
	 */
	public static ActionHelper create(Activity a) {
		instance = new ActionHelper(a);
		return instance;
	}
	
	public static void notifySuccess(SDKListener listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("message", "success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onComplete(json);
	}
}
