/*
 * Sends analytics events (install, startup, login, register, payment start and payment completion)
 * to a tracking endpoint as one URL-encoded JSON parameter. Public report methods go through
 * postSDKData, which on API 23 and later first checks READ_PHONE_STATE; when it is missing the
 * event is not sent, and a permission request is raised whose request code (0x00 to 0x05) names
 * the event, for postData to replay later. postSimpleData replays the same codes with no
 * permission check and leaves out device identifiers. Every path shares the static appKey set by
 * initReport and the payment fields stored by the pay reports.
 */
package com.alteto.reportsdk.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alteto.reportsdk.utils.CommonUtil;
import com.alteto.reportsdk.utils.HttpUtils;
import com.alteto.reportsdk.utils.LogUtils;
import com.alteto.reportsdk.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据采集 SDK：对外提供了两个接口（带权限版本 postData 和不需要权限版本 postSimpleData 的采集），可根据需求自行选择。
 * 首次进入游戏调用 initReport，之后按需调用 loginReport、resgisterReport、startpayReport、paymentReport；
 * 在 onRequestPermissionsResult 中调用 HodoTrack.postData(activity, requestCode) 完成授权后的上报。
 */

public class HodoTrack {
    /**
     * Set only by initReport; every send path throws IllegalArgumentException while it is null or
     * empty, so initReport must run before any other report or replay.
     */
    private static String appKey;
    /**
     * Last values passed to startpayReport or paymentReport; a replay with code 0x04 or 0x05 reads
     * whatever was stored most recently, not necessarily the values of the call that raised the
     * permission request.
     */
    private static String mAmount, mOrderNum, mGameUserId;

    /**
     * 首次进入游戏初始化
     *
     * @param appKey
     */
    public static void initReport(Activity context, String appKey) {
        HodoTrack.appKey = appKey;
        // The flag defaults to true when absent, so only the first call on a fresh install reports
        // "install".
        boolean isFirst = SpUtils.getBoolean(context, "isFirst", true);
        if (isFirst) {
            // The flag is cleared before sending, so even if this send is deferred for permission
            // or throws, the next launch reports "startup" rather than a second "install".
            SpUtils.putBoolean(context, "isFirst", false);
            postSDKData("install", context, 0x00);
        } else {
            /**
             * 非首次启动
             */
            postSDKData("startup", context, 0x01);
        }
    }

    /**
     * 用户登录上报
     */
    public static void loginReport(Activity context) {
        postSDKData("login", context, 0x02);
    }

    /**
     * 用户注册上报
     */
    public static void resgisterReport(Activity context) {
        postSDKData("resgister", context, 0x03);
    }

    /**
     * 支付开始上报
     */
    public static void startpayReport(Activity context, String amount, String ordernum, String game_user_id) {
        // Kept in statics rather than passed along because a permission request can defer the send
        // until postData runs.
        HodoTrack.mAmount = amount;
        HodoTrack.mOrderNum = ordernum;
        HodoTrack.mGameUserId = game_user_id;

        postSDKData("startpay", context, 0x04);
    }

    /**
     * 支付完成上报
     */
    public static void paymentReport(Activity context, String amount, String ordernum, String game_user_id) {
        HodoTrack.mAmount = amount;
        HodoTrack.mOrderNum = ordernum;
        HodoTrack.mGameUserId = game_user_id;

        postSDKData("payment", context, 0x05);
    }

