package com.jallalin.action.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jallalin.util.BaseInfo;
import com.jallalin.crypto.DesUtil;
import com.jallalin.util.ResourceCache;
import com.alteto.reportsdk.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 所有WebView内容页的公共操作发生在此
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class ContentWebView extends WebView {

	/**
	 * <p>
	 * 承载此WebView的宿主页面
	 */
	private PageHost pageHost = null;

	/**
	 * <p>
	 * 构造函数
	 * 
	 * @param context
	 * @param pageHost
	 */
	public ContentWebView(Context context, PageHost pageHost) {
		super(context);
		this.pageHost = pageHost;
		this.setWebViewClient(new ContentWebViewClient());
		// The chrome client receives this view, so its dialogs are created with this view's
		// context.
		this.setWebChromeClient(new WebChromeDialogClient(this));
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setUserAgentString(
				this.getSettings().getUserAgentString() + " JALLALIN");
		this.getSettings().setUseWideViewPort(true);
		this.getSettings().setSupportZoom(true);
		this.getSettings().setLoadWithOverviewMode(true);
		// An initial scale of 100 starts pages at 100 percent zoom, and zoom support lets the user
		// change it afterwards.
		this.setInitialScale(100);
	}

	/**
	 * <p>
	 * 封装HODO请求改为异步并监听结果
	 * 
	 * @param uri
	 */
	private void dispatchHodoUri(URI uri) {
		// 分析URL判断行为
		// 获取请求路径(请求命令)
		final String module = uri.getHost();
		// Stays empty when the query is missing, empty or not a JSON array. Any parse error is
		// swallowed and the request is still sent with no parameters.
		String[] params = new String[0];
		// 获取查询参数集合(查询参数)如消息内容放在此处理
		try {
			if (uri.getQuery() != null && !uri.getQuery().isEmpty()) {
				// 将字符串转列表
				final JSONArray datas = new JSONArray(uri.getQuery());
				final List<String> objList = new ArrayList<String>();
				for (int i = 0; i < datas.length(); i++) {
					// Each element becomes text: a string stays as it is, the number 5 becomes 5
					// as a string, and a nested object becomes its JSON text.
					objList.add(datas.get(i).toString());
				}
				// 将list转为String[]
				params = new String[objList.size()];
				params = objList.toArray(params);
			}
		} catch (final Exception ex) {
		}
		// The whole URI is passed on so the callback can use its fragment as the JavaScript
		// callback name. This view is both the owner and the target of the reply.
		this.getPageManager()
				.getBridge()
				.request(this.pageHost, module, params,
						new JsCallbackListener(this, uri, this));
	}

	/**
	 * <p>
	 * 是否为指定Scheme请求
	 * 
	 * @param url
	 *            scheme Url地址
	 * @return
	 */
	public static boolean isHodoScheme(String url) {
		try {
			// 获取URI对象
			final URI uri = new URI(url);
			// 获取Scheme
			final String scheme = uri.getScheme();
			return scheme != null && scheme.toLowerCase().equals("hodo");
		} catch (final URISyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

	// Same test as isHodoScheme, applied to the cache scheme.
	private static boolean isCacheScheme(String url) {
		try {
			// 获取URI对象
			final URI uri = new URI(url);
			// 获取Scheme
			final String scheme = uri.getScheme();
			return scheme != null && scheme.toLowerCase().equals("cache");
		} catch (final URISyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean isFileScheme(String url) {
		try {
			// 获取URI对象
			final URI uri = new URI(url);
			// 获取Scheme
			final String scheme = uri.getScheme();
			return scheme != null && scheme.toLowerCase().equals("file");
		} catch (final URISyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 注入 JS HOOK
	 */
	public final void injectSdkScript() {

		// window._SDK serialises params as JSON, percent-encodes it into the query and sets the
		// fragment to a generated callback name: _jallalin_callback_ plus the current time in
		// milliseconds plus a random integer below 100000. _callback later finds the stored
		// function under that name. The helpers all go through _SDK, and _GetAppValue and
		// _GetSDValue unwrap the reply's v field.
		final String jsHook1 = "window.SDK_BASEINFO="
				+ BaseInfo.toJson()
				+ ";"
				+ "window.SDK_S='"
				+ DesUtil
						.encrypt(BaseInfo.toJson())
				+ "';"
				+ "window._SDK=function(action,params,callback){"
				+ "var url='hodo://'+action;"
				+ "if(params){"
				+ "url+='?'+encodeURIComponent(JSON.stringify(params))"
				+ "};"
				+ "if(callback){"
				+ "var callback_name='_jallalin_callback_'+(new Date()).valueOf()+(parseInt(100000*Math.random()).valueOf());"
				+ "window[callback_name]=callback;"
				+ "url+='#'+callback_name"
				+ "};"
				+ "var iframe=document.createElement('iframe');"
				+ "iframe.src=url;"
				+ "var body=document.getElementsByTagName('body');"
				+ "body[0].appendChild(iframe);"
				+ "body[0].removeChild(iframe)"
				+ "};"
				+ "window._callback=function(callback_name,returnValue){"
				+ "var callback=window[callback_name]"
				+ ";"
				+ "if(callback!=undefined){"
				+ "callback(returnValue);callback=null"
				+ "}"
				+ "};"
				+ "window._SetAppValue=function(name,value){"
				+ "window._SDK('SetAppValue',[name,value])"
				+ "};"
				+ "window._GetAppValue=function(name,callback){"
				+ "window._SDK('GetAppValue',[name],function(obj){"
				+ "if(callback)"
				+ "callback(obj.v)" + "})" + "};"
				+ "window._SetSDValue=function(name,value){"
				+ "window._SDK('SetSDValue',[name,value])"
				+ "};"
				+ "window._GetSDValue=function(name,callback){"
				+ "window._SDK('GetSDValue',[name],function(obj){"
				+ "if(callback){" + "callback(obj.v)" + "}" + "})" + "};"
				+ "window._GetValue=function(name){" + "var v=undefined;"
				+ "eval(\"v = window._SDK_INIT_PARAMS." + "\"+name);"
				+ "return v" + "};" + "window._SetValue=function(name,value){"
				+ "window._SDK('SetValue',[name,value])" + "};"
				+ "window._Listener=function(name,data){"
				+ "window._SDK('CallListener',[name,data])" + "};"
				+ "window._pLog=function(message){" + "window._SDK('Log',[message])" + "};";
				
		// super.loadUrl skips this class's scheme routing. The overridden loadUrl would treat a
		// javascript: URL as a web page and switch to full screen and a white background.
		super.loadUrl("javascript:" + jsHook1);
		// _GetValue reads from this object, which is a snapshot of the merged parameters from
		// getJsParams at injection time.
		final String jsHook2 = "window._SDK_INIT_PARAMS="
				+ new JSONObject(this.pageHost.getJsParams()).toString() + ";";
		super.loadUrl("javascript:" + jsHook2);
	}

	/**
	 * <p>
	 * 不做Cache处理的URL请求
	 * 
	 * @param url
	 */
	public final void loadRawUrl(String url) {
		// JsCallbackListener uses this for javascript: URLs so they reach the engine without
		// passing through the scheme routing in loadUrl.
		super.loadUrl(url);
	}

	/**
	 * <p>
	 * 获取业务流程主管
	 * 
	 * @return
	 */
	public final PageManager getPageManager() {
		return this.pageHost.getPageManager();
	}

	/**
	 * <p>
	 * 处理 hodo scheme URL请求
	 * 
	 * @param url
	 */
	public final void handleHodoUrl(String url) {
		try {
			// An unparsable URL is only logged; nothing is dispatched and no callback runs.
			this.dispatchHodoUri(new URI(url));

		} catch (final URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 获取宿主HOST对象(此处始终是PageView)
	 * 
	 * @return
	 */
	public final PageHost getPageHost() {
		return this.pageHost;
	}

	@Override
	public void loadUrl(String url) {

		LogUtils.logInfo(ContentWebView.class, "每次页面变化都会load的 ： " + url);
		if (isHodoScheme(url)) {
			// hodo://
			handleHodoUrl(url);
		} else if (isCacheScheme(url)) {
			// cache://
			this.pageHost.setFullScreen(false);
			// Local content is shown non-full-screen on a transparent background with the HTTP
			// cache off. The page itself comes from ResourceCache, which receives a
			// CacheLoadListener for this view.
			this.setBackgroundColor(Color.TRANSPARENT);
			this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			try {
				ResourceCache.loadCacheForUri(new URI(url),
						new CacheLoadListener(this, this));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else if (isFileScheme(url)) {
			this.pageHost.setFullScreen(false);
			this.setBackgroundColor(Color.TRANSPARENT);
			this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			super.loadUrl(url);
		} else {
			// http://
			// https://
			// 等跳转的页面
			this.pageHost.setFullScreen(true);
			// Any other scheme lands here, as does any string that fails to parse as a URI.
			// pageHost.setFullScreen stores the flag in the page and forwards it to the manager.
			this.setBackgroundColor(Color.WHITE);
			// 控制缓存
			// 优先使用缓存，没有缓存时从网络加载
			this.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			super.loadUrl(url);
		}
	}
}
