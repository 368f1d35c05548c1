/*
 * Hosts a set of PageView pages in one full-screen dialog, with a title bar and a hidden progress
 * bar above a container. showPage adds a page on first use, hides the others and opens the dialog
 * if it is not showing. removePage, popPage and bindTabClose take a page away through an animation
 * listener, while closeAll clears everything at once. callNative turns a page's request into a
 * Host.request whose answer goes back to that page's ContentWebView.
 */
package com.jallalin.action.webview;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallalin.core.Host;

import java.net.URI;
import java.util.Map;

/**
 * <p>
 * 全屏浏览器窗口：标题栏（返回、标题、关闭）、进度条和page容器
 */
public final class BrowserDialog extends Dialog implements PageManager {

	/**
	 * Each construction replaces this reference with the newest dialog, and closeAll does not
	 * reset it.
	 */
	static BrowserDialog instance = null;

	private final Host bridge;
	private final LinearLayout titleBar;
	private final TextView titleView;
	private final ProgressBar progressBar;
	private final LinearLayout container;
	/**
	 * The page last passed to showPage. It is null before any page is shown and after closeAll.
	 */
	private PageView activeTab = null;

	public BrowserDialog(Host host) {
		// The full-screen theme gives the dialog the whole screen, so the custom titleBar is the
		// only header.
		super(host.getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
		this.bridge = host;
		instance = this;
		// The dialog is not cancelable, so the back key does not dismiss it. Closing goes through
		// the buttons' listeners or closeAll.
		setCancelable(false);

		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);

		titleBar = new LinearLayout(getContext());
		titleBar.setBackgroundColor(0xFF303F9F);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		Button backButton = new Button(getContext());
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = new TextView(getContext());
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		Button closeButton = new Button(getContext());
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new CloseClickListener(this));
		titleBar.addView(backButton);
		// Zero width with weight 1 lets the title take all the space left between the two buttons.
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		titleBar.addView(closeButton);

		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);

		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);

		root.addView(titleBar);
		root.addView(progressBar);
		// Zero height with weight 1 gives the container whatever height the title bar and progress
		// bar leave.
		root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	public final LinearLayout getContainer() {
		return container;
	}

	public final ProgressBar getProgressBar() {
		return progressBar;
	}

	public final PageView getActiveTab() {
		return activeTab;
	}

	/**
	 * 显示page（首次时加入容器并打开窗口），隐藏其他page
	 */
	@Override
	public final void showPage(PageView page) {
		// A page with no parent is new to this dialog and is added once. A page already in the
		// container is only shown again.
		if (page.getParent() == null) {
			container.addView(page);
		}
		// The cast below treats every child as a PageView, which holds because showPage is the
		// only method here that adds to the container.
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i) != page) {
				((PageView) container.getChildAt(i)).hide();
			}
		}
		activeTab = page;
		// The dialog opens only on the first showPage after construction or after closeAll has
		// dismissed it.
		if (!isShowing()) {
			show();
		}
		page.animateIn(new EmptyAnimationListener(this));
	}

	/**
	 * 显示page的标题
	 */
	@Override
	public final void loadUrl(String url) {
		titleView.setText(url);
	}

	@Override
	public final void callNative(String module, String action, Map params, PageView page) {
		// Values go in the map's iteration order, and Action matches them to getParamNames by
		// position.
		String[] values = (String[]) params.values().toArray(new String[0]);
		ContentWebView webView = page.getWebView();
		bridge.request(page, module, values, new JsCallbackListener(webView, URI.create("hodo://" + module + "#" + action), webView));
	}

	/**
	 * 网页显示标题栏，模板自身的页面隐藏它
	 */
	@Override
	public final void setFullScreen(boolean fullScreen) {
		titleBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
	}

	@Override
	public final Host getBridge() {
		return bridge;
	}

	@Override
	public final void removePage(PageView page) {
		page.animateOut(new PageRemoveAnimationListener(this, page));
	}

	@Override
	public final void popPage() {
		// Does nothing when no page is active.
		if (activeTab != null) {
			activeTab.animateOut(new PageSwitchAnimationListener(this, activeTab));
		}
	}

	/**
	 * 返回键：关闭活动page，回到父page
	 */
	public final void bindTabClose(PageView page) {
		if (page != null) {
			page.animateOut(new PageRemoveAnimationListener(this, page));
		}
	}

	/**
	 * 关闭键：关闭窗口
	 */
	public final void goBack() {
		closeAll();
	}

	@Override
	public final void closeAll() {
		// After this, the next showPage re-adds its page and shows the dialog again.
		container.removeAllViews();
		activeTab = null;
		dismiss();
	}
}
