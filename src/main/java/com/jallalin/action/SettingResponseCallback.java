package com.jallalin.action;

import android.app.Activity;

import com.jallalin.util.ActivityHolder;
import com.alteto.reportsdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingResponseCallback implements HttpUtils.Callback{
	
	final LoginAction loginAction;
	final SettingReadyCallback settingCallback;
	SettingResponseCallback(LoginAction loginAction, SettingReadyCallback callback) {
		this.loginAction = loginAction;
		this.settingCallback = callback;
	}
	
	//如成功，缓存获取到的数据。
	public void onResponse(Object response) {
		JSONObject json = (JSONObject)response;
		Activity activity = (Activity) ActivityHolder.getActivity();
		// The dialog is cancelled on every response, before the code is checked.
		activity.runOnUiThread(new CancelLoadingOnSuccess(this));
		try {
			// Any code other than "1" stores nothing and never calls onReady. Without a cached
			// template, no login page opens.
			if(json.getString("code").equals("1"))
			{
				final JSONObject result = json.getJSONObject("result");  
				this.loginAction.getHost().putParam("AppName", result.getJSONObject("game").getString("name"));
				this.loginAction.getHost().putParam("Template", result.getString("template"));
				this.loginAction.getHost().putParam("Setting", result.getJSONObject("setting").toString());
				// Milliseconds since the epoch, stored as a decimal string.
				this.loginAction.getHost().putParam("SettingUpdate", ""+System.currentTimeMillis());
				this.loginAction.getHost().saveParams();
				// This is null when the page was already opened from the cached template.
				if(this.settingCallback != null)
					settingCallback.onReady();
			}
		} catch (JSONException e) {
			activity.runOnUiThread(new CancelLoadingOnError(this));
			e.printStackTrace();
		}
		
	}	
}
