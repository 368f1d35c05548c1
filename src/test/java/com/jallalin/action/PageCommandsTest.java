package com.jallalin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallalin.JALLALIN;
import com.jallalin.SdkTestCase;
import com.jallalin.action.webview.PageView;
import com.jallalin.util.AppInfo;
import com.reyun.sdk.ReYunTrack;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServers;

public class PageCommandsTest extends SdkTestCase {

	@Test
	public void appValuesLastTheRunAndValuesReachTheNextPage() throws Exception {
		PageView login = login("u1");
		page(login, "SetAppValue", "[\"coupon\",\"c1\"]", "s1");
		page(login, "GetAppValue", "[\"coupon\"]", "g1");
		assertEquals("{\"v\":\"c1\"}", answer("g1"));
		// The app value is answered as {"v":...} but must not end up in the stored INIT_PARAMS
		// preference.
		assertFalse(AppInfo.getPrefWithPrefix("INIT_PARAMS", "{}", "SDK_").contains("coupon"));

		page(login, "SetValue", "[\"server\",\"s9\"]", "s2");
		assertEquals("{}", answer("s2"));
		page(login, "OpenWindow", "[\"Next\",\"cache://fhqy/pay.html\",\"\"]", null);
		waitFor(() -> window().getActiveTab() != login);
		PageView next = window().getActiveTab();
		// Robolectric's WebView loads nothing, so the page-finished hook is fired by hand; it then
		// loads the JS that carries the SetValue value.
		org.robolectric.Shadows.shadowOf(next.getWebView()).getWebViewClient().onPageFinished(next.getWebView(), "");
		assertTrue(pageUrl(next).contains("\"server\":\"s9\""));
	}

	@Test
	public void sdValuesSurviveARestart() throws Exception {
		page(login("u1"), "SetSDValue", "[\"last_account\",\"a1\"]", "s");
		assertEquals("{}", answer("s"));
		// A second AppActivity built in the same process, so the SD value must come back from
		// storage rather than memory.
		Robolectric.buildActivity(AppActivity.class).setup();
		page(login("u1"), "GetSDValue", "[\"last_account\"]", "g");
		assertEquals("{\"v\":\"a1\"}", answer("g"));
	}

	@Test
	public void registerAllReportsTheNewAccount() throws Exception {
		// Waits for the first track, so the one RegisterAll sends is at index 1.
		waitFor(() -> StandInServers.tracks.size() == 1);
		page(login("u1"), "RegisterAll", "[\"a1\"]", "r");
		waitFor(() -> StandInServers.tracks.size() == 2);
		assertEquals("resgister", StandInServers.tracks.get(1).getString("what"));
		assertEquals("register a1", ReYunTrack.events.get(1));
		assertEquals("{}", answer("r"));
	}

	@Test
	public void userCenterOpensItsPageAndHandsItsResultToTheGame() throws Exception {
		PageView login = login("u1");
		// Remove takes down the login page, so the next active tab is the one UserCenter opens.
		page(login, "Remove", null, null);
		JALLALIN.UserCenter(listener);
		waitFor(() -> window().getActiveTab() != null);
		PageView center = window().getActiveTab();
		assertTrue(pageUrl(center).matches("file:.*/fhqy/+usercenter.html"));
		page(center, "CallListener", "[\"UserCenter\",\"{\\\"action\\\":\\\"logout\\\"}\"]", null);
		// Index 0 holds the login result that login() produced.
		assertEquals("logout", results.get(1).getString("action"));
	}
}
