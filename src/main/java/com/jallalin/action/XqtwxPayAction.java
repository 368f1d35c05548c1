package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.xqt.pay.XqtPay;

import org.json.JSONException;

/**
 * Xqt's WeChat pay: pays the page's pay info and answers the page with {status, message}.
 */
public final class XqtwxPayAction extends Action {
	public XqtwxPayAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		WeixinPayAction.answer(this.getCallback(), XqtPay.pay((Activity) ActivityHolder.getActivity(), this.getParams().get("info")));
	}

	public final String[] getParamNames() {
		return new String[] {
			"info"
		};
	}
}
