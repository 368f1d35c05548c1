/*
 * Action a page calls to close the SDK window, for example when the player cancels login or
 * payment.
 */
package com.jallalin.action;

import com.jallalin.bridge.JsBridge;
import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONObject;

public final class RemoveAction extends Action {
	public RemoveAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Closes the browser window with all its pages.
	 */
	public final void execute() {
		// Independent of the target, so pages opened by game-side actions close too.
		JsBridge.getInstance().getPageManager().closeAll();
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {};
	}
}
