// Stand-in for the Alipay SDK (a billing service, not rebuilt here): it answers in Alipay's result
// format that the user cancelled (6001), or that the order info is missing (4000). Only a test's
// own call to setPaid makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (orderInfo == null || orderInfo.isEmpty()) {
			return "resultStatus={4000};memo={订单信息为空};result={}";
		}
		return paid ? "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
