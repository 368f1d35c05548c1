/*
 * Tests the JALLALIN entry points: startup, login, account change, exit, stored values, offline
 * behaviour and the commands that pages send. Answers to the game's listener collect in results,
 * and page() sends a command the way a page would, with answer() reading what the page received
 * for a callback name.
 */
package com.jallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.app.AlertDialog;
import android.app.Dialog;

import com.alteto.reportsdk.sdk.HodoTrack;
import com.jallalin.action.webview.PageView;
import com.jallalin.crypto.DesUtil;
import com.jallalin.util.LoadingDialog;
import com.reyun.sdk.ReYunTrack;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.script.ScriptEngine;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServers;

public class JallalinTest extends SdkTestCase {

	@Test
	public void initPostsTheStartupLogAndStartsTheReports() throws Exception {
		// Startup posts one log and one track in the background, so the test waits for both.
		waitFor(() -> !StandInServers.logs.isEmpty() && !StandInServers.tracks.isEmpty());
		// Logs arrive DES-encrypted and decrypt to JSON holding the log entries, with the base
		// info stored as text.
		JSONObject log = new JSONObject(DesUtil.decrypt(StandInServers.logs.get(0)));
		assertEquals("启动", log.getJSONObject("LOGS").getJSONObject("1").getString("Name"));
		assertEquals("g1001", new JSONObject(log.getString("BASEINFO")).getString("appid"));
		// The first event recorded at init shows the app key it was given and a channel id that is
		// null.
		assertEquals("init appKey=ry-demo-key channelId=null", ReYunTrack.events.get(0));
		assertEquals("install", StandInServers.tracks.get(0).getString("what"));

		JSONObject[] got = new JSONObject[1];
		// init with a listener answers it with message "success" before returning.
		JALLALIN.init(activity, json -> got[0] = json);
		assertEquals("success", got[0].getString("message"));
		JALLALIN.init(activity);
		// A further init sends a startup track, which is the third track recorded.
		waitFor(() -> StandInServers.tracks.size() == 3);
		assertEquals("startup", StandInServers.tracks.get(2).getString("what"));
	}

	@Test
	public void loginStoresTheSettingsOpensTheLoginPageAndHandsOnTheGameUser() throws Exception {
		PageView page = login("u1");
		// "/+" accepts one or more slashes, so the match does not depend on how the template path
		// is joined.
		assertTrue(pageUrl(page).matches("file:.*/fhqy/+login.html"));
		assertEquals("fhqy", JALLALIN.entity.getParam("Template"));
		assertEquals("FHQY", JALLALIN.entity.getParam("AppName"));
		assertEquals("u1", results.get(0).getString("gameuserid"));
		assertEquals("c2002", results.get(0).getString("HDChannelId"));
		assertEquals("success", results.get(0).getString("message"));
		assertEquals("u1", JALLALIN.entity.getParam("gameuserid"));
		// No loading dialog is left on screen once the login page is up.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));

		// the saved template opens the next login at once
		page(page, "Remove", null, null);
		JALLALIN.Login(listener);
		// The active tab is checked with no waitFor, so the page must open inside Login itself.
		assertTrue(pageUrl(window().getActiveTab()).matches("file:.*/fhqy/+login.html"));
	}

	@Test
	public void changeAccountDropsTheTokenBeforeTheLoginPageOpens() throws Exception {
		login("u1");
		JALLALIN.entity.putParam("access_token", "t1");
		JALLALIN.ChangeAccount(listener);
		// The token is already cleared when ChangeAccount returns, before any page acts.
		assertNull(JALLALIN.entity.getParam("access_token"));
		PageView page = window().getActiveTab();
		// A page calling the Login listener with JSON text hands its game user id to the game's
		// listener as the second result.
		page(page, "CallListener", "[\"Login\",\"{\\\"gameuserid\\\":\\\"u2\\\"}\"]", null);
		assertEquals("u2", results.get(1).getString("gameuserid"));
	}

