/*
 * Acts on a template cache result. "error" removes the target's page and shows a long toast, and
 * any other value is loaded into the target view as a URL.
 */
package com.jallalin.action.webview;

import android.widget.Toast;

import com.jallalin.util.CacheCallback;

/**
 * <p>
 * 模板缓存就绪后加载其file://页面；失败时离开页面并提示
 */
final class CacheLoadListener implements CacheCallback {

	CacheLoadListener(ContentWebView ownerView, ContentWebView targetView) {
		this.targetView = targetView;
	}

	@Override
	public final void onCacheReady(String path) {
		// "error" is the same failure marker that DownloadCallback documents for its path.
		if (path.equals("error")) {
			this.targetView.getPageManager().removePage((PageView) this.targetView.getPageHost());
			Toast.makeText(this.targetView.getContext(), "页面加载失败，请检查网络", Toast.LENGTH_LONG).show();
		} else {
			this.targetView.loadUrl(path);
		}
	}

	final ContentWebView targetView;
}
