package com.jallalin.action.webview;

import com.jallalin.core.ActionCallback;
import com.alteto.reportsdk.utils.LogUtils;

import java.net.URI;

import org.json.JSONObject;

final class JsCallbackListener implements ActionCallback {

	private final URI uri;

	JsCallbackListener(ContentWebView ownerView, URI uri,
			ContentWebView targetView) {
		this.ownerView = ownerView;
		this.uri = uri;
		this.targetView = targetView;
	}

	final ContentWebView targetView;

	@Override
	public final void onError(String message) {

		String msg = message + "--" + this.uri.getHost() + "--"
				+ this.uri.getQuery();
		// 转义后作为JS字符串字面量传入；javascript: URL 会先解码 %XX，故 % 写作 %25
		String jsLoad = "javascript:" + ("alert(" + JSONObject.quote(msg) + ")").replace("%", "%25");
		this.targetView.loadRawUrl(jsLoad);

		LogUtils.logInfo(ContentWebView.class, msg);
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {

		String callback_name = uri.getFragment();
		// Requests made without a callback have no fragment, so a success is dropped. With
		// fragment cb1 and result {"v":1}, the page runs _callback("cb1",{"v":1}), and the
		// _GetAppValue wrapper then passes obj.v, here 1.
		if (callback_name != null && !callback_name.isEmpty()) {
			// 转JSON为String
			String jsonString = jsonObject.toString();
			String jsLoad = "javascript:" + ("_callback(" + JSONObject.quote(callback_name) + "," + jsonString + ")").replace("%", "%25");
			this.targetView.loadRawUrl(jsLoad);
		}
	}

	final ContentWebView ownerView;
}
