package com.jallalin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.jallalin.action.webview.BrowserDialog;
import com.jallalin.action.webview.PageView;
import com.jallalin.bridge.JsBridge;
import com.jallalin.util.AppInfo;
import com.jallalin.util.LoadingDialog;
import com.reyun.sdk.ReYunTrack;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StandInServers;

/** Starts the stand-in servers and the game's AppActivity, as the game starts the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkTestCase.RecordingWebView.class)
public abstract class SdkTestCase {
	/** Every URL a WebView was given, JS included. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		static final List<String> loaded = new ArrayList<>();

		@Implementation
		protected void loadUrl(String url) {
			loaded.add(url);
			super.loadUrl(url);
		}
	}

	protected AppActivity activity;
	protected final List<JSONObject> results = new ArrayList<>();
	protected final SDKListener listener = results::add;

	@Before
	public void startApp() throws Exception {
		StandInServers.start();
		StandInServers.logs.clear();
		StandInServers.tracks.clear();
		ReYunTrack.events.clear();
		RecordingWebView.loaded.clear();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// AppInfo keeps the context of the process's first activity: give it this test's.
		ReflectionHelpers.setStaticField(AppInfo.class, "appContext", activity);
	}

	/** Lets replies still on their way land in this test, not the next. */
	@After
	public void awaitReplies() throws InterruptedException {
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
	}

	@AfterClass
	public static void stopServers() {
		StandInServers.stop();
	}

	/** Runs the main looper until the condition holds (worker threads post to it). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static BrowserDialog window() {
		return (BrowserDialog) JsBridge.getInstance().getPageManager();
	}

	/** Logs in through the login page, as its _Listener('Login', ...) does. */
	protected PageView login(String gameUserId) throws Exception {
		JALLALIN.Login(listener);
		waitFor(() -> window().getActiveTab() != null && pageUrl(window().getActiveTab()).startsWith("file:"));
		PageView page = window().getActiveTab();
		page(page, "CallListener", "[\"Login\",\"{\\\"gameuserid\\\":\\\"" + gameUserId + "\\\"}\"]", null);
		return page;
	}

	/** What a page's _SDK(command, params, callback) sends. */
	protected static void page(PageView page, String command, String params, String callback) throws Exception {
		String url = "hodo://" + command;
		if (params != null) {
			url += "?" + URLEncoder.encode(params, "UTF-8").replace("+", "%20");
		}
		if (callback != null) {
			url += "#" + callback;
		}
		page.getWebView().loadUrl(url);
	}

	protected static String pageUrl(PageView page) {
		String url = shadowOf(page.getWebView()).getLastLoadedUrl();
		return url == null ? "" : url;
	}

	/** The JS that answered the page's callback of that name, %XX decoded as the WebView runs it. */
	protected static String answer(String callback) {
		for (String url : RecordingWebView.loaded) {
			url = url.startsWith("javascript:_callback(") ? URLDecoder.decode(url.replace("+", "%2B"), StandardCharsets.UTF_8) : url;
			if (url.startsWith("javascript:_callback(" + JSONObject.quote(callback) + ",")) {
				return url.substring(url.indexOf(',') + 1, url.length() - 1);
			}
		}
		return null;
	}
}
