/*
 * Checks the payment path. Order opens pay.html with init params built from its arguments and
 * reports "startpay". The page's CallListener Pay result reaches the game listener, ReYun and a
 * "payment" track. Each pay command answers the page with its channel's status and message. The
 * paid flags on PayTask, UPPayAssistEx and WXPayApi, and JsBridge.alipayInstalled, are static, so
 * they outlive a test unless reset.
 */
package com.jallalin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.jallalin.JALLALIN;
import com.jallalin.SdkTestCase;
import com.jallalin.action.pay.PayResult;
import com.jallalin.action.webview.PageView;
import com.jallalin.bridge.JsBridge;
import com.reyun.sdk.ReYunTrack;
import com.tencent.mm.sdk.WXPayApi;
import com.unionpay.UPPayAssistEx;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServers;

public class PaymentTest extends SdkTestCase {

	@After
	public void unpaid() {
		// Restores the unpaid, Alipay-installed state so the next test starts from the same
		// answers.
		PayTask.setPaid(false);
		UPPayAssistEx.setPaid(false);
		WXPayApi.setPaid(false);
		JsBridge.alipayInstalled = true;
	}

	private PageView payPage() throws Exception {
		// Lets the first track arrive so startpay lands at index 1 and payment at index 2.
		waitFor(() -> StandInServers.tracks.size() == 1);
		PageView login = login("u1");
		page(login, "Remove", null, null);
		// The amount 6.0 reaches the page as the string "6.0", and the extra map reaches it as the
		// JSON string {"k":"v"}.
		JALLALIN.Order(6.0, "礼包", "60钻石", "o1", "http://game-server.example/notify", "s1", "p1",
				Collections.singletonMap("k", "v"), listener);
		waitFor(() -> window().getActiveTab() != null);
		return window().getActiveTab();
	}

	@Test
	public void anOrderOpensThePayPageAndItsResultReachesTheGameAndTheReports() throws Exception {
		PageView pay = payPage();
		assertTrue(pageUrl(pay).matches("file:.*/fhqy/+pay.html"));
		shadowOf(pay.getWebView()).getWebViewClient().onPageFinished(pay.getWebView(), "");
		// Strips the JS prefix and the trailing semicolon, leaving the params object:
		// "javascript:window._SDK_INIT_PARAMS={...};" becomes "{...}".
		JSONObject params = new JSONObject(pageUrl(pay).replaceAll("^javascript:window._SDK_INIT_PARAMS=|;$", ""));
		assertEquals("o1", params.getString("Code"));
		assertEquals("6.0", params.getString("Amount"));
		assertEquals("{\"k\":\"v\"}", params.getString("Ext"));
		waitFor(() -> StandInServers.tracks.size() == 2);
		assertEquals("startpay", StandInServers.tracks.get(1).getString("what"));
		assertEquals("u1", StandInServers.tracks.get(1).getJSONObject("other_params").getString("game_user_id"));

		// The params are a JSON array whose second element is itself the result, encoded as a JSON
		// string.
		page(pay, "CallListener", "[\"Pay\",\"{\\\"code\\\":\\\"o1\\\",\\\"amount\\\":\\\"6.0\\\"}\"]", null);
		// Index 0 is the login result.
		assertEquals("o1", results.get(1).getString("code"));
		assertEquals("payment o1 alipay RMB 6.0", ReYunTrack.events.get(1));
		waitFor(() -> StandInServers.tracks.size() == 3);
		JSONObject payment = StandInServers.tracks.get(2);
		assertEquals("payment", payment.getString("what"));
		assertEquals("u1", payment.getJSONObject("other_params").getString("game_user_id"));
	}

