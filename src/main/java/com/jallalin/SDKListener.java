/*
 * Single callback through which the SDK hands results to the game as JSON.
 */
package com.jallalin;

import org.json.JSONObject;

public interface SDKListener {
	public void onComplete(JSONObject json);
}
