package com.jallalin.action;

final class LoginPageOpener implements SettingReadyCallback {
	final LoginAction loginAction;
	LoginPageOpener(LoginAction loginAction) {
		this.loginAction = loginAction;
	}

	@Override
	public final void onReady() {
		String url = String.format("cache://%s/login.html", this.loginAction.getHost().getParam("Template"));
		this.loginAction.openWindow("Login", url, "");

	}
}
