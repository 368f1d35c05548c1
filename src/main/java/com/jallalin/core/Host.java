/*
 * Interface for the SDK's host: its context, listeners by code, request dispatch with positional
 * parameters, local data and parameters, and a storage path.
 */
package com.jallalin.core;

import android.content.Context;

import com.jallalin.SDKListener;

import java.util.Map;

/**
 * SDK的宿主：监听器、请求分发、本地数据与参数
 */
public interface Host {
	public Context getContext();

	public SDKListener getListener(String code);

	/**
	 * BrowserDialog passes the page as source, the module as method and the page's values as
	 * params. The answer comes back through callback.
	 */
	public void request(Object source, String method, String[] params, ActionCallback callback);

	public void registerListener(String code, SDKListener listener);

	public void saveLocal(String key, String value);

	public String getLocal(String key);

	public void persistLocal();

	public void putParam(String key, String value);

	public String getParam(String key);

	public Map getParams();

	public void saveParams();

	public void removeParam(String key);

	public String getStoragePath();
}
