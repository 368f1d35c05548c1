/*
 * Passes the page's "info" to UPPayAssistEx.startPay and turns the status string it returns into
 * the page's answer.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UnionPay: pays the page's trade number and answers the page with {status, message}.
 */
public final class UppayAction extends Action {
	public UppayAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		// The status is returned directly, so the answer is sent before execute returns, on
		// whatever thread called it.
		String status = UPPayAssistEx.startPay((Activity) ActivityHolder.getActivity(), this.getParams().get("info"));
		JSONObject json = new JSONObject();
		json.put("status", status);
		// Only "success" and "cancel" get their own message. Any other status is reported as a
		// failure message, with the raw status kept.
		if (status.equals("success")) {
			json.put("message", "支付成功");
		} else if (status.equals("cancel")) {
			json.put("message", "用户取消支付");
		} else {
			json.put("message", "支付失败");
		}
		// onError is not used, so the page tells outcomes apart by status.
		this.getCallback().onSuccess(json);
	}

	public final String[] getParamNames() {
		return new String[] {
			"info"
		};
	}
}
