/*
 * Central host of the SDK: it sends an encrypted startup report on construction, keeps listeners
 * by code, and routes named requests to the JsBridge dispatcher after a network check. It holds
 * two key-value stores, both created lazily on first access. Local data is kept in memory and
 * written encrypted to d.dat only when persistLocal is called. Init params are kept in preferences
 * as JSON under INIT_PARAMS and written only by saveParams. The constructor registers this object
 * with ActivityHolder first, because the report and later requests read the activity back from it.
 */
package com.jallalin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.jallalin.core.ActionCallback;
import com.jallalin.core.ActionHandler;
import com.jallalin.core.Host;
import com.jallalin.bridge.JsBridge;
import com.jallalin.crypto.DesUtil;
import com.jallalin.util.ActivityHolder;
import com.jallalin.util.AppInfo;
import com.jallalin.util.BaseInfo;
import com.jallalin.util.MapJsonUtils;
import com.alteto.reportsdk.utils.HttpUtils;
import com.alteto.reportsdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityImpl implements Host {
	/**
	 * Set to the most recently constructed host at the end of the constructor.
	 */
	private static Host instance = null;
	private Context context = null;
	private JsBridge dispatcher = null;
	/**
	 * Maps listener codes to SDKListener objects; a later registration under the same code
	 * replaces the earlier one.
	 */
	private HashMap listenerMap = null;
	/**
	 * Decrypted contents of d.dat, loaded on first use; changes stay in memory until persistLocal.
	 */
	private Map localData = null;
	/**
	 * Init params loaded from preferences on first use; changes stay in memory until saveParams.
	 */
	private Map initParams = null;

	public EntityImpl(Context context) {
		this.context = context;
		// Must come before the report below, which passes ActivityHolder.get() to the HTTP
		// request.
		ActivityHolder.set(this);

		LogUtils.logInfo(EntityImpl.class, "初始化上报的URL："
				+ "https://api.sdk.example/index.php?r=log/log_treatment");

		JSONObject json = new JSONObject();

		JSONObject logs = new JSONObject();

		JSONObject log = new JSONObject();
		JSONObject logParams = new JSONObject();
		// Builds a single log entry under key "1", with every numeric field set to "0" and
		// issue_shop set to "1", next to the device BASEINFO.
		try {
			logParams.put("pNum", "0");
			logParams.put("money", "0");
			logParams.put("num", "0");
			logParams.put("area", "0");
			logParams.put("type", "0");
			logParams.put("kind", "0");
			logParams.put("cKind", "0");
			logParams.put("roleid", "0");
			logParams.put("rolename", "0");
			logParams.put("rolelevel", "0");
			logParams.put("career", "0");

			logParams.put("issue_shop", "1");
			log.put("Name", "启动");
			log.put("Params", logParams);
			logs.put("1", log);
			json.put("LOGS", logs);

			json.put("BASEINFO", BaseInfo.toJson());

			LogUtils.logInfo(EntityImpl.class, "初始化上报：" + json.toString());

			JSONObject data = new JSONObject();

			// The whole report text is encrypted with DesUtil and sent as the value of key s in
			// the request object.
			data.put("s", DesUtil.encrypt(json.toString()));
			new EmptyListener();

			HttpUtils.requestJson(
					ActivityHolder.get(),
					"https://api.sdk.example/index.php?r=log/log_treatment",
					data, new ReportCallback());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		// Created after the report, so a failed report never leaves the host without a dispatcher.
		dispatcher = new JsBridge(this);
		instance = this;
	}

	private HashMap getListenerMap() {
		if (listenerMap == null) {
			listenerMap = new HashMap();
		}
		return listenerMap;
	}

	private Map getLocalData() {
		if (localData == null) {
			// Reads the file line by line, joining lines without separators, then decrypts and
			// converts to a map. A missing or unreadable file leaves strData empty, and a null map
			// from toMap falls back to an empty map.
			File data = new File(getDataDir() + "/d.dat");
			String strData = "";
			try {
				BufferedReader reader = new BufferedReader(new FileReader(data));
				String str = reader.readLine();

				while (str != null) {
					strData += str;
					str = reader.readLine();
				}
				reader.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
			localData = MapJsonUtils.toMap(DesUtil.decrypt(strData));
			if (localData == null) {
				localData = new HashMap();
			}
		}
		return localData;
	}

	@Override
	public final Context getContext() {
		return context;
	}

	@Override
	public final SDKListener getListener(String code) {
		return (SDKListener) getListenerMap().get(code);
	}

	@Override
	public final void request(Object source, String method, String[] params,
							  ActionCallback callback) {
		// Remove skips the connectivity check and is dispatched directly; every other method needs
		// an active, connected network.
		if (!method.equals("Remove")) {
			ConnectivityManager connectMgr = (ConnectivityManager) ActivityHolder
					.get().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
			// With no connection the request is dropped: a dialog offers Settings or Exit, and the
			// callback is not invoked.
			if (networkInfo == null
					|| networkInfo.getState() != NetworkInfo.State.CONNECTED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ActivityHolder.get());
				builder.setMessage("网络未连接,请设置网络");
				builder.setPositiveButton("设置", new NetworkSettingsClickListener(
						this));
				builder.setNegativeButton("退出", new CancelClickListener(this));
				builder.show();
			} else {
				ActionHandler handler = dispatcher.createAction(source, method,
						params, callback);
				// When createAction returns null nothing runs and the callback is not called.
				if (handler != null) {
					try {
						handler.execute();
					} catch (JSONException e) {
						// A JSONException thrown during execution reaches the caller as onError
						// with its message.
						callback.onError(e.getMessage());
					}
				}
			}
		} else {
			ActionHandler handler = dispatcher.createAction(source, method,
					params, callback);
			if (handler != null) {
				try {
					handler.execute();
				} catch (JSONException e) {
					callback.onError(e.getMessage());
				}
			}
		}
	}

	@Override
	public final void registerListener(String code, SDKListener listener) {
		getListenerMap().put(code, listener);
	}

	@Override
	public final void saveLocal(String key, String value) {
		getLocalData().put(key, value);
	}

	@Override
	public final String getLocal(String key) {
		return (String) getLocalData().get(key);
	}

	@Override
	public final void persistLocal() {
		// Writes the whole local map as encrypted JSON, replacing d.dat. Parent directories are
		// created first, and write errors are ignored, leaving the in-memory data as is.
		Map data = getLocalData();
		String json = new JSONObject(data).toString();
		File dataFile = new File(getDataDir() + "/d.dat");
		dataFile.getParentFile().mkdirs();
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(dataFile));
			writer.write(DesUtil.encrypt(json));
			writer.flush();
			writer.close();
		} catch (IOException ex) {
		}
	}

	/**
	 * Picks the folder for d.dat: with mounted external storage and write permission,
	 * SdkConfig.dirName under the external storage root; otherwise the path from getStoragePath.
	 */
	private String getDataDir() {
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		PackageManager pkgMgr = context.getPackageManager();
		boolean hasPermission = pkgMgr.checkPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE",
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		if (!hasSDCard || !hasPermission) {
			return getStoragePath();
		}
		File directory = Environment.getExternalStorageDirectory();
		return String.format("%s/%s/", directory.getPath(), SdkConfig.dirName);
	}

	@Override
	public final void putParam(String key, String value) {
		getParams().put(key, value);
	}

	@Override
	public final String getParam(String key) {
		return (String) getParams().get(key);
	}

	@Override
	public final Map getParams() {
		if (initParams == null) {
			try {
				// Reads the stored JSON string, defaulting to "{}", from preferences with the SDK_
				// prefix; a parse error or a null map leaves an empty map.
				String json = AppInfo.getPrefWithPrefix("INIT_PARAMS", "{}",
						"SDK_");
				initParams = MapJsonUtils.toMap(new JSONObject(json));
			} catch (JSONException jsonE) {
			}
			if (initParams == null) {
				initParams = new HashMap();
			}
		}
		return initParams;
	}

	@Override
	public final void saveParams() {
		// Serializes the current params map and overwrites the stored INIT_PARAMS value.
		JSONObject json = new JSONObject(getParams());
		AppInfo.setPrefWithPrefix("INIT_PARAMS", json.toString(), "SDK_");
	}

	@Override
	public final void removeParam(String key) {
		getParams().remove(key);
	}

	@Override
	public final String getStoragePath() {
		// Uses the app-specific external files directory when storage is mounted and write
		// permission is granted, and the internal files directory otherwise; either way
		// SdkConfig.dirName is appended with a trailing slash.
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		boolean hasPermission = context.getPackageManager().checkPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE",
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		if (hasSDCard && hasPermission) {
			File directory = context.getExternalFilesDir(null);
			return String.format("%s/%s/", directory.getPath(),
					SdkConfig.dirName);
		} else {
			File directory = context.getFilesDir();
			return String.format("%s/%s/", directory.getPath(),
					SdkConfig.dirName);
		}
	}
}
