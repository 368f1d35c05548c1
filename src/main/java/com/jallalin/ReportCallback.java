/*
 * Receives the server response to the startup report sent by EntityImpl and only logs it, tagged
 * with ActionHelper's class.
 */
package com.jallalin;

import com.jallalin.action.ActionHelper;
import com.alteto.reportsdk.utils.HttpUtils;
import com.alteto.reportsdk.utils.LogUtils;

import org.json.JSONObject;

final class ReportCallback implements HttpUtils.Callback<JSONObject> {
	@Override
	public final void onResponse(JSONObject data) {
		LogUtils.logInfo(ActionHelper.class, "上报数据返回：" + data);
	}
}
