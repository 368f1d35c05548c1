/*
 * Back-key handler for the non-cancelable confirm dialog, where pressing back counts as declining.
 */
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
			// Only key-up answers, so one press cancels the JsResult once and confirm() returns
			// false. True is returned for down and up alike so the press is consumed.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				this.result.cancel();
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}

	final WebChromeDialogClient owner;
}
