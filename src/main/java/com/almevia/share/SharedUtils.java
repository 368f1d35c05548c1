/*
 * Holds static client settings and helpers: feature switches returned as ints, a price table and a
 * language map serialized to JSON strings, and builders for customer-service and store URLs.
 * isFunctionOpen resolves switches by name through reflection on SelfUtils, so a method declared
 * there can take the place of one defined here. The service page URL is built from
 * SelfUtils.getMainServer, not from this class's copy.
 */
package com.almevia.share;

import android.net.Uri;

import com.almevia.self.SelfUtils;

import java.lang.reflect.InvocationTargetException;

import org.cocos2dx.lua.AppUtils;
import org.cocos2dx.lua.MyPlatform;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedUtils {
	public static final String os = "android";
	
	public static int isFunctionOpen(String funcName) {
		int ret = -1;
		// The reflective rule below would look for isJedi_flashOpen, so this one name is mapped to
		// isJediFlashOpen directly.
		if (funcName.equals("jedi_flash")) {
			ret = isJediFlashOpen();
		} else {
			// SelfUtils.isXxxOpen
			Class<?> clazz = SelfUtils.class;
			try {
				// Example: "rateApp" becomes "isRateAppOpen"; an empty name throws
				// StringIndexOutOfBoundsException, which the catch does not cover.
				funcName = "is" + funcName.substring(0, 1).toUpperCase()
						+ funcName.substring(1) + "Open";
				// getMethod also finds public statics inherited from SharedUtils, so "rateApp"
				// reaches isRateAppOpen here unless SelfUtils declares its own; an unknown name
				// throws NoSuchMethodException and ret stays -1.
				if (clazz.getMethod(funcName) != null) {
					ret = (Integer) (clazz.getMethod(funcName).invoke(null));
				}
			} catch (NoSuchMethodException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
			}
		}
		// -1 signals an unresolved name; the switches defined in this class return 0 or 1.
		return ret;
	}


	//是否允许收集数据
	public static int isTDLogOpen() {
		return 1;
	}

	public static String getKefuPageUrl() {
		return SelfUtils.getMainServer() + "/jedi_kefu/client/main.php";
	}

	public static void openHelpAdviceUrl(String paramsString) throws JSONException {
		String kefuPageUrl = SelfUtils.getKefuPageUrl();
		// getBoolean, getInt and getString throw JSONException for a missing or mistyped key and
		// it propagates, so no URL is opened unless every key read here is present.
		JSONObject params = new JSONObject(paramsString);
		boolean isAdvice = params.getBoolean("isAdvice");

		String platformName = MyPlatform.PlatformGetName();
		String deviceId = "1" + "_" + AppUtils.getDeviceUUID();

		String fmt = "pid=p16&pltid=0&sid=%d&uid=%d&uname=%s&uversion=%s&uphone=%s&ulv=%d&uvip=%d&platform=%s&ustate=%d&deviceID=%s&lang=%s";
		// Only uname, curVersion and lang are percent-encoded; platformName and deviceId go in as
		// they are, and uphone receives the os constant.
		String urlParams = String.format(fmt, params.getInt("sid"),
				params.getInt("uid"), Uri.encode(params.getString("uname")),
				Uri.encode(params.getString("curVersion")), os, params.getInt("ulevel"),
				params.getInt("vip"), platformName, params.getInt("ustate"),
				deviceId, Uri.encode(params.getString("lang")));

		String url;

		// Advice mode only adds type=7 in front, giving .../main.php?type=7&pid=p16&... instead of
		// .../main.php?pid=p16&....
		if (isAdvice) {
			fmt = "%s?type=7&%s";
			url = String.format(fmt, kefuPageUrl, urlParams);
		} else {
			fmt = "%s?%s";
			url = String.format(fmt, kefuPageUrl, urlParams);
		}
		AppUtils.openUrlInApp(url);
	}

	public static String getMainServer() {
		return "http://game-server.example";
	}
	public static void openPlatformStoreUrl() {
		String packageName = AppUtils.getPackageName();
		AppUtils.openUrl(String.format("market://details?id=%s", packageName));
	}

	public static String getGameName() {
		return ResourcesManager.getString(MyPlatform.mAppActivity, "app_name");
	}

	public static void trackPlayerLevelUp(int level) {
	}

	public static void logThirdPay(String subId, int price) {
	}

	public static String getPriceInfo() throws JSONException {

		JSONObject info = new JSONObject();
		info.put("tag", "￥%d");
		double[][] price = { { 30, 2, 300 }, { 500, 1, 5000 },
				{ 300, 1, 3000 }, { 100, 1, 1000 }, { 50, 1, 500 },
				{ 10, 1, 100 }, };
		JSONArray priceInfo = new JSONArray();
		// Each row keeps its first column as a double and casts the second and third to int, so
		// {30, 2, 300} becomes the values 30.0, 2, 300.
		for (double[] pr : price) {
			JSONArray row = new JSONArray();
			row.put(pr[0]);
			row.put((int) pr[1]);
			row.put((int) pr[2]);
			priceInfo.put(row);
		}
		info.put("price", priceInfo);

		JSONObject gift = new JSONObject();
		gift.put("type", 1);

		double[][] giftPrice = { { 42, 101, 420, 180 }, { 60, 102, 600, 120 },
				{ 180, 103, 1800, 400 }, { 180, 104, 1800, 400 },
				{ 240, 105, 2400, 600 }, { 240, 106, 2400, 600 },
				{ 60, 107, 600, 300 }, { 180, 108, 1800, 800 },
				{ 6, 201, 60, 150 }, { 30, 202, 300, 128 },
				{ 148, 203, 1480, 400 }, { 148, 204, 1480, 400 },
				{ 198, 205, 1980, 600 }, { 198, 206, 1980, 600 },
				{ 30, 207, 300, 200 }, { 98, 208, 980, 800 },
				{ 6, 209, 60, 120 }, { 6, 210, 60, 120 }, { 6, 211, 60, 120 },
				{ 30, 212, 300, 180 }, { 30, 213, 300, 180 },
				{ 30, 214, 300, 300 }, { 30, 215, 300, 75 },
				{ 6, 216, 60, 207 }, { 30, 217, 300, 210 },
				{ 98, 218, 980, 400 }, { 30, 219, 300, 150 },
				{ 6, 220, 60, 36 }, { 98, 221, 980, 300 },
				{ 148, 222, 1480, 500 }, { 148, 223, 1480, 500 },
				{ 148, 224, 1480, 500 }, { 148, 225, 1480, 500 },
				{ 198, 226, 1980, 800 } };
		JSONArray giftPriceInfo = new JSONArray();
		// Gift rows have four columns: the first and fourth stay double and the middle two are
		// cast to int, so {42, 101, 420, 180} gives 42.0, 101, 420, 180.0.
		for (double[] pr : giftPrice) {
			JSONArray row = new JSONArray();
			row.put(pr[0]);
			row.put((int) pr[1]);
			row.put((int) pr[2]);
			row.put(pr[3]);
			giftPriceInfo.put(row);
		}
		gift.put("price", giftPriceInfo);

		info.put("gift", gift);
		return info.toString();
	}

	public static int needShowInviteFriend() {
		return 0;
	}

	public static int needShowFlashScreen() {
		return 1;
	}

	public static int getLoadingAnimationType() {
		return 1;
	}

	public static int getLoadingAnimationEnableBack() {
		return 0;
	}

	public static String getLanguageMap() {
		/*
		 * 设置语言 第一项是当前语言 第二项是自己的语言 第三项是“选择语言” 第四项是“确定”
		 */
		String[][] langs = { { "zh_cn", "简体中文", "选择语言", "确定" }, };
		// One inner array per language row, so the result is a one-element array for zh_cn.
		JSONArray langMap = new JSONArray();
		for (String[] lang : langs) {
			JSONArray l = new JSONArray();
			for (String item : lang) {
				l.put(item);
			}
			langMap.put(l);
		}
		return langMap.toString();
	}

	public static int getDebugIgnoreError() {
		return 1;
	}

	public static void onGameLoadingEnd(int point) {

	}

	public static int needShowNaverCafe() {
		return 0;
	}

	public static int needShowGerenXinxiTiaokuan() {
		return 0;
	}

	public static int isJediFlashOpen() {
		return 1;
	}

	// 关注并评论游戏
	public static int isRateAppOpen() {
		return 0;
	}

	// 超值特惠
	public static int isChargeDiscountOpen() {
		return 0;
	}
}
