/*
 * Ignores both outcomes of BaseLoginAction's OpenWindow request; the login result arrives through
 * the listener registered under Login instead.
 */
package com.jallalin.action;

import com.jallalin.core.ActionCallback;

import org.json.JSONObject;

final class BaseNoopCallback	implements ActionCallback {
	final BaseLoginAction baseLoginAction;
	BaseNoopCallback(BaseLoginAction baseLoginAction) {
		this.baseLoginAction = baseLoginAction;
	}

	@Override
	public final void onError(String result) {

	}

	@Override
	public final void onSuccess(JSONObject json) {

	}

}
