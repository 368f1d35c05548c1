/*
 * Click listener for the alert dialog's button. A click confirms the page's JsResult, so the
 * JavaScript alert() call can return.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertConfirmListener implements DialogInterface.OnClickListener {
	final JsResult result;

	AlertConfirmListener(WebChromeDialogClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}

	final WebChromeDialogClient owner;
}
