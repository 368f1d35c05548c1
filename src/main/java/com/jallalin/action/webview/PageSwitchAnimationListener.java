/*
 * At the end of an animation, shows the page's parent through the stored BrowserDialog. With no
 * parent, it closes all pages through BrowserDialog.instance. Unlike PageRemoveAnimationListener,
 * it neither removes nor destroys the page.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

final class PageSwitchAnimationListener implements Animation.AnimationListener {
	final PageView page;

	PageSwitchAnimationListener(BrowserDialog pageManager,
			PageView page) {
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
		final PageView parentPage = this.page.getParentPage();

		if (parentPage != null) {
			this.pageManager.showPage(parentPage);
		} else {
			BrowserDialog.instance.closeAll();
		}
	}

	final BrowserDialog pageManager;

}
