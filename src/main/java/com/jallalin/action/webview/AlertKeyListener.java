/*
 * Key listener for the alert dialog that takes over the back key, because the dialog is built
 * non-cancelable.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

final class AlertKeyListener implements DialogInterface.OnKeyListener {
	final JsResult result;

	AlertKeyListener(WebChromeDialogClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only key-up answers, so one press settles the JsResult once. True is returned for
			// down and up alike so the back press is consumed. An alert has a single outcome, so
			// back confirms it.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				this.result.confirm();
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}

	final WebChromeDialogClient owner;
}
