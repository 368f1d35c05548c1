/*
 * Turns payment messages posted to this Handler into replies on AlipayAction's callback. Every
 * reply goes through onSuccess, so callers tell outcomes apart by the status field, and each
 * branch adds its own fixed message text.
 */
package com.jallalin.action;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallalin.action.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultHandler extends Handler {
	final AlipayAction action;
	PayResultHandler(AlipayAction action) {
		this.action = action;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// what 1 carries the raw result string, which PayResult parses into status and memo.
		case 1:
			// 解析支付返回结果
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.memo;

			String resultStatus = payResult.status;		
			
			if (TextUtils.equals(resultStatus, "9000")) {
				JSONObject json = new JSONObject();
				try {
					json.put("status", resultStatus);
					json.put("message", "支付成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.action.getCallback().onSuccess(json);
			} else if (TextUtils.equals(resultStatus, "8000")) {
				
				JSONObject json = new JSONObject();
				try {
					json.put("status", resultStatus);
					json.put("message", "支付结果确认中");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.action.getCallback().onSuccess(json);
				
			} else {
				
				// Any status other than the two above, null included, lands here.
				JSONObject json = new JSONObject();
				try {
					json.put("status", resultStatus);
					json.put("message", "支付失败");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.action.getCallback().onSuccess(json);
			}
			break;
		// what 2 replies with status -1 and the message object appended to a fixed prefix; other
		// what values are ignored.
		case 2:
		
			JSONObject json = new JSONObject();
			try {
				json.put("status", "-1");
				json.put("message", "检查结果为：" + msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.action.getCallback().onSuccess(json);
			break;
		}
	}
}
