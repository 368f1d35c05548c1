package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.almevia.share.SharedUtils;
import com.jallalin.JALLALIN;
import com.jallalin.SDKListener;
import com.jallalin.action.webview.PageView;
import com.jallalin.bridge.JsBridge;
import com.jallalin.action.webview.BrowserDialog;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServers;

/**
 * The README's start: AppActivity under Robolectric with the stand-in servers running, then the
 * game's part (its Lua scripts and engine can't be had here), printing what comes back. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/**
	 * Every SDK callback just prints its JSON, so results show as "<- {...}" lines in the order
	 * they arrive.
	 */
	private static final SDKListener PRINT = json -> System.out.println("  <- " + json);

	@Test
	public void play() throws Exception {
		StandInServers.start();
		try {
			// Granted before setup(), so anything that checks READ_PHONE_STATE while the activity
			// starts finds it held.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			System.out.println("start AppActivity (JALLALIN.init)");
			Robolectric.buildActivity(AppActivity.class).setup();
			// The startup requests run on worker threads, so only polling shows when the first
			// track report has arrived.
			run(() -> StandInServers.tracks.size() > 0);
			System.out.println("  SDK server got the startup log: " + StandInServers.logs.size() + ", track server got: " + StandInServers.tracks);
			System.out.println("ChannelID " + JALLALIN.ChannelID() + ", AppID " + JALLALIN.AppID() + ", Version " + JALLALIN.Version());

			System.out.println("Login");
			JALLALIN.Login(PRINT);
			// The login page counts as open once the active tab's last loaded URL is a file: URL.
			run(() -> window().getActiveTab() != null && url(window().getActiveTab()).startsWith("file:"));
			PageView login = window().getActiveTab();
			System.out.println("  login page: " + url(login));
			System.out.println("  the page answers: _Listener('Login', {gameuserid: 'player1'}), _SDK('Remove')");
			// The params are a JSON array of the listener name and that listener's JSON as a
			// string, so the inner JSON is escaped twice: once inside the string and once in Java.
			send(login, "CallListener", "[\"Login\",\"{\\\"gameuserid\\\":\\\"player1\\\"}\"]");
			send(login, "Remove", null);

			System.out.println("Order 6.0 60钻石");
			JALLALIN.Order(6.0, "60钻石", "60钻石", "order-1", "http://game-server.example/notify", "s1", "player1", null, PRINT);
			run(() -> window().getActiveTab() != null && url(window().getActiveTab()).startsWith("file:"));
			System.out.println("  pay page: " + url(window().getActiveTab()));
			// The order adds another track entry, and the newest one is printed.
			run(() -> StandInServers.tracks.size() > 1);
			System.out.println("  track server got: " + StandInServers.tracks.get(StandInServers.tracks.size() - 1));
			System.out.println("  the player cancels: _SDK('Remove')");
			send(window().getActiveTab(), "Remove", null);

			System.out.println("Exit");
			JALLALIN.Exit(PRINT);

			System.out.println("SharedUtils.getGameName() " + SharedUtils.getGameName());
			System.out.println("SharedUtils.isFunctionOpen(\"jedi_flash\") " + SharedUtils.isFunctionOpen("jedi_flash"));
			System.out.println("SharedUtils.getKefuPageUrl() " + SharedUtils.getKefuPageUrl());
			System.out.println("SharedUtils.getLanguageMap() " + SharedUtils.getLanguageMap());
		} finally {
			StandInServers.stop();
		}
	}

	private static BrowserDialog window() {
		// Re-read on each call rather than cached, because a step may open or close pages between
		// calls.
		return (BrowserDialog) JsBridge.getInstance().getPageManager();
	}

	private static String url(PageView page) {
		// Robolectric's shadow records the last loadUrl argument. Before any load it is null, and
		// that is turned into "" so the startsWith checks don't throw.
		String url = shadowOf(page.getWebView()).getLastLoadedUrl();
		return url == null ? "" : url;
	}

	/** What the page's _SDK(command, params) sends. */
	private static void send(PageView page, String command, String params) throws Exception {
		// URLEncoder writes spaces as "+", and these become "%20" so that decoding gives spaces
		// back. For example, ["a b"] becomes %5B%22a%20b%22%5D.
		page.getWebView().loadUrl("hodo://" + command + (params == null ? "" : "?" + URLEncoder.encode(params, "UTF-8").replace("+", "%20")));
	}

	private static void run(BooleanSupplier until) throws InterruptedException {
		// Polls at most 500 times with 10 ms sleeps, about five seconds plus looper work. On
		// timeout it returns without failing, so the next print shows the missing state.
		for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs the tasks posted by the step that satisfied the condition.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
