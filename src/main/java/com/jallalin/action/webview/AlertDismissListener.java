/*
 * Cancel listener for the alert dialog. Cancelling the dialog cancels the JsResult, so the page's
 * alert() call returns instead of waiting.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertDismissListener implements DialogInterface.OnCancelListener {
	final JsResult result;

	AlertDismissListener(WebChromeDialogClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.result.cancel();
	}

	final WebChromeDialogClient owner;

}
