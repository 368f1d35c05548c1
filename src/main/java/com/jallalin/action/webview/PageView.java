/*
 * A layout, hidden by default, that holds one ContentWebView plus the state a page needs: its
 * parent page, a pending URL, its full-screen flag and extra JS parameters. It is the PageHost of
 * its WebView, so the view's scheme routing calls setFullScreen here, which stores the flag and
 * forwards it to the PageManager. animateIn and animateOut use the DIALOG_ANIMATION pair.
 * ShowAnimationListener calls show when the enter animation starts, and HideAnimationListener
 * calls hide when the exit ends. show and openUrl hand the pending URL to the manager's loadUrl
 * rather than to the WebView.
 */
package com.jallalin.action.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 浏览器视图（管理WebView）
 */
public class PageView extends LinearLayout implements PageHost {

	/**
	 * Built on the first animateIn call and reused afterwards.
	 */
	private Animation showAnimation;
	private PageView parentPage;
	private String pageTag;
	private boolean fullScreen = false;
	private PageManager pageManager;
	private ContentWebView webView;
	private Map extraParams;
	/**
	 * Built on the first animateOut call and reused, but its listener is replaced on every call.
	 */
	private Animation hideAnimation;
	private String pendingUrl;

	/**
	 * <p>
	 * 构造一个page对象（网页内容）
	 * 
	 * @param context
	 * @param pageTag
	 *            <b>page</b>的标记
	 * @param extraParams
	 *            额外要插入到网页内的<b>JS</b>的参数
	 * @param pageManager
	 *            管理此WebView的PageManager对象
	 */
	public PageView(Context context, String pageTag, Map extraParams,
			PageManager pageManager) {
		super(context);
		// 记录标记，用于以后识别
		this.pageTag = pageTag;
		// 记录PageManager作用域
		this.pageManager = pageManager;
		// 记录JS参数
		this.extraParams = extraParams;
		// 创建自身的布局
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The same MATCH_PARENT params object is also given to the WebView, so both fill the page.
		this.setLayoutParams(lParams);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.TRANSPARENT);
		// 以标记作为Tag
		this.setTag(this.pageTag);
		// 默认是隐藏的:{@link PageView#show}
		this.setVisibility(View.GONE);

		// 创建一个WebView
		this.webView = new ContentWebView(this.getContext(), this);
		this.webView.setLayoutParams(lParams);
		// 将WebView加入当前布局
		this.addView(this.webView);
	}

	/**
	 * <p>
	 * 显示网页内容
	 */
	public final void show() {
		// 设置页面显示等于显示PageView
		this.setVisibility(View.VISIBLE);
		// Before any openUrl call, pendingUrl is null and is passed on as null.
		this.pageManager.loadUrl(this.pendingUrl);
		// 设置是否为全屏显示
		this.pageManager.setFullScreen(this.fullScreen);
	}

	/**
	 * <p>
	 * 动画显示网页内容
	 * 
	 * @param listener
	 *            动画监听器
	 */
	public final void animateIn(Animation.AnimationListener listener) {
		// Only the listener from the first call is attached. Later calls restart the existing
		// animation with the ShowAnimationListener built on that first call.
		if (this.showAnimation == null) {
			// 定义一个动画对像，然后调用WebView所包含这个布局的动画
			this.showAnimation = AnimationBuilder
					.builder(AnimationBuilder.DIALOG_ANIMATION)[1];
			// 为此动画对象设定一个监听器
			this.showAnimation.setAnimationListener(new ShowAnimationListener(
					this, listener));
		} else {
			// 启动动画
			this.showAnimation.start();
		}
		this.startAnimation(this.showAnimation);
	}

	public final void setParentPage(PageView parentPage) {
		this.parentPage = parentPage;
	}

	public final void loadUrl(String url) {
		this.webView.loadUrl(url);
	}

	/**
	 * <p>
	 * 配置是否有标题状态栏
	 */
	@Override
	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		// show reapplies the stored flag, so a page that becomes visible again restores its own
		// full-screen state.
		this.pageManager.setFullScreen(this.fullScreen);
	}

	public final void hide() {
		this.setVisibility(View.GONE);
	}

	/**
	 * <p>
	 * 动画隐藏网页内容
	 * 
	 * @param listener
	 *            动画监听器
	 * 
	 */
	public final void animateOut(Animation.AnimationListener listener) {
		if (this.hideAnimation == null) {
			this.hideAnimation = AnimationBuilder
					.builder(AnimationBuilder.DIALOG_ANIMATION)[0];
		} else {
			this.hideAnimation.start();
		}
		// A new HideAnimationListener is attached on every call, so the latest listener argument
		// is the one notified.
		this.hideAnimation.setAnimationListener(new HideAnimationListener(
				this, listener));
		this.startAnimation(this.hideAnimation);
	}

	/**
	 * <p>
	 * 记录URL，页面正在显示时立即交给管理器
	 * 
	 * @param url
	 */
	public final void openUrl(String url) {
		this.pendingUrl = url;
		// While hidden, only the URL is stored, and show hands it to the manager later.
		// WebChromeDialogClient.onReceivedTitle also calls this, passing the page title.
		if (this.isShowing()) {
			this.pageManager.loadUrl(this.pendingUrl);
		}
	}

	public final boolean isShowing() {
		// Only VISIBLE counts as showing. GONE, set by the constructor or hide, and INVISIBLE both
		// count as not showing.
		return this.getVisibility() == View.VISIBLE;
	}

	/**
	 * <p>
	 * 获取管理器对象实例
	 * 
	 * @return
	 */
	@Override
	public final PageManager getPageManager() {
		return this.pageManager;
	}

	/**
	 * <p>
	 * 获取web对象实例
	 * 
	 * @return
	 */
	@Override
	public final ContentWebView getWebView() {
		return this.webView;
	}

	public final void removeFromContainer() {
		LinearLayout container = this.pageManager.getContainer();
		// Removes this page from the manager's container, not from whatever other parent it may
		// have.
		container.removeView(this);
	}

	public final PageView getParentPage() {
		return this.parentPage;
	}

	/**
	 * <p>
	 * 获得页面加载附加的其他参数
	 * 
	 * @return
	 */
	@Override
	public final Map getJsParams() {
		// Builds a fresh map on each call, with bridge parameters first and then extraParams, so
		// extra keys win. Bridge {a:1,b:2} with extra {b:3} gives {a:1,b:3}. extraParams must be
		// non-null, because putAll(null) throws.
		Map params = new HashMap();
		params.putAll(this.pageManager.getBridge().getParams());
		params.putAll(this.extraParams);
		return params;
	}

	/**
	 * 暂停Webview 支持暂停所有WebView内核的布局、解析、JavaScript定时器等行为。
	 */
	public final void pauseWebView() {
		this.webView.pauseTimers();
	}

	/**
	 * 恢复所有WebView内核的布局、解析、JavaScript定时器等行为。
	 */
	public final void resumeWebView() {
		this.webView.resumeTimers();
	}

}
