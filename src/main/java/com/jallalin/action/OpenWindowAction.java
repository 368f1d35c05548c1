/*
 * Action behind "OpenWindow". Other actions reach it through host.request with name, url and data,
 * and it builds a PageView under the page manager that JsBridge's instance holds.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.bridge.JsBridge;
import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.action.webview.PageManager;
import com.jallalin.action.webview.PageView;
import com.jallalin.util.ActivityHolder;
import com.jallalin.util.MapJsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class OpenWindowAction extends Action {
	public OpenWindowAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Opens url in a new page on the UI thread, with data's JSON as its JS params. A calling page
	 * becomes its parent.
	 */
	public final void execute() {
		final Activity activity = (Activity) ActivityHolder.getActivity();
		// PageView and the manager are views, so all the work runs on the UI thread. execute
		// returns before the page exists, and the callback fires only afterwards.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				PageManager manager = JsBridge.getInstance().getPageManager();
				// A null result becomes an empty map, so the page always gets a params map.
				Map data = MapJsonUtils.toMap(getParams().get("data"));
				PageView page = new PageView(activity, getParams().get("name"), data == null ? new HashMap() : data, manager);
				// Only a request from a page has a PageView target. Requests from game-side
				// actions open a page with no parent, which WebViewBack then pops instead of going
				// back.
				if (getTarget() instanceof PageView) {
					page.setParentPage((PageView) getTarget());
				}
				page.loadUrl(getParams().get("url"));
				manager.showPage(page);
				// Success means the page was shown, not that it finished loading.
				getCallback().onSuccess(new JSONObject());
			}
		});
	}

	public final String[] getParamNames() {
		return new String[] {
			"name", "url", "data"
		};
	}
}
