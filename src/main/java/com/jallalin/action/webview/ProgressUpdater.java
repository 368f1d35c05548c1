/*
 * Runnable posted to the UI thread with one progress value. It finds the BrowserDialog's progress
 * bar through the view's page manager.
 */
package com.jallalin.action.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressUpdater implements Runnable {
	final WebView view;
	final int progress;

	ProgressUpdater(WebChromeDialogClient owner, WebView view, int progress) {
		this.owner = owner;
		this.view = view;
		this.progress = progress;
	}

	@Override
	public final void run() {
		BrowserDialog pageManager = (BrowserDialog) ((ContentWebView) this.view)
				.getPageManager();
		ProgressBar progressBar = pageManager.getProgressBar();
		// Values above 99 hide the bar: 45 shows it at 45, and 100 hides it. The value is set
		// either way.
		if (this.progress > 99) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
		progressBar.setProgress(this.progress);
	}

	final WebChromeDialogClient owner;
}
