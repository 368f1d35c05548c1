/*
 * Passes an Order request's outcome to the caller's listener and, on success, also reports the
 * payment to the tracking libraries.
 */
package com.jallalin;

import android.app.Activity;

import com.jallalin.core.ActionCallback;
import com.jallalin.util.ActivityHolder;
import com.alteto.reportsdk.sdk.HodoTrack;
import com.reyun.sdk.ReYunTrack;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements ActionCallback {
	final SDKListener listener;

	PayCallback(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(String error) {
		try {
			JSONObject json = new JSONObject();
			json.put("Message", error);
			listener.onComplete(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.onComplete(data);
		// Reporting runs after the listener is told, so a missing code or amount key only prints a
		// stack trace; a non-numeric amount throws NumberFormatException out of onSuccess.
		try {
			ReYunTrack.setPayment(data.getString("code"), "alipay", "RMB",
					Float.parseFloat(data.getString("amount")));

			// gameuserid comes from the params stored through setData and is null if never set.
			HodoTrack.paymentReport((Activity) ActivityHolder.get(),
					data.getString("amount"), data.getString("code"),
					JALLALIN.entity.getParam("gameuserid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
