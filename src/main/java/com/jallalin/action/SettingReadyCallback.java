/*
 * Run after fetched settings are stored; implementations open the login page.
 */
package com.jallalin.action;

//设置获取成功后回调。
public interface SettingReadyCallback {
	public void onReady();
}
