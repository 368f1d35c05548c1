/*
 * Click handler that calls goBack on the BrowserDialog it was built with.
 */
package com.jallalin.action.webview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final BrowserDialog owner;

	CloseClickListener(BrowserDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.goBack();
	}
}
