/*
 * Static helpers that use MyPlatform.mAppActivity for the device id, the package name and opening
 * URLs, either in an outside app or in an in-app WebView dialog. That field must be set before any
 * call.
 */
package org.cocos2dx.lua;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevia.p16.haodong_fhqy.R;
import com.jallalin.util.DeviceIdentifiers;

import java.util.UUID;

public class AppUtils {

	public static String getDeviceUUID() {
		String androidId = DeviceIdentifiers.getAndroidId(MyPlatform.mAppActivity);
		// Name-based UUID from the Android ID's bytes, so the same Android ID always gives the
		// same UUID.
		return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
	}

	public static String getPackageName() {
		return MyPlatform.mAppActivity.getPackageName();
	}

	public static void openUrl(String url) {
		// Throws ActivityNotFoundException when no installed app handles the URL.
		MyPlatform.mAppActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Shows the page in a full-screen window inside the app.
	 */
	public static void openUrlInApp(final String url) {
		// Views must be built on the UI thread, so the dialog is created inside runOnUiThread and
		// any thread may call this method.
		MyPlatform.mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = new Dialog(MyPlatform.mAppActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
				dialog.setContentView(R.layout.webview_activity);
				WebView webView = (WebView) dialog.findViewById(R.id.my_webview);
				webView.getSettings().setJavaScriptEnabled(true);
				// A plain WebViewClient keeps link clicks inside this WebView instead of handing
				// them to a browser.
				webView.setWebViewClient(new WebViewClient());
				webView.loadUrl(url);
				dialog.show();
			}
		});
	}
}