	@Test
	public void aSettingsReplyForAnUnknownGameOpensNothing() throws Exception {
		ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 128);
		// Changing HDAppId to an id the settings reply does not know drives the failure path.
		info.metaData.putString("HDAppId", "g404");
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo = info;
		JALLALIN.Login(listener);
		// The test waits until no dialog is showing, so any loading dialog that opened must also
		// have closed.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertNull(window().getActiveTab());
		// No template is stored when the settings reply is refused.
		assertNull(JALLALIN.entity.getParam("Template"));
	}

	@Test
	public void exitCallAndTheIdsAnswerTheGame() throws Exception {
		JALLALIN.Exit(listener);
		// Exit answers at once with message "exit" and bounced as the text "true".
		assertEquals("exit", results.get(0).getString("message"));
		assertEquals("true", results.get(0).getString("bounced"));

		// setData keeps the SDK's state: the listener registered before it still answers
		JALLALIN.RegisterListener("Share", listener);
		JALLALIN.setData("nick", "n1");
		JALLALIN.Call("GetAppValue", new String[] {"nick"}, listener);
		assertEquals("n1", results.get(1).getString("v"));
		// A new EntityImpl reads the value back, so setData writes it to storage and not only to
		// memory.
		assertEquals("n1", new EntityImpl(activity).getParam("nick"));

		JALLALIN.Call("CallListener", new String[] {"Share", "not json"}, listener);
		// Text that is not JSON makes CallListener show a toast naming the JSON error.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("JSONObject"));

		assertEquals("c2002", JALLALIN.ChannelID());
		assertEquals("g1001", JALLALIN.AppID());
		assertEquals(SdkConfig.version, JALLALIN.Version());
	}

	@Test
	public void withoutNetworkOnlyRemoveRuns() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Exit shows an alert instead of answering.
		shadowOf(cm).setActiveNetworkInfo(null);
		JALLALIN.Exit(listener);
		assertTrue(results.isEmpty());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The alert's positive button opens the system settings screen.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		JALLALIN.Call("Remove", null, listener);
		// Remove still runs offline and answers with an empty object.
		assertEquals("{}", results.get(0).toString());
	}

	@Test
	public void pageCommandsAnswerThroughTheirCallbacks() throws Exception {
		PageView page = login("u1");
		JALLALIN.RegisterListener("Share", listener);
		page(page, "CallListener", "[\"Share\",\"{\\\"to\\\":\\\"f1\\\"}\"]", "c1");
		// A listener name that was never registered still gets its callback answered.
		page(page, "CallListener", "[\"Nobody\",\"{}\"]", "c2");
		assertEquals("f1", results.get(1).getString("to"));
		// CallListener answers its page callback with "{}" whether or not a listener handled it.
		assertEquals("{}", answer("c1"));
		assertEquals("{}", answer("c2"));

		page(page, "GetAppValue", "[\"gameuserid\"]", "c3");
		assertEquals("{\"v\":\"u1\"}", answer("c3"));
		page(page, "GetSDValue", "[\"missing\"]", "c4");
		// A missing stored value comes back as "".
		assertEquals("{\"v\":\"\"}", answer("c4"));
		page(page, "Log", "[\"hello\"]", "c5");
		// Log sends no answer to its callback.
		assertNull(answer("c5"));
		// a callback name is only ever a JS string, %XX included
		page(page, "GetAppValue", "[\"gameuserid\"]", "c7');alert('%2522");
		// The callback name reaches the page decoded once, so "%2522" becomes "%22", and the
		// quotes and parentheses stay inside the JS string.
		assertEquals("{\"v\":\"u1\"}", answer("c7');alert('%22"));

		page(page, "CallListener", "[\"Share\",\"{bad\"]", "c6");
		// Bad listener JSON sent from a page produces an alert in that page naming CallListener.
		assertTrue(pageUrl(page).startsWith("javascript:alert("));
		assertTrue(pageUrl(page).contains("CallListener"));
	}

	@Test
	public void theHookGivesPagesTheBaseInfoAndItsCipher() throws Exception {
		PageView page = login("u1");
		// Calling onPageFinished directly runs the hook injection.
		shadowOf(page.getWebView()).getWebViewClient().onPageFinished(page.getWebView(), pageUrl(page));
		String hook = RecordingWebView.loaded.stream().filter(u -> u.contains("SDK_BASEINFO")).findFirst().get();
		// The hook sets SDK_BASEINFO to the base info JSON and then SDK_S to its quoted DES form,
		// and these substrings cut out each part.
		String baseInfo = hook.substring(hook.indexOf('=') + 1, hook.indexOf(";window.SDK_S"));
		assertEquals("c2002", new JSONObject(baseInfo).getString("channel_id"));
		String cipher = hook.substring(hook.indexOf("SDK_S='") + 7, hook.indexOf("';"));
		assertEquals(baseInfo, DesUtil.decrypt(cipher));
		// The page's last load sets window._SDK_INIT_PARAMS.
		assertTrue(pageUrl(page).startsWith("javascript:window._SDK_INIT_PARAMS={"));

		// two calls in flight: each answer reaches its own callback
		ScriptEngine js = new NashornScriptEngineFactory().getScriptEngine();
		// The fake document's head records each script's src in sent instead of loading it, so the
		// requests can be replayed into the WebView.
		js.eval("var window=this,sent=[],got={};var document={createElement:function(){return {}},"
				+ "getElementsByTagName:function(){return [{appendChild:function(f){sent.push(f.src)},removeChild:function(){}}]}};");
		js.eval(hook.substring("javascript:".length()));
		// Both calls are issued before either answer comes back.
		js.eval("_GetAppValue('gameuserid',function(v){got.a=v});_GetSDValue('missing',function(v){got.b=v})");
		RecordingWebView.loaded.clear();
		for (String url : ((String) js.eval("sent.join(' ')")).split(" ")) {
			// Each recorded request URL is loaded into the page's WebView, which handles it as a
			// page command.
			page.getWebView().loadUrl(url);
		}
		for (String url : RecordingWebView.loaded) {
			assertTrue(url.startsWith("javascript:_callback("));
			// Answers come as URL-encoded javascript: calls to _callback. Evaluating them once
			// decoded must send each answer to its own function.
			js.eval(URLDecoder.decode(url.substring("javascript:".length()), StandardCharsets.UTF_8));
		}
		assertEquals("u1", js.eval("got.a"));
		// The missing value reaches its callback as "".
		assertEquals("", js.eval("got.b"));
	}
}