	@Test
	public void alipayPaysOnAWorkerThreadAndAnswersThePage() throws Exception {
		PageView pay = payPage();
		page(pay, "Alipay", "[\"order-info\"]", "a1");
		// Alipay answers from a worker thread that posts to the main looper, so the answer is
		// awaited rather than read at once.
		waitFor(() -> answer("a1") != null);
		// While PayTask is unpaid it gives 6001, which the page receives as a failure message.
		assertEquals("{\"status\":\"6001\",\"message\":\"支付失败\"}", answer("a1"));
		PayTask.setPaid(true);
		page(pay, "Alipay", "[\"order-info\"]", "a2");
		waitFor(() -> answer("a2") != null);
		assertEquals("{\"status\":\"9000\",\"message\":\"支付成功\"}", answer("a2"));

		JsBridge.alipayInstalled = false;
		page(pay, "Alipay", "[\"order-info\"]", "a3");
		assertEquals("请安装支付宝后再进行支付", ShadowToast.getTextOfLatestToast());
		// With Alipay marked as not installed, a toast asks the user to install it and no callback
		// is ever sent.
		assertNull(answer("a3"));
	}

	@Test
	public void payResultsReadAlipaysFormatAndPendingAndCheckResultsHaveTheirOwnAnswers() {
		// Pairs are key={value} joined by ";". A ";" inside braces stays in the value, so the memo
		// keeps "处理中;请稍候" whole.
		PayResult result = new PayResult("resultStatus={8000};memo={处理中;请稍候};result={x}");
		assertEquals("8000", result.status);
		assertEquals("处理中;请稍候", result.memo);
		assertNull(new PayResult("garbage").status);

		JSONObject[] answered = new JSONObject[1];
		// Only the callback is given; it captures the JSON that the handler answers with.
		AlipayAction host = new AlipayAction(null, null, new com.jallalin.core.ActionCallback() {
			public void onError(String error) {
			}

			public void onSuccess(JSONObject data) {
				answered[0] = data;
			}
		}, null);
		PayResultHandler handler = new PayResultHandler(host);
		// Message what 1 carries Alipay's raw result string; its 8000 status gets a "result being
		// confirmed" message.
		handler.handleMessage(Message.obtain(handler, 1, "resultStatus={8000};memo={};result={}"));
		assertEquals("{\"status\":\"8000\",\"message\":\"支付结果确认中\"}", answered[0].toString());
		// Message what 2 carries a check result, answered with status -1 and the value printed
		// into the message.
		handler.handleMessage(Message.obtain(handler, 2, true));
		assertEquals("{\"status\":\"-1\",\"message\":\"检查结果为：true\"}", answered[0].toString());
	}

	@Test
	public void eachPayChannelAnswersThePageWithItsStatus() throws Exception {
		PageView pay = payPage();
		// While WXPayApi is unpaid, all four WeChat-style commands answer -2, user cancelled. The
		// channel names double as distinct callback names.
		for (String channel : new String[] {"Weixinpay", "Xqtwxpay", "Wftwxpay", "Zwxwxpay"}) {
			page(pay, channel, "[\"prepay-1\"]", channel);
			assertEquals("{\"status\":\"-2\",\"message\":\"用户取消支付\"}", answer(channel));
		}
		WXPayApi.setPaid(true);
		page(pay, "Weixinpay", "[\"prepay-1\"]", "w1");
		assertEquals("{\"status\":\"0\",\"message\":\"支付成功\"}", answer("w1"));
		// An empty prepay id gives -1 even after setPaid(true).
		page(pay, "Weixinpay", "[\"\"]", "w2");
		assertEquals("{\"status\":\"-1\",\"message\":\"支付失败\"}", answer("w2"));

		page(pay, "Uppay", "[\"tn-1\"]", "u1");
		assertEquals("{\"status\":\"cancel\",\"message\":\"用户取消支付\"}", answer("u1"));
		UPPayAssistEx.setPaid(true);
		page(pay, "Uppay", "[\"tn-1\"]", "u2");
		assertEquals("{\"status\":\"success\",\"message\":\"支付成功\"}", answer("u2"));
		// Uppay uses word statuses; with no tn in the array it answers "fail".
		page(pay, "Uppay", "[]", "u3");
		assertEquals("{\"status\":\"fail\",\"message\":\"支付失败\"}", answer("u3"));
	}
}
