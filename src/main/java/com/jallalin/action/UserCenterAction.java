/*
 * Action that opens the template's user center page for the game.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;
import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONObject;

public final class UserCenterAction extends Action {
	public UserCenterAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Opens the template's user center; what the page hands to the "UserCenter" listener goes to
	 * the game.
	 */
	public final void execute() {
		// Registered before the window is requested, so it is in place when the page answers.
		this.getHost().registerListener("UserCenter", new SDKListener() {
			public void onComplete(JSONObject json) {
				getCallback().onSuccess(json);
			}
		});
		String url = String.format("cache://%s/usercenter.html", this.getHost().getParam("Template"));
		// The OpenWindow result is ignored; this action answers only when the listener fires.
		this.getHost().request(this, "OpenWindow", new String[] {"UserCenter", url, ""}, new ActionCallback() {
			public void onError(String error) {
			}

			public void onSuccess(JSONObject data) {
			}
		});
	}

	public final String[] getParamNames() {
		return new String[] {};
	}
}
