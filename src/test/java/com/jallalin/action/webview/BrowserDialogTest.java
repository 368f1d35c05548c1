/*
 * Exercises the BrowserDialog window that holds the SDK's pages. A title bar appears only when a
 * child page is stacked on another, and shows that page's title and loading progress. Its back and
 * close buttons take down a page or the whole window. JS alert, confirm and prompt open native
 * dialogs whose buttons and Back key answer the page. The Back, Reload, Close and Remove page
 * commands reshape the stack. The bar's layout is read by child index: the container's parent
 * holds the bar at 0, and the bar holds back, title and close at 0, 1 and 2.
 */
package com.jallalin.action.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;
import android.widget.TextView;

import com.jallalin.JALLALIN;
import com.jallalin.SdkTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BrowserDialogTest extends SdkTestCase {

	/**
	 * The data is put raw inside a JSON string, so any quotes in it must already be escaped, as
	 * the pay.html case does.
	 */
	private PageView openChild(PageView parent, String url, String data) throws Exception {
		page(parent, "OpenWindow", "[\"Help\",\"" + url + "\",\"" + data + "\"]", "open");
		waitFor(() -> window().getActiveTab() != parent);
		return window().getActiveTab();
	}

	/**
	 * Both key down and key up are sent because a dialog acts on Back only after the down it
	 * tracked is followed by the up.
	 */
	private static void pressBack(AlertDialog dialog) {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theWindowShowsPagesTitlesProgressAndItsButtons() throws Exception {
		PageView login = login("u1");
		ViewGroup titleBar = (ViewGroup) window().getContainer().getParent();
		View bar = titleBar.getChildAt(0);
		assertTrue(window().isShowing());
		// With only the login page open, the bar stays hidden.
		assertEquals(View.GONE, bar.getVisibility());

		PageView help = openChild(login, "http://game-server.example/help", "");
		// The child page keeps a link to its parent page, and the parent is hidden while the child
		// shows.
		assertSame(login, help.getParentPage());
		assertTrue(help.isShowing());
		assertFalse(login.isShowing());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("{}", answer("open"));

		WebChromeDialogClient chrome = (WebChromeDialogClient) shadowOf(help.getWebView()).getWebChromeClient();
		chrome.onReceivedTitle(help.getWebView(), "帮助");
		assertEquals("帮助", ((TextView) ((ViewGroup) bar).getChildAt(1)).getText().toString());
		// Below 100 the progress bar shows the value; at 100 it hides.
		chrome.onProgressChanged(help.getWebView(), 40);
		assertEquals(View.VISIBLE, window().getProgressBar().getVisibility());
		assertEquals(40, window().getProgressBar().getProgress());
		chrome.onProgressChanged(help.getWebView(), 100);
		assertEquals(View.GONE, window().getProgressBar().getVisibility());

		((ViewGroup) bar).getChildAt(0).performClick();
		// The bar's back button removes the help page: the container drops to one child, login
		// shows again and help's WebView is destroyed.
		waitFor(() -> window().getContainer().getChildCount() == 1);
		assertSame(login, window().getActiveTab());
		assertTrue(login.isShowing());
		assertTrue(shadowOf(help.getWebView()).wasDestroyCalled());

		((ViewGroup) bar).getChildAt(2).performClick();
		// The bar's close button hides the whole window.
		assertFalse(window().isShowing());
	}

	@Test
	public void jsDialogsAnswerThePage() throws Exception {
		PageView login = login("u1");
		WebChromeDialogClient chrome = (WebChromeDialogClient) shadowOf(login.getWebView()).getWebChromeClient();
		boolean[] confirmed = new boolean[3];
		// Each JsResult reports to its receiver when answered; the arrays record what the page
		// would get.
		JsResult alert = new JsResult(r -> confirmed[0] = r.getResult());
		chrome.onJsAlert(login.getWebView(), "", "已登录", alert);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(confirmed[0]);

		chrome.onJsConfirm(login.getWebView(), "", "退出?", new JsResult(r -> confirmed[1] = r.getResult()));
		// The negative button answers the confirm with false.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(confirmed[1]);

		String[] typed = new String[1];
		JsPromptResult prompt = new JsPromptResult(r -> typed[0] = ((JsPromptResult) r).getStringResult());
		chrome.onJsPrompt(login.getWebView(), "", "名字", "n0", prompt);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt's default text is shown in an EditText set as the dialog's view, and the
		// positive button answers with the edited text.
		EditText edit = (EditText) shadowOf(dialog).getView();
		assertEquals("n0", edit.getText().toString());
		edit.setText("n1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("n1", typed[0]);

		// a keyboard types into the prompt; Back answers each dialog once and closes it
		prompt = new JsPromptResult(r -> { });
		chrome.onJsPrompt(login.getWebView(), "", "名字", "", prompt);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		boolean[] typedKey = new boolean[1];
		// The listener on the edit view records a typed key, showing that keys reach the field
		// rather than being taken by the dialog.
		shadowOf(dialog).getView().setOnKeyListener((view, keyCode, event) -> typedKey[0] = true);
		shadowOf(dialog).getView().requestFocus();
		idle();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(typedKey[0]);
		pressBack(dialog);
		assertTrue(shadowOf(prompt).wasCancelled());
		JsResult confirm = new JsResult(r -> { });
		chrome.onJsConfirm(login.getWebView(), "", "退出?", confirm);
		pressBack(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(confirm).wasCancelled());
		int[] answers = new int[1];
		// The counter proves that Back answers the alert exactly once, not once per key event.
		chrome.onJsAlert(login.getWebView(), "", "已登录", new JsResult(r -> answers[0]++));
		pressBack(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, answers[0]);
	}

	@Test
	public void windowCommandsOpenCloseGoBackReloadAndRemove() throws Exception {
		PageView login = login("u1");
		PageView child = openChild(login, "cache://fhqy/pay.html", "{\\\"Amount\\\":\\\"6\\\"}");
		shadowOf(child.getWebView()).getWebViewClient().onPageFinished(child.getWebView(), "");
		assertTrue(pageUrl(child).contains("\"Amount\":\"6\""));
		assertTrue(pageUrl(child).contains("\"Template\":\"fhqy\""));

		// Back from the child returns to its parent page.
		page(child, "Back", null, null);
		waitFor(() -> login.isShowing());
		assertSame(login, window().getActiveTab());

		page(login, "Reload", null, "r");
		// Reload runs WebView.reload exactly once.
		assertEquals(1, shadowOf(login.getWebView()).getReloadInvocations());
		PageView closing = openChild(login, "cache://fhqy/pay.html", "");
		page(closing, "Close", null, null);
		// Close detaches the page from its parent view and leaves the login page showing.
		waitFor(() -> closing.getParent() == null);
		assertNull(closing.getParent());
		assertTrue(login.isShowing());

		page(login, "Back", null, null);
		// the title bar's back button while the page still leaves removes it for good
		((ViewGroup) ((ViewGroup) window().getContainer().getParent()).getChildAt(0)).getChildAt(0).performClick();
		// The window hides only after the removal has run on the main looper.
		waitFor(() -> !window().isShowing());
		assertFalse(window().isShowing());
		assertTrue(shadowOf(login.getWebView()).wasDestroyCalled());

		// A new login shows the window again; Remove then hides it and leaves no active tab.
		page(login("u1"), "Remove", null, null);
		assertFalse(window().isShowing());
		assertNull(window().getActiveTab());
	}
}
