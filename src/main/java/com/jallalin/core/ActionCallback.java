/*
 * Receives an action's outcome, either an error text or a JSON result.
 */
package com.jallalin.core;

import org.json.JSONObject;

public interface ActionCallback {
	public void onError(String error);

	public void onSuccess(JSONObject data);
}
