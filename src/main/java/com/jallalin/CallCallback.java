/*
 * Adapts the result of a custom Call request: success data goes unchanged to the caller's
 * listener, while an error only appears as a toast.
 */
package com.jallalin;

import android.widget.Toast;

import com.jallalin.core.ActionCallback;

import org.json.JSONObject;

final class CallCallback implements ActionCallback {
	final SDKListener listener;

	CallCallback(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(String error) {
		// The listener is not told of errors here; the toast uses the context of the host held in
		// JALLALIN.entity.
		Toast.makeText(JALLALIN.entity.getContext(), error, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.onComplete(data);
	}

}