    /**
     * 将信息上报
     *
     * @param what       标记是哪个点
     * @param returnCode 权限请求码
     */
    private static void postSDKData(String what, Activity activity, int returnCode) {
        // Checked before the permission step, so a missing key throws even when the event would
        // have been deferred.
        if (appKey == null || appKey.equals("")) {
            throw new IllegalArgumentException("appKey不能为空");
        }
        JSONObject reportObj;
        /**
         * 先判断权限问题（SDK_VERSION>=23）
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int canReadPhoneState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            if (canReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                // The request code doubles as the event id; the host activity's
                // onRequestPermissionsResult must pass it to postData, or this event is never
                // sent.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, returnCode);
                // Nothing is queued here; the pending report exists only as the request code.
                return;
            } else {
                reportObj = getAllData(activity, what);
            }
        } else {
            reportObj = getAllData(activity, what);
        }
        requestData(activity, reportObj);
    }

    /**
     * 网络请求
     *
     * @param context
     * @param json
     */
    private static void requestData(Context context, JSONObject json) {
        // The whole JSON object becomes one query parameter, e.g. {"app_key":... is
        // percent-encoded into params=%7B%22app_key%22....
        String urlStr = "https://api.track-server.example/track/hdtrack.php?params=" + Uri.encode(json.toString());
        LogUtils.logInfo(HodoTrack.class, "拼接的URL：" + urlStr);

        HttpUtils.requestJson(context, urlStr, null, new HttpUtils.Callback<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Only logs the reply; no retry or status handling happens here.
                LogUtils.logInfo(HodoTrack.class, "请求返回的数据：" + response);
            }
        });
    }

    /**
     * 获取数据的总入口
     *
     * @param context
     * @param action
     * @return
     */
    private static JSONObject getAllData(Activity context, String action) {
        JSONObject dataJson;
        // Only the two pay actions carry other_params; every other action sends the common block
        // alone.
        if (action.equals("startpay") || action.equals("payment")) {
            dataJson = getDataPlusPay(context, action, mAmount, mOrderNum, mGameUserId);
        } else {
            dataJson = getCommonData(context, action, null, appKey);
        }
        return dataJson;
    }

    /**
     * 准备游戏充值数据
     *
     * @param action
     * @param orderNum
     */
    private static JSONObject getDataPlusPay(Activity context, String action, String amount, String orderNum,
                                             String game_user_id) {
        JSONObject otherParams = new JSONObject();
        try {
            otherParams.put("amount", amount);
            otherParams.put("ordernum", orderNum);
            otherParams.put("game_user_id", game_user_id);
            // Only payment adds pay_status "1"; startpay sends the same three fields without it.
            if (action.equals("payment")) {
                otherParams.put("pay_status", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getCommonData(context, action, otherParams, appKey);
    }

    /**
     * 准备数据
     *
     * @param context
     * @param action    startup 启动 install 安装 login 登录 resgister 注册 startpay 开始支付 payment (支付完成)
     * @param otherParams
     * @return
     */
    private static JSONObject getCommonData(Context context, String action, JSONObject otherParams, String appKey) {
        JSONObject root = new JSONObject();
        try {
            root.put("app_key", appKey);
            root.put("what", action);
            root.put("when", CommonUtil.getCurrentTime());

            JSONObject context_params = new JSONObject();
            // channel_id, mac, network, ip and hodosdkversion are fixed literals; system, tz,
            // device_type, op and resolution come from the device.
            context_params.put("channel_id", "T5");
            context_params.put("mac", "xxxxxxx");
            context_params.put("system", android.os.Build.VERSION.RELEASE);
            context_params.put("tz", CommonUtil.getTimeZone());
            context_params.put("device_type", android.os.Build.MODEL);
            // device_id and imei are both filled by CommonUtil.getDeviceID.
            context_params.put("device_id", CommonUtil.getDeviceID(context));
            context_params.put("hodosdkversion", "1.0");
            context_params.put("network", "WIFI");
            context_params.put("op", CommonUtil.getOperatorName(context));
            context_params.put("resolution", CommonUtil.getPhoneResolution(context));
            context_params.put("ip", "192.168." + "0.1");
            context_params.put("imei", CommonUtil.getDeviceID(context));
            context_params.put("imsi", CommonUtil.getTelImsi(context));
            root.put("context", context_params);

            // Added only when non-null, so non-pay actions have no other_params key at all.
            if (otherParams != null) {
                root.put("other_params", otherParams);
            }
        } catch (JSONException e) {
            // On failure the method returns null instead of a partial object.
            root = null;
            e.printStackTrace();
        }
        return root;
    }


    /**
     * 授权结果返回后，按请求码重新上报
     *
     * @param requestCode 权限请求码
     */
    public static void postData(Activity activity, int requestCode) {
        // 用户拒绝授权时不再申请，以免反复弹出
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Codes map one-to-one to the events raised by postSDKData: 0x00 install, 0x01 startup,
        // 0x02 login, 0x03 resgister, 0x04 startpay, 0x05 payment; unknown codes fall to default
        // so unrelated permission results are ignored.
        switch (requestCode) {
            case 0x00:
                postSDKData("install", activity, 0x00);
                break;
            case 0x01:
                postSDKData("startup", activity, 0x01);
                break;
            case 0x02:
                postSDKData("login", activity, 0x02);
                break;
            case 0x03:
                postSDKData("resgister", activity, 0x03);
                break;
            case 0x04:
                postSDKData("startpay", activity, 0x04);
                break;
            case 0x05:
                postSDKData("payment", activity, 0x05);
                break;

            default:
                break;
        }
    }


    /**
     * Replays an event by request code without checking or requesting READ_PHONE_STATE, for
     * example after the user refused; the payload leaves out the identifiers that permission
     * covers.
     */
    public static void postSimpleData(Activity activity, int requestCode) {
        switch (requestCode) {
            case 0x00:
                postSimpleSDKData("install", activity, 0x00);
                break;
            case 0x01:
                postSimpleSDKData("startup", activity, 0x01);
                break;
            case 0x02:
                postSimpleSDKData("login", activity, 0x02);
                break;
            case 0x03:
                postSimpleSDKData("resgister", activity, 0x03);
                break;
            case 0x04:
                postSimpleSDKData("startpay", activity, 0x04);
                break;
            case 0x05:
                postSimpleSDKData("payment", activity, 0x05);
                break;

            default:
                break;
        }
    }

    /**
     * Same appKey rule as postSDKData, but it branches on the action directly and never returns
     * early.
     */
    private static void postSimpleSDKData(String what, Activity activity, int returnCode) {
        if (appKey == null || appKey.equals("")) {
            throw new IllegalArgumentException("appKey不能为空");
        }
        JSONObject reportObj;
        if (what.equals("startpay") || what.equals("payment")) {
            reportObj = getSimpleDataPlusPay(activity, what, mAmount, mOrderNum, mGameUserId);
        } else {
            reportObj = getSimpleCommonData(activity, what, null, appKey);
        }
        requestData(activity, reportObj);
    }

    private static JSONObject getSimpleCommonData(Activity context, String action, JSONObject otherParams, String appKey) {
        JSONObject root = new JSONObject();
        try {
            root.put("app_key", appKey);
            root.put("what", action);
            root.put("when", CommonUtil.getCurrentTime());

            JSONObject context_params = new JSONObject();
            context_params.put("channel_id", "T5");
            context_params.put("mac", "xxxxxxx");
            context_params.put("system", android.os.Build.VERSION.RELEASE);
            context_params.put("tz", CommonUtil.getTimeZone());
            context_params.put("device_type", android.os.Build.MODEL);
            // Putting null removes the key in Android's JSONObject, so device_id, imei and imsi
            // are absent from the simple payload rather than sent as null.
            context_params.put("device_id", null);
            context_params.put("hodosdkversion", "1.0");
            context_params.put("network", "WIFI");
            context_params.put("op", CommonUtil.getOperatorName(context));
            context_params.put("resolution", CommonUtil.getPhoneResolution(context));
            context_params.put("ip", "192.168." + "0.1");
            context_params.put("imei", null);
            context_params.put("imsi", null);
            root.put("context", context_params);

            if (otherParams != null) {
                root.put("other_params", otherParams);
            }
        } catch (JSONException e) {
            root = null;
            e.printStackTrace();
        }
        return root;
    }

    private static JSONObject getSimpleDataPlusPay(Activity context, String action, String amount, String orderNum,
                                                   String game_user_id) {
        JSONObject otherParams = new JSONObject();
        try {
            // If no pay report has run, the stored fields are null and these puts add nothing, so
            // a startpay replay sends other_params as {} and payment sends only pay_status.
            otherParams.put("amount", amount);
            otherParams.put("ordernum", orderNum);
            otherParams.put("game_user_id", game_user_id);
            if (action.equals("payment")) {
                otherParams.put("pay_status", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getSimpleCommonData(context, action, otherParams, appKey);
    }
}
