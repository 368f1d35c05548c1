/*
 * Action through which a page asks to reload itself.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.action.webview.PageView;

import org.json.JSONObject;

public final class ReloadAction extends Action {
	public ReloadAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Reloads the calling page.
	 */
	public final void execute() {
		// Only a PageView target has a WebView to reload. Any other caller gets the same empty
		// success, so a skipped reload can't be told apart.
		if (getTarget() instanceof PageView) {
			((PageView) getTarget()).getWebView().reload();
		}
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {};
	}
}
