/*
 * Handles the game settings response for ChangeAccountAction: on code 1 it stores the app name,
 * template, setting JSON and a refresh timestamp as host params, saves them, then runs the
 * optional ready callback.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.util.ActivityHolder;
import com.alteto.reportsdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingResponseCallback implements HttpUtils.Callback<JSONObject>{
	
	final ChangeAccountAction changeAccountAction;
	final SettingReadyCallback settingCallback;
	SettingResponseCallback(ChangeAccountAction changeAccountAction, SettingReadyCallback callback) {
		this.changeAccountAction = changeAccountAction;
		this.settingCallback = callback;
	}
	
	//如成功，缓存获取到的数据。
	public void onResponse(JSONObject json) {
		Activity activity = (Activity) ActivityHolder.getActivity();
		// Posted before parsing, so the loading dialog is cancelled for every response, including
		// one whose code is not 1.
		activity.runOnUiThread(new CancelLoadingOnSuccess(this));
		try {
			if(json.getString("code").equals("1"))
			{
				final JSONObject result = json.getJSONObject("result");  
				this.changeAccountAction.getHost().putParam("AppName", result.getJSONObject("game").getString("name"));
				this.changeAccountAction.getHost().putParam("Template", result.getString("template"));
				this.changeAccountAction.getHost().putParam("Setting", result.getJSONObject("setting").toString());
				this.changeAccountAction.getHost().putParam("SettingUpdate", ""+System.currentTimeMillis());
				this.changeAccountAction.getHost().saveParams();
				// A code other than 1 leaves the params unchanged and skips onReady, so a waiting
				// LoginPageOpener never opens the page.
				if(this.settingCallback != null)
					settingCallback.onReady();
			}
		} catch (JSONException e) {
			activity.runOnUiThread(new CancelLoadingOnError(this));
			e.printStackTrace();
		}
		
	}	
}
