package com.jallalin.action;

/**
 * Posted to the UI thread, where the loading dialog has to be shown.
 */
final class ShowLoadingRunnable implements Runnable {
	final LoginAction loginAction;
	ShowLoadingRunnable(LoginAction loginAction) {
		this.loginAction = loginAction;
	}

	@Override
	public final void run() {
		this.loginAction.loadingDialog.show();				
	}
}
