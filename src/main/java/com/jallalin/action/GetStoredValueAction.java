/*
 * Reads the value stored under the name argument through the host's getLocal and replies {"v":
 * value}, with a missing value sent as an empty string.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetStoredValueAction extends Action {
	public GetStoredValueAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		String value = this.getHost().getLocal(this.getParams().get("name"));
		JSONObject obj = new JSONObject();
		obj.put("v", value == null ? "" : value);
		this.getCallback().onSuccess(obj);
	}
	
	/**
	 * name is the only argument read by execute.
	 */
	public final String[] getParamNames() {
		return new String[] {
			"name"
		};
	}

}
