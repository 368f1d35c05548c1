// Stand-in for the Zwx WeChat pay SDK (a billing service, not rebuilt here): it answers WeChat's code for
// a cancelled payment (-2), or -1 for missing pay info. Only a test's own call to setPaid makes it
// answer paid (0).
package com.zwx.pay;

import android.app.Activity;

public class ZwxPay {
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static int pay(Activity activity, String payInfo) {
		if (payInfo == null || payInfo.isEmpty()) {
			return -1;
		}
		return paid ? 0 : -2;
	}
}
