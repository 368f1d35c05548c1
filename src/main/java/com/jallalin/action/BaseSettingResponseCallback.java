/*
 * Runs on the worker thread of HttpUtils, so only the dialog cancel is posted to the UI thread.
 * The params are written from the worker thread, and onReady also runs there.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.util.ActivityHolder;
import com.alteto.reportsdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SettingResponseCallback's work for a BaseLoginAction: closes its loading dialog, stores and
 * saves the settings of a code "1" reply, then calls onReady.
 */
final class BaseSettingResponseCallback implements HttpUtils.Callback<JSONObject> {

	final BaseLoginAction loginAction;
	final SettingReadyCallback settingCallback;
	BaseSettingResponseCallback(BaseLoginAction loginAction, SettingReadyCallback callback) {
		this.loginAction = loginAction;
		this.settingCallback = callback;
	}

	public void onResponse(JSONObject json) {
		Activity activity = (Activity) ActivityHolder.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Cancelled for every reply, including {} from a failed request, so the dialog
				// doesn't stay up after a failure.
				loginAction.loadingDialog.cancel();
			}
		});
		try {
			// getString throws on the {} of a failed request, and the catch below absorbs it. The
			// stored settings then stay as they were and onReady is not called.
			if (json.getString("code").equals("1")) {
				final JSONObject result = json.getJSONObject("result");
				this.loginAction.getHost().putParam("AppName", result.getJSONObject("game").getString("name"));
				this.loginAction.getHost().putParam("Template", result.getString("template"));
				this.loginAction.getHost().putParam("Setting", result.getJSONObject("setting").toString());
				// Stored as the text of the current epoch milliseconds.
				this.loginAction.getHost().putParam("SettingUpdate", "" + System.currentTimeMillis());
				this.loginAction.getHost().saveParams();
				// Null when nothing waits on the settings, so only the stored params change.
				if (this.settingCallback != null)
					settingCallback.onReady();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
