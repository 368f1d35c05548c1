package com.jallalin.action;

final class LoginPageOpener implements SettingReadyCallback {
	final ChangeAccountAction changeAccountAction;
	LoginPageOpener(ChangeAccountAction changeAccountAction) {
		this.changeAccountAction = changeAccountAction;
	}

	@Override
	public final void onReady() {
		String url = String.format("cache://%s/login.html", this.changeAccountAction.getHost().getParam("Template"));
		this.changeAccountAction.openWindow("Login", url, "");

	}
}
