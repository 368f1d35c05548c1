package com.jallalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallalin.SdkConfig;
import com.jallalin.SdkTestCase;
import com.jallalin.action.webview.PageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServers;

public class ResourceCacheTest extends SdkTestCase {

	private static File cached(String path) {
		// The path is relative to the cache root; "" gives the root itself.
		return new File(ActivityHolder.getStorage().getStoragePath() + SdkConfig.cacheDirName + path);
	}

	@Test
	public void aCachedTemplateLoadsWithoutTheServerAndUpdatesAfresh() throws Exception {
		PageView login = login("u1");
		File page = cached("fhqy/login.html");
		// Overwriting login.html with "old" lets the later comparison prove that UpdateCache
		// rewrote it.
		Files.write(page.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		// With the servers down, pay.html can only come from the files already cached.
		StandInServers.stop();
		page(login, "OpenWindow", "[\"Pay\",\"cache://fhqy/pay.html\",\"\"]", null);
		waitFor(() -> window().getActiveTab() != login);
		assertTrue(pageUrl(window().getActiveTab()).matches("file:.*/fhqy/+pay.html"));

		StandInServers.start();
		page(login, "UpdateCache", "[\"fhqy\"]", "u");
		waitFor(() -> answer("u") != null);
		assertEquals("{}", answer("u"));
		assertEquals(new String(Files.readAllBytes(new File("stubs/templates/fhqy/login.html").toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));

		page(login, "RemoveCache", "[\"fhqy\"]", "r");
		assertEquals("{}", answer("r"));
		assertFalse(cached("fhqy").exists());
	}

	@Test
	public void aFailedDownloadLeavesThePageAndTellsTheUser() throws Exception {
		PageView login = login("u1");
		page(login, "OpenWindow", "[\"Gone\",\"cache://nosuch/login.html\",\"\"]", null);
		// The unknown template fails to download: login stays the only page, the user gets a
		// network-failure toast and no folder is left behind.
		waitFor(() -> window().getActiveTab() == login && login.isShowing());
		assertEquals(1, window().getContainer().getChildCount());
		assertEquals("页面加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(cached("nosuch").exists());
	}

	@Test
	public void anEntryThatEscapesTheCacheIsSkipped() throws Exception {
		File zip = File.createTempFile("tpl", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// One entry in a subfolder, one whose "../" points above the root, and one at the top
			// level.
			for (String name : new String[] {"t/ok.html", "../evil.html", "top.html"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.getBytes(StandardCharsets.UTF_8));
			}
		}
		File root = cached("");
		root.mkdirs();
		String[] ready = new String[1];
		// The arguments are the loading dialog, the ready callback, the unpack root with a
		// trailing slash, and the path handed to the callback once unpacking is done.
		new ZipDownloadCallback(new LoadingDialog(activity), path -> ready[0] = path, root.getPath() + "/", root.getPath() + "/t")
				.onDownloaded(zip.getPath());
		waitFor(() -> ready[0] != null);
		assertEquals(root.getPath() + "/t", ready[0]);
		assertTrue(cached("t/ok.html").exists());
		assertTrue(cached("top.html").exists());
		// "../evil.html" would resolve into the root's parent folder, and it must not appear
		// there.
		assertFalse(new File(root.getParentFile(), "evil.html").exists());
	}

	@Test
	public void aBrokenArchiveClosesTheDialogAndIsAnError() throws Exception {
		File zip = File.createTempFile("tpl", ".zip");
		Files.write(zip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
		LoadingDialog dialog = new LoadingDialog(activity);
		// The dialog is shown first so that the check can prove the callback closes it on failure.
		dialog.show();
		String[] ready = new String[1];
		new ZipDownloadCallback(dialog, path -> ready[0] = path, cached("").getPath() + "/", cached("t").getPath())
				.onDownloaded(zip.getPath());
		waitFor(() -> ready[0] != null);
		assertEquals("error", ready[0]);
		assertFalse(dialog.isShowing());
	}
}
