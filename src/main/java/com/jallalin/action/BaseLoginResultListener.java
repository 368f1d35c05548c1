/*
 * Turns the login page's result into the action's reply: a non-empty result has its gameuserid
 * saved as a host param and gains HDChannelId from manifest meta-data plus message success.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;
import com.jallalin.util.ActivityHolder;
import com.jallalin.util.ManifestReader;

import org.json.JSONException;
import org.json.JSONObject;

final class BaseLoginResultListener implements SDKListener {
	final BaseLoginAction baseLoginAction;
	BaseLoginResultListener(BaseLoginAction baseLoginAction) {
		this.baseLoginAction = baseLoginAction;
	}

	@Override
	public final void onComplete(JSONObject json) {
		try{
		      
		      if(!json.toString().equals("{}"))
		      {
		    	  this.baseLoginAction.getHost().putParam("gameuserid", json.getString("gameuserid"));
		    	  String channelID = ManifestReader.getMetaData(ActivityHolder.getActivity(), "HDChannelId");
		    	  json.put("HDChannelId", channelID);
		    	  json.put("message", "success");
		      }
		}catch(JSONException e)
		{
			// If gameuserid is absent, getString throws before any field is added, so the result
			// is forwarded as received.
			e.printStackTrace();			
		}
		this.baseLoginAction.getCallback().onSuccess(json);
	}
}
