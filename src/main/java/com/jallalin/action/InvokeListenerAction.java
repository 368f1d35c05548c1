/*
 * Passes the data argument, parsed as JSON, to the SDKListener registered under the name argument,
 * then replies with an empty object whether or not a listener was found.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;
import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

import org.json.JSONException;
import org.json.JSONObject;

public final class InvokeListenerAction extends Action {
	public InvokeListenerAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);		
	}

	public final void execute() throws JSONException {
		SDKListener listener = this.getHost().getListener(this.getParams().get("name"));
		if(listener != null) {
			String json = this.getParams().get("data");
			// If the json data is empty,will throw exception
			if(json.isEmpty()) {
				json = "{}";
			}
			// Data that is not valid JSON makes this throw out of execute, so the empty reply
			// below is not sent.
			listener.onComplete(new JSONObject(json));			
		}
			
		this.getCallback().onSuccess(new JSONObject());
	}
	
	public final String[] getParamNames() {
		return new String[] {
			"name", "data"
		};
	}
}
