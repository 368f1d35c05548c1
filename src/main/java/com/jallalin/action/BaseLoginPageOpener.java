package com.jallalin.action;

final class BaseLoginPageOpener implements SettingReadyCallback {
	final BaseLoginAction baseLoginAction;
	BaseLoginPageOpener(BaseLoginAction baseLoginAction) {
		this.baseLoginAction = baseLoginAction;
	}

	@Override
	public final void onReady() {
		String url = String.format("cache://%s/login.html", this.baseLoginAction.getHost().getParam("Template"));
		this.baseLoginAction.openWindow("Login", url, "");

	}
}
