/*
 * Passes an Exit request's outcome to the caller's listener: success data unchanged, and an error
 * wrapped in a JSON object whose Message holds the error text.
 */
package com.jallalin;

import com.jallalin.core.ActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ExitCallback implements ActionCallback {
	final SDKListener listener;

	ExitCallback(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(String error) {
		try {
			JSONObject json = new JSONObject();
			json.put("Message", error);
			listener.onComplete(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.onComplete(data);
	}

}
