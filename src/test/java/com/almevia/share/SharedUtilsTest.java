/*
 * Tests SharedUtils and SelfUtils: function flags, help and advice pages opened in the app's web
 * dialog, the store link, the game name, the price table and the language list.
 */
package com.almevia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.almevia.p16.haodong_fhqy.R;
import com.almevia.self.SelfUtils;
import com.jallalin.SdkTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SharedUtilsTest extends SdkTestCase {

	@Test
	public void functionFlagsFollowTheirMethods() {
		// 1 means open, 0 means closed, and -1 means the name is not known.
		assertEquals(1, SharedUtils.isFunctionOpen("jedi_flash"));
		assertEquals(0, SharedUtils.isFunctionOpen("rateApp"));
		assertEquals(0, SelfUtils.isFunctionOpen("chargeDiscount"));
		assertEquals(-1, SharedUtils.isFunctionOpen("unknown"));
	}

	@Test
	public void helpAndAdvicePagesOpenInTheApp() throws Exception {
		JSONObject params = new JSONObject("{\"isAdvice\":true,\"sid\":3,\"uid\":42,\"uname\":\"n\",\"curVersion\":\"1.2\","
				+ "\"ulevel\":9,\"vip\":1,\"ustate\":0,\"lang\":\"zh_cn\"}");
		SharedUtils.openHelpAdviceUrl(params.toString());
		// The URL is read from the WebView in the latest dialog, which uses the same layout as the
		// in-app page dialog.
		String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.my_webview)).getLastLoadedUrl();
		// The query parameters must appear in this order right after the help page URL.
		assertTrue(url.startsWith(SharedUtils.getKefuPageUrl() + "?type=7&pid=p16&pltid=0&sid=3&uid=42&uname=n&uversion=1.2"));
		assertTrue(url.contains("&platform=c2002&"));

		// With isAdvice false the other parameters stay the same, but a different base page is
		// opened.
		params.put("isAdvice", false);
		SharedUtils.openHelpAdviceUrl(params.toString());
		url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.my_webview)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://game-server.example/jedi_kefu/client/main.php?pid=p16"));
	}

	@Test
	public void theStoreTheNameAndThePricesComeFromTheApp() throws Exception {
		SharedUtils.openPlatformStoreUrl();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.almevia.p16.haodong_fhqy", intent.getDataString());

		assertEquals("FHQY", SharedUtils.getGameName());
		JSONObject prices = new JSONObject(SharedUtils.getPriceInfo());
		// The first price entry is a three-number array, and the gift table lists 34 prices.
		assertEquals("[30,2,300]", prices.getJSONArray("price").getJSONArray(0).toString());
		assertEquals(34, prices.getJSONObject("gift").getJSONArray("price").length());
		// The first entry of the language list carries its display name at index 1.
		assertEquals("简体中文", new JSONArray(SelfUtils.getLanguageMap()).getJSONArray(0).getString(1));
	}
}
