/*
 * Cancel listener for the confirm dialog. Cancelling the dialog cancels the JsResult, giving
 * confirm() a false result instead of leaving the page waiting.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmDismissListener implements DialogInterface.OnCancelListener {
	final JsResult result;

	ConfirmDismissListener(WebChromeDialogClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.result.cancel();
	}

	final WebChromeDialogClient owner;
}
