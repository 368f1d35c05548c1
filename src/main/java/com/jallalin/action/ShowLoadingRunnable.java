/*
 * Shows ChangeAccountAction's loading dialog, posted through runOnUiThread so the dialog is shown
 * on the UI thread.
 */
package com.jallalin.action;

final class ShowLoadingRunnable implements Runnable {
	final ChangeAccountAction changeAccountAction;
	ShowLoadingRunnable(ChangeAccountAction changeAccountAction) {
		this.changeAccountAction = changeAccountAction;
	}

	@Override
	public final void run() {
		this.changeAccountAction.loadingDialog.show();				
	}
}
