package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

final class ConfirmKeyListener implements DialogInterface.OnKeyListener {
	final JsResult result;

	ConfirmKeyListener(WebChromeDialogClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.result.cancel();
			return false;
		}
		return true;
	}

	final WebChromeDialogClient owner;
}
