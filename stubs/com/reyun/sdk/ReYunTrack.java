// Stand-in for the ReYun analytics SDK (an outside service that can't be had here): it records
// the events it is given, in order, and sends nothing.
package com.reyun.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReYunTrack {
	public static final List<String> events = new ArrayList<String>();

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		events.add("init appKey=" + appKey + " channelId=" + channelId);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
		events.add("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
	}

	public static void setRegisterWithAccountID(String accountId) {
		events.add("register " + accountId);
	}
}
