/*
 * At the end of a page's exit animation, removes the page from its container, then shows its
 * parent page or closes everything. Finally it destroys the page's WebView.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

/**
 * Removes page when animated out of view.
 */
final class PageRemoveAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	PageRemoveAnimationListener(BrowserDialog pageManager, PageView page) {
		this.pageManager = pageManager;
		this.page = page;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The parent is read before removal. When there is none, closeAll goes through the static
		// BrowserDialog.instance rather than the stored manager.
		PageView parentPage = page.getParentPage();

		page.removeFromContainer();

		if (parentPage != null) {
			pageManager.showPage(parentPage);
		} else
			BrowserDialog.instance.closeAll();

		// destroy runs last, once the WebView is out of the view hierarchy, because a WebView must
		// be detached before it is destroyed.
		page.getWebView().destroy();
	}

	private final PageView page;
	private final BrowserDialog pageManager;
}
