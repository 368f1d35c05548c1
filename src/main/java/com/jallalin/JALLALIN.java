/*
 * Static entry point a game calls. init creates the EntityImpl host kept in entity, and each
 * action method sends a named request through it with a callback that adapts results for the
 * caller's SDKListener. init also starts the action helper and, when a ReportAppKey meta-data
 * value is present, the tracking libraries. Request methods read entity without a null check, so
 * init must run first; apart from init, only setData creates a host itself.
 */
package com.jallalin;

import android.app.Activity;
import android.content.Intent;

import com.jallalin.core.Host;
import com.jallalin.action.ActionHelper;
import com.jallalin.util.ActivityHolder;
import com.jallalin.util.BaseInfo;
import com.jallalin.util.ManifestReader;
import com.alteto.reportsdk.sdk.HodoTrack;
import com.reyun.sdk.ReYunTrack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JALLALIN {
	/**
	 * Shared host read by this class and by callbacks such as CallCallback and PayCallback;
	 * replaced on each init call.
	 */
	static Host entity;

	/***************************** 需要游戏进行的操作 *******************************************************************************************/
	public static void init(Activity activity) {
		init(activity, null);
	}

	public static void init(Activity activity, SDKListener listener) {
		entity = new EntityImpl(activity);
		ActionHelper.create(activity);
		// InitListener wraps the caller's listener, which is null when the one-argument init is
		// used.
		ActionHelper.notifySuccess(new InitListener(listener));

		String reYunAppKey = ManifestReader.getMetaData(activity, "RYAppkey");// 热云AppKey

		String key = ManifestReader.getMetaData(activity, "ReportAppKey");
		// 热云及上报初始化
		if (key != null && !key.equals("")) {
			ReYunTrack.initWithKeyAndChannelId(activity, reYunAppKey, null);

			HodoTrack.initReport(activity, key);

		}
	}

	public static void ActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void UserCenter(SDKListener listener) {
		entity.request(null, "UserCenter", null, new UserCenterCallback(listener));
	}

	public static void ChangeAccount(SDKListener listener) {
		entity.request(null, "ChangeAccount", null, new SwitchAccountCallback(listener));

	}

	public static void Resume() {

	}

	public static void Pause() {

	}

	public static void NewInstance(Intent intent) {

	}

	public static void Destroy() {

	}

	public static void Exit(SDKListener listener) {
		entity.request(null, "Exit", null, new ExitCallback(listener));

	}

	public static void Stop() {

	}

	public static void ReStart() {

	}

	/***************************** 注册监听器 *******************************************************************************************/
	/**
	 * @params String code 监听器代码
	 * @params SDKListener listener 方法接口
	 */
	public static void RegisterListener(String code, SDKListener listener) {
		entity.registerListener(code, listener);
	}

	/***************************** 自定义交互方法 *******************************************************************************************/
	/**
	 * 自定义交互方法
	 * 
	 * @params String method 方法名
	 * @params String[] params 参数数组
	 * @params SDKListener listener 返回处理的监听器
	 */
	public static void Call(String method, String[] params, SDKListener listener) {
		// Unlike the other actions, a failed custom call is shown as a toast rather than sent to
		// the listener.
		entity.request(null, method, params, new CallCallback(listener));
	}

	/***************************** 获取渠道标识、AppID、SDK版本 *******************************************************************************************/
	public static String ChannelID() {
		// Throws NullPointerException when BaseInfo's map has no channel_id entry; AppID behaves
		// the same for appid.
		return BaseInfo.getMap().get("channel_id").toString();
	}

	public static String AppID() {
		return BaseInfo.getMap().get("appid").toString();
	}

	public static String Version() {
		return SdkConfig.version;

	}

	/***************************** 下单、登录、写入数据 *******************************************************************************************/
	public static void Order(double money, String name, String Description, String Code, String NotifyUrl, String Server, String Player, Map Ext,
			SDKListener listener) {

		JSONObject data = new JSONObject();
		try {
			// The amount is sent as text in Double's string form, so 6 becomes "6.0".
			data.put("Amount", money + "");
			data.put("Name", name);
			data.put("Description", Description);
			data.put("Code", Code);
			data.put("NotifyUrl", NotifyUrl);
			data.put("Server", Server);
			data.put("Player", Player);
			// A null Ext is sent as the string "null"; otherwise the map becomes a JSON string
			// nested as text inside the order.
			if (Ext != null) {
				data.put("Ext", new JSONObject(Ext).toString());
			} else {
				data.put("Ext", "null");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The whole order travels as one JSON string in a single-element params array.
		entity.request(null, "Order", new String[] { data.toString() }, new PayCallback(listener));
	}

	/**
	 * 写入参数并保存
	 * 
	 * @params String key 参数名（如gameuserid）
	 * @params String value key对应的值
	 */
	public static void setData(String key, String value) {
		// May run before init: a host is then built from ActivityHolder's current activity, which
		// also sends the startup report.
		if (entity == null)
			entity = new EntityImpl(ActivityHolder.get());
		entity.putParam(key, value);
		// Each call writes all params back to preferences at once.
		entity.saveParams();
	}

	public static void Login(SDKListener listener) {
		entity.request(null, "Login", null, new LoginCallback(listener));
	}

}
