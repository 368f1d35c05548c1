/*
 * Pulls the resultStatus and memo values out of a string of key={value} pairs joined by ";".
 * Either one is null when its key is absent or the input is null.
 */
package com.jallalin.action.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's result string: resultStatus={..};memo={..};result={..}
 */
public final class PayResult {
	public final String status;
	public final String memo;

	public PayResult(String rawResult) {
		this.status = valueOf(rawResult, "resultStatus");
		this.memo = valueOf(rawResult, "memo");
	}

	private static String valueOf(String rawResult, String key) {
		if (rawResult == null) {
			return null;
		}
		// A value ends at the first "}" that is followed by ";" or the end, so
		// "resultStatus={12};memo={a}b}" gives status "12" and memo "a}b".
		Matcher m = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;|$)").matcher(rawResult);
		return m.find() ? m.group(1) : null;
	}
}
