package com.jallalin.action;

import android.app.Activity;

import com.jallalin.SDKListener;
import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.alteto.reportsdk.sdk.HodoTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderAction extends Action {
	public OrderAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Reports the start of the payment and opens the template's pay page with the order as its JS
	 * params; what the page hands to the "Pay" listener goes to the game.
	 */
	public final void execute() throws JSONException {
		JSONObject order = new JSONObject(this.getParams().get("order"));
		HodoTrack.startpayReport((Activity) ActivityHolder.getActivity(), order.getString("Amount"),
				order.getString("Code"), this.getHost().getParam("gameuserid"));
		this.getHost().registerListener("Pay", new SDKListener() {
			public void onComplete(JSONObject json) {
				getCallback().onSuccess(json);
			}
		});
		String url = String.format("cache://%s/pay.html", this.getHost().getParam("Template"));
		this.getHost().request(this, "OpenWindow", new String[] {"Pay", url, order.toString()}, new ActionCallback() {
			public void onError(String error) {
			}

			public void onSuccess(JSONObject data) {
			}
		});
	}

	public final String[] getParamNames() {
		return new String[] {
			"order"
		};
	}
}
