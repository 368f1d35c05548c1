/*
 * Builds an ExitDialog and replies with message exit and bounced true; it inherits BaseLoginAction
 * but runs none of its login flow.
 */
package com.jallalin.action;

import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExitAction extends BaseLoginAction {
	public ExitAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() {
		new ExitDialog(ActivityHolder.getActivity());
		JSONObject json = new JSONObject();
		try {
			json.put("message", "exit");
			json.put("bounced", "true");
			// Inside the try, so a failing put skips the reply entirely.
			getCallback().onSuccess(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public final String[] getParamNames() {
		return new String[] {};
	}
}
