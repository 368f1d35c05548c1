package com.jallalin.action.webview;

import android.widget.LinearLayout;

import com.jallalin.core.Host;

import java.util.Map;

/**
 * <p>
 * WebView容器管理器
 */
public interface PageManager {

	/**
	 * <p>
	 * 获取内容容器
	 */
	public LinearLayout getContainer();

	/**
	 * <p>
	 * 显示一个指定page
	 * 
	 * @param page
	 *            要显示的对象
	 */
	public void showPage(final PageView page);

	/**
	 * <p>
	 * 处理当前page的URL
	 * 
	 * @param url
	 *            待加载的URL
	 */
	public void loadUrl(final String url);

	/**
	 * <p>
	 * 执行JS请求调用本地方法
	 * 
	 * @param module
	 *            模块名称
	 * @param action
	 *            行为名称
	 * @param params
	 *            行为的参数
	 * @param page
	 *            请求的源对象
	 */
	public void callNative(String module, String action, Map params,
			PageView page);

	/**
	 * <p>
	 * 显示浏览器全屏或非全屏状态
	 * 
	 * @param fullScreen
	 */
	public void setFullScreen(boolean fullScreen);

	/**
	 * <p>
	 * 获得可执行JS的脚本的业务
	 * 
	 * @return
	 */
	public Host getBridge();

	/**
	 * <p>
	 * 从容器中卸载指定的page
	 * 
	 * @param page
	 */
	public void removePage(PageView page);

	/**
	 * <p>
	 * 关闭当前活动page，显示其父page（无父page时关闭窗口）
	 */
	public void popPage();

	/**
	 * <p>
	 * 关闭全部Page
	 */
	public void closeAll();
}
