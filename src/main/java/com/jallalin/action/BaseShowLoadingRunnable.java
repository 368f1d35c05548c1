/*
 * Shows BaseLoginAction's loading dialog, posted with runOnUiThread so the dialog is touched on
 * the UI thread.
 */
package com.jallalin.action;

final class BaseShowLoadingRunnable implements Runnable {
	final BaseLoginAction baseLoginAction;
	BaseShowLoadingRunnable(BaseLoginAction baseLoginAction) {
		this.baseLoginAction = baseLoginAction;
	}

	@Override
	public final void run() {
		this.baseLoginAction.loadingDialog.show();				
	}
}
