/*
 * Reads the host param named by the name argument and replies {"v": value}; a missing param
 * becomes an empty string, so v is always a string.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAppValueAction extends Action {
	public GetAppValueAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		String value = this.getHost().getParam(this.getParams().get("name"));
		JSONObject obj = new JSONObject();
		obj.put("v", value == null ? "" : value);
		this.getCallback().onSuccess(obj);
	}
	
	/**
	 * Declares name as the single argument.
	 */
	public final String[] getParamNames() {
		return new String[] {
			"name"
		};
	}

}
