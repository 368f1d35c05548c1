package com.jallalin.action;

import com.jallalin.core.ActionCallback;

import org.json.JSONObject;

/**
 * Ignores both results of the OpenWindow call made by ChangeAccountAction.
 */
final class NoopCallback	implements ActionCallback {
	final ChangeAccountAction changeAccountAction;
	NoopCallback(ChangeAccountAction changeAccountAction) {
		this.changeAccountAction = changeAccountAction;
	}

	@Override
	public final void onError(String result) {

	}

	@Override
	public final void onSuccess(JSONObject json) {

	}

}
