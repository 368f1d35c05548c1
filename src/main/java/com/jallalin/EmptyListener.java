/*
 * Listener that ignores every completion result it is handed.
 */
package com.jallalin;

import org.json.JSONObject;

final class EmptyListener implements SDKListener {
	@Override
	public final void onComplete(JSONObject info) {
	}
}
