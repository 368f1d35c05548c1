/*
 * Passes a ChangeAccount request's outcome to the caller's listener: success data is logged and
 * forwarded unchanged, and an error is wrapped in a JSON object under Message.
 */
package com.jallalin;

import com.jallalin.core.ActionCallback;
import com.alteto.reportsdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SwitchAccountCallback implements ActionCallback {
	final SDKListener listener;

	SwitchAccountCallback(SDKListener listener) {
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
		LogUtils.logInfo(JALLALIN.class, "切换帐号回调：" + data);
		listener.onComplete(data);
	}

}
