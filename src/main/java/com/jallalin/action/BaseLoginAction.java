/*
 * Opens the login page and refreshes game settings from the server, sharing one loading dialog
 * with its helper classes. execute registers the login result listener first, then either opens
 * the page from the cached template and refreshes settings in the background, or fetches settings
 * first and lets BaseLoginPageOpener open the page once they are ready.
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

/**
 * Same login flow as ChangeAccountAction, except that opening the window leaves the cached "access_token"
 * in place. ExitAction extends this class.
 */
public class BaseLoginAction extends Action {
	final LoadingDialog loadingDialog = new LoadingDialog(ActivityHolder.getActivity());

	public BaseLoginAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}
	
	public void execute() {
		// Registered before the window opens so the page's login result reaches
		// BaseLoginResultListener.
		this.getHost().registerListener("Login", new BaseLoginResultListener(this));
		String template = this.getHost().getParam("Template");
		if(template != null && !template.isEmpty())
		{
			String url = String.format("cache://%s/login.html", template);
			openWindow("Login", url, "");
			
			// A null callback means no second page is opened when the settings arrive.
			fetchSettings(null);
		}
		else
		{
			fetchSettings(new BaseLoginPageOpener(this));
		}
	}
	
	protected final void fetchSettings(SettingReadyCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", BaseInfo.getInfo().get("appid"));
		params.put("package_id", BaseInfo.getInfo().get("channel_id"));
		((Activity)ActivityHolder.getActivity()).runOnUiThread(new BaseShowLoadingRunnable(this));
		String url = "https://api.sdkserver.example/index.php?r=game/setting";
		// HashMap order is not fixed, so the query may end with &package_id=...&game_id=... or the
		// reverse; a pair whose encoding fails is left out.
		for(Map.Entry<String, String> entry: params.entrySet())
		{
			try {
				url += ("&"+entry.getKey()+"="+URLEncoder.encode(entry.getValue(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		HttpUtils.requestJson(ActivityHolder.getActivity(), url, null, new BaseSettingResponseCallback(this, callback));
	}
	
	public String[] getParamNames() {
		return new String[] {};
	}

	protected final void openWindow(String name, String pageURL, String data) {
		this.getHost().request(this,"OpenWindow",new String[]{name, pageURL, data},new BaseNoopCallback(this));
	}
}
