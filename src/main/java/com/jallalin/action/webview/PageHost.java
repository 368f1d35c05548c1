package com.jallalin.action.webview;

import java.util.Map;

/**
 * <p>
 * 对浏览器容器对象的抽象
 */
public interface PageHost {

	/**
	 * <p>
	 * 获得页面Scope加载时JS Scope的参数
	 * 
	 * @return
	 */
	public Map getJsParams();

	/**
	 * <p>
	 * 获得管理此页面的PageManager
	 * 
	 * @return
	 */
	public PageManager getPageManager();

	/**
	 * <p>
	 * 获得当前页面对应的WebView控件
	 * 
	 * @return
	 */
	public ContentWebView getWebView();

	/**
	 * <p>
	 * 调整页面是否全屏
	 * 
	 * @param fullscreen
	 */
	public void setFullScreen(boolean fullscreen);
}
