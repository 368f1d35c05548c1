package com.jallalin.action;

import com.jallalin.core.ActionCallback;

import org.json.JSONObject;

/**
 * Ignores both results of the OpenWindow call made by LoginAction.
 */
final class NoopCallback	implements ActionCallback {
	final LoginAction loginAction;
	NoopCallback(LoginAction loginAction) {
		this.loginAction = loginAction;
	}

	@Override
	public final void onError(String result) {

	}

	@Override
	public final void onSuccess(JSONObject json) {

	}

}
