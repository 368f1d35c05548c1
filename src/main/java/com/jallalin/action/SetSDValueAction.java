package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONObject;

public final class SetSDValueAction extends Action {
	public SetSDValueAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Writes the value to the data file, where GetSDValue finds it after a restart.
	 */
	public final void execute() {
		this.getHost().saveLocal(this.getParams().get("name"), this.getParams().get("value"));
		this.getHost().persistLocal();
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {
			"name", "value"
		};
	}
}
