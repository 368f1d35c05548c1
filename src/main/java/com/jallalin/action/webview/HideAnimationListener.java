/*
 * Wraps an optional animation listener so the page is set GONE when its exit animation ends,
 * before the wrapped listener's end callback runs.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final Animation.AnimationListener listener;
	final PageView page;

	HideAnimationListener(PageView page, Animation.AnimationListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hiding at the end rather than the start keeps the page visible while it slides out. A
		// null wrapped listener is allowed.
		page.hide();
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
		if (listener != null) {
			listener.onAnimationStart(animation);
		}
	}
}
