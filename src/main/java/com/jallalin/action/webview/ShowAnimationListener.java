/*
 * Wraps an optional animation listener so the page's show runs as the enter animation starts,
 * before the wrapped start callback.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	final Animation.AnimationListener listener;
	final PageView page;

	ShowAnimationListener(PageView page, Animation.AnimationListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (listener != null) {
			listener.onAnimationEnd(animation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		if (listener != null) {
			listener.onAnimationRepeat(animation);
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Showing at the start makes the page visible for the slide-in. It also hands the pending
		// URL to the manager and reapplies the full-screen flag.
		page.show();
		if (listener != null) {
			listener.onAnimationStart(animation);
		}
	}
}
