/*
 * Cancels the ChangeAccountAction loading dialog reached through a SettingResponseCallback, posted
 * when the settings response fails to parse.
 */
package com.jallalin.action;

final class CancelLoadingOnError implements Runnable {
	final SettingResponseCallback responseCallback;
	CancelLoadingOnError(SettingResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}

	public final void run() {
		this.responseCallback.changeAccountAction.loadingDialog.cancel();		
	}
}
