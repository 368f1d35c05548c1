/*
 * Hands the page's "info" to WftPay.pay and reports its integer code through
 * WeixinPayAction.answer. Codes 0, -2 and any other value therefore give the same status and
 * messages as WeixinPayAction.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.swiftpass.pay.WftPay;

import org.json.JSONException;

/**
 * SwiftPass's WeChat pay: pays the page's pay info and answers the page with {status, message}.
 */
public final class WftwxPayAction extends Action {
	public WftwxPayAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		// WftPay.pay gives its code as the return value, so the answer is sent before execute
		// returns.
		WeixinPayAction.answer(this.getCallback(), WftPay.pay((Activity) ActivityHolder.getActivity(), this.getParams().get("info")));
	}

	public final String[] getParamNames() {
		return new String[] {
			"info"
		};
	}
}
