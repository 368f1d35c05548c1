package com.jallalin;

import org.json.JSONObject;

/**
 * Hands the result of init to the game's listener, which may be null.
 */
final class InitListener implements SDKListener {
	final SDKListener listener;

	InitListener(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onComplete(JSONObject json) {
		if (listener != null) {
			listener.onComplete(json);
		}
	}
}
