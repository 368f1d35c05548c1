// Stand-in for the UnionPay SDK (a billing service, not rebuilt here): it answers "cancel", or
// "fail" for a missing trade number. Only a test's own call to setPaid makes it answer "success".
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static String startPay(Activity activity, String tn) {
		if (tn == null || tn.isEmpty()) {
			return "fail";
		}
		return paid ? "success" : "cancel";
	}
}
