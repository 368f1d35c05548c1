/*
 * Negative-button listener for the prompt dialog. A click cancels the JsPromptResult, so the
 * page's prompt() call returns null.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class PromptCancelListener implements DialogInterface.OnClickListener {
	final JsPromptResult result;

	PromptCancelListener(WebChromeDialogClient owner, JsPromptResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.result.cancel();
	}

	final WebChromeDialogClient owner;

}
