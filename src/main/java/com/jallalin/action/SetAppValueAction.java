/*
 * Action that stores a name/value pair from a page in the host's params.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONObject;

public final class SetAppValueAction extends Action {
	public SetAppValueAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Keeps the value for this run of the app only.
	 */
	public final void execute() {
		// Unlike SetValue, this does not call saveParams, so the value ends with the process;
		// GetAppValue can read it back until then.
		this.getHost().putParam(this.getParams().get("name"), this.getParams().get("value"));
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {
			"name", "value"
		};
	}
}
