/*
 * Switches account by reopening the login page: it registers LoginResultListener under Login, then
 * opens the page from the cached template while refreshing settings, or fetches settings first and
 * lets LoginPageOpener open the page. The settings response reaches SettingResponseCallback, which
 * stores the new template and then calls back.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.jallalin.util.BaseInfo;
import com.jallalin.util.LoadingDialog;
import com.alteto.reportsdk.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ChangeAccountAction extends Action {
	final LoadingDialog loadingDialog = new LoadingDialog(ActivityHolder.getActivity());

	public ChangeAccountAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() {
		this.getHost().registerListener("Login", new LoginResultListener(this));
		String template = this.getHost().getParam("Template");
		if(template != null && !template.isEmpty())
		{
			String url = String.format("cache://%s/login.html", template);
			openWindow("Login", url, "");
			
			// Null callback: a settings refresh only, no second page opens.
			fetchSettings(null);
		}
		else
		{
			fetchSettings(new LoginPageOpener(this));
		}
	}
	
	private void fetchSettings(SettingReadyCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", BaseInfo.getInfo().get("appid"));
		params.put("package_id", BaseInfo.getInfo().get("channel_id"));
		((Activity)ActivityHolder.getActivity()).runOnUiThread(new ShowLoadingRunnable(this));
		String url = "https://api.sdkserver.example/index.php?r=game/setting";
		// HashMap iteration order is not fixed, so game_id and package_id may appear in either
		// order; a pair whose encoding fails is dropped.
		for(Map.Entry<String, String> entry: params.entrySet())
		{
			try {
				url += ("&"+entry.getKey()+"="+URLEncoder.encode(entry.getValue(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		HttpUtils.requestJson(ActivityHolder.getActivity(), url, null, new SettingResponseCallback(this, callback));
	}
	
	public final String[] getParamNames() {
		return new String[] {};
	}

	protected final void openWindow(String name, String pageURL, String data) {
		// Cleared before each open, so the login page opens without the previous account's token
		// among the host params.
		this.getHost().removeParam("access_token");
		this.getHost().request(this, "OpenWindow", new String[] {name, pageURL, data}, new NoopCallback(this));
	}
}
