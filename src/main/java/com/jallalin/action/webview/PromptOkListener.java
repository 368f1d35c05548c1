/*
 * OK-button listener for the prompt dialog. It confirms the JsPromptResult with the text in the
 * EditText at the moment of the click.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class PromptOkListener implements DialogInterface.OnClickListener {
	final EditText input;
	final JsPromptResult result;

	PromptOkListener(WebChromeDialogClient owner, EditText input,
			JsPromptResult result) {
		this.owner = owner;
		this.input = input;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An empty field confirms with an empty string, which prompt() returns as is.
		String value = this.input.getText().toString();
		this.result.confirm(value);
	}

	final WebChromeDialogClient owner;
}
