/*
 * Keeps PayTask.pay off the UI thread by running it on a new thread. The raw result string then
 * reaches PayResultHandler through a Message, and that handler builds the page's answer.
 */
package com.jallalin.action;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;

/**
 * Alipay: pays the page's order info on a worker thread; PayResultHandler answers the page.
 */
public final class AlipayAction extends Action {
	public AlipayAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() {
		final PayResultHandler handler = new PayResultHandler(this);
		final String orderInfo = this.getParams().get("orderInfo");
		new Thread(new Runnable() {
			public void run() {
				// The second argument, true, asks PayTask to show its own loading indicator.
				String result = new PayTask((Activity) ActivityHolder.getActivity()).pay(orderInfo, true);
				Message msg = new Message();
				// The handler receives the result string in obj, under what code 1.
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	public final String[] getParamNames() {
		return new String[] {
			"orderInfo"
		};
	}
}
