/*
 * Back-key handler for the non-cancelable prompt dialog, where back acts like Cancel.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;

final class PromptKeyListener implements DialogInterface.OnKeyListener {
	final JsPromptResult result;

	PromptKeyListener(WebChromeDialogClient owner, JsPromptResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only key-up cancels the result and dismisses the dialog, once per press. Down and up
			// both return true, so the back key is consumed and prompt() returns null.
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
