package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.tencent.mm.sdk.WXPayApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay: pays the page's pay info and answers the page with {status, message}.
 */
public final class WeixinPayAction extends Action {
	public WeixinPayAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() throws JSONException {
		answer(this.getCallback(), WXPayApi.pay((Activity) ActivityHolder.getActivity(), this.getParams().get("info")));
	}

	/**
	 * WeChat's error code, which the WeChat pay channels share: 0 paid, -2 cancelled, else failed.
	 */
	static void answer(ActionCallback callback, int errCode) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("status", "" + errCode);
		if (errCode == 0) {
			json.put("message", "支付成功");
		} else if (errCode == -2) {
			json.put("message", "用户取消支付");
		} else {
			json.put("message", "支付失败");
		}
		callback.onSuccess(json);
	}

	public final String[] getParamNames() {
		return new String[] {
			"info"
		};
	}
}
