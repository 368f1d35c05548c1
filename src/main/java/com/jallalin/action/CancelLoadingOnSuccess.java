/*
 * Cancels the ChangeAccountAction loading dialog reached through a SettingResponseCallback, posted
 * as soon as any settings response arrives.
 */
package com.jallalin.action;

final class CancelLoadingOnSuccess implements Runnable {
	final SettingResponseCallback responseCallback;
	CancelLoadingOnSuccess(SettingResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}

	public final void run() {
		this.responseCallback.changeAccountAction.loadingDialog.cancel();				
	}
}
