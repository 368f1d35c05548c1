/*
 * Click handler that reads the static BrowserDialog.instance, not its stored owner, and passes
 * that dialog's active tab to bindTabClose. Nothing happens when no instance exists.
 */
package com.jallalin.action.webview;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final BrowserDialog owner;

	BackClickListener(BrowserDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// 取得当前活动窗口
		BrowserDialog obj = BrowserDialog.instance;
		// 窗口存在
		if (obj != null) {
			// 获得活动页面
			PageView activePage = obj.getActiveTab();
			obj.bindTabClose(activePage);
		}
	}
}
