package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.zwx.pay.ZwxPay;

import org.json.JSONException;

/**
 * Zwx's WeChat pay: pays the page's pay info and answers the page with {status, message}.
 */
public final class ZwxwxPayAction extends Action {
	public ZwxwxPayAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		WeixinPayAction.answer(this.getCallback(), ZwxPay.pay((Activity) ActivityHolder.getActivity(), this.getParams().get("info")));
	}

	public final String[] getParamNames() {
		return new String[] {
			"info"
		};
	}
}
