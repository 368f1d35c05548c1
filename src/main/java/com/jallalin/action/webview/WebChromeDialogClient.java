/*
 * Chrome client for ContentWebView that turns the page's alert, confirm and prompt calls into
 * native AlertDialogs and forwards loading progress and page titles. Each dialog is non-cancelable
 * and has button, cancel and back-key listeners, and each listener answers the page's result,
 * because the page waits until that result is confirmed or cancelled. Progress reaches the UI
 * thread through ProgressUpdater, and titles go to the hosting PageView's openUrl.
 */
package com.jallalin.action.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.jallalin.bridge.JsBridge;

/**
 * <p>
 * webview JS 回调监控
 */
public final class WebChromeDialogClient extends WebChromeClient {
	private ContentWebView webView;

	public WebChromeDialogClient(ContentWebView webView) {
		this.webView = webView;
	}

	/**
	 * The host is cast to PageView, so this client needs a view hosted by a PageView. The title is
	 * stored as the page's pending URL and, if the page is showing, handed to the manager.
	 */
	@Override
	public final void onReceivedTitle(WebView webView, String title) {
		((PageView) ((ContentWebView) webView).getPageHost()).openUrl(title);
		super.onReceivedTitle(webView, title);
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning true marks every console message as handled, so none reach the default
		// logging.
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Dialogs use the context of the view this client was built with, not the view argument.
		AlertDialog.Builder dlg = new AlertDialog.Builder(this.webView.getContext());
		dlg.setMessage(message);
		final EditText edt = new EditText(this.webView.getContext());

		if (defaultValue != null)
			edt.setText(defaultValue);
		dlg.setView(edt);
		// Non-cancelable, so back does not close the dialog by itself; PromptKeyListener handles
		// back instead.
		dlg.setCancelable(false);
		dlg.setPositiveButton(android.R.string.ok, new PromptOkListener(this,
				edt, result));
		dlg.setNegativeButton(android.R.string.cancel,
				new PromptCancelListener(this, result));
		dlg.setOnKeyListener(new PromptKeyListener(this, result));
		dlg.show();
		return true;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this.webView.getContext());
		dlg.setMessage(message);
		// Alerts have one confirming button, and back, through AlertKeyListener, also confirms.
		dlg.setTitle("温馨提示");
		dlg.setCancelable(false);
		dlg.setPositiveButton("确定", new AlertConfirmListener(this, result));
		dlg.setOnCancelListener(new AlertDismissListener(this, result));
		dlg.setOnKeyListener(new AlertKeyListener(this, result));
		dlg.show();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this.webView.getContext());
		dlg.setMessage(message);
		dlg.setTitle("提示");
		dlg.setCancelable(false);
		dlg.setPositiveButton("确认", new ConfirmOkListener(this, result));
		// Both the negative button and back decline, so confirm() returns true only for the
		// positive button.
		dlg.setNegativeButton("取消", new ConfirmCancelListener(this, result));
		dlg.setOnCancelListener(new ConfirmDismissListener(this, result));
		dlg.setOnKeyListener(new ConfirmKeyListener(this, result));
		dlg.show();
		return true;
	}

	@Override
	public final void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	/**
	 * The Activity comes from JsBridge's host context, not from this view. That context must be an
	 * Activity or the cast fails.
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		((Activity) JsBridge.getInstance().getHost().getContext())
				.runOnUiThread(new ProgressUpdater(this, view, newProgress));
	}

	@Override
	public final void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}
}
