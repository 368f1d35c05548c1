/*
 * Sends every link the WebView would follow back through ContentWebView.loadUrl, and injects the
 * SDK script after each page finishes loading.
 */
package com.jallalin.action.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>
 * 页面内的跳转交给ContentWebView处理，页面加载完成后注入SDK脚本
 */
public final class ContentWebViewClient extends WebViewClient {

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		((ContentWebView) view).loadUrl(url);
		// Returning true stops the WebView from loading the URL itself, so only ContentWebView's
		// loadUrl handles it.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		((ContentWebView) view).injectSdkScript();
	}
}
