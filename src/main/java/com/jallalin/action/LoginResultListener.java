/*
 * Turns the login page's result into ChangeAccountAction's reply: a non-empty result saves its
 * gameuserid as a host param and gains HDChannelId from manifest meta-data and message success.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;
import com.jallalin.util.ActivityHolder;
import com.jallalin.util.ManifestReader;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultListener implements SDKListener {
	final ChangeAccountAction changeAccountAction;
	LoginResultListener(ChangeAccountAction changeAccountAction) {
		this.changeAccountAction = changeAccountAction;
	}

	@Override
	public final void onComplete(JSONObject json) {
		try{
		      
		      if(!json.toString().equals("{}"))
		      {
		    	  this.changeAccountAction.getHost().putParam("gameuserid", json.getString("gameuserid"));
		    	  String channelID = ManifestReader.getMetaData(ActivityHolder.getActivity(), "HDChannelId");
		    	  json.put("HDChannelId", channelID);
		    	  json.put("message", "success");
		      }
		}catch(JSONException e)
		{
			// A missing gameuserid throws before anything is added, so the raw result is still
			// forwarded.
			e.printStackTrace();			
		}
		this.changeAccountAction.getCallback().onSuccess(json);
	}
}
