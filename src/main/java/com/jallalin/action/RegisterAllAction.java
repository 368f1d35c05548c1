/*
 * Action run when a page reports a newly registered account; it answers the page with an empty
 * object.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ActivityHolder;
import com.alteto.reportsdk.sdk.HodoTrack;
import com.reyun.sdk.ReYunTrack;

import org.json.JSONObject;

public final class RegisterAllAction extends Action {
	public RegisterAllAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * The page has registered a new account: reports it to HodoTrack and ReYun.
	 */
	public final void execute() {
		// HodoTrack needs only the activity; the account ID goes to ReYunTrack alone.
		HodoTrack.resgisterReport((Activity) ActivityHolder.getActivity());
		ReYunTrack.setRegisterWithAccountID(this.getParams().get("account"));
		// Answers with {} without taking any result from either report.
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {
			"account"
		};
	}
}
