/*
 * Positive-button listener for the confirm dialog. A click confirms the JsResult, so the page's
 * confirm() call returns true.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmOkListener implements DialogInterface.OnClickListener {
	final JsResult result;

	ConfirmOkListener(WebChromeDialogClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}

	final WebChromeDialogClient owner;

}
