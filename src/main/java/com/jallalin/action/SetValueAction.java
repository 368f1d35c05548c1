package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONObject;

public final class SetValueAction extends Action {
	public SetValueAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Saves the value with the params, so the next page reads it through _GetValue.
	 */
	public final void execute() {
		this.getHost().putParam(this.getParams().get("name"), this.getParams().get("value"));
		this.getHost().saveParams();
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {
			"name", "value"
		};
	}
}
