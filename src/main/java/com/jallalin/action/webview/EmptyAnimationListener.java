/*
 * Animation listener whose start, repeat and end callbacks all do nothing. The BrowserDialog
 * passed in is only stored, never called from here.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

/**
 * <p>
 * 空动画监听
 */
final class EmptyAnimationListener implements Animation.AnimationListener {

	final BrowserDialog owner;

	EmptyAnimationListener(BrowserDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
