/*
 * Removes the PageView that ran it from its page manager and replies with an empty object; a
 * target that is not a PageView is skipped but still gets the reply.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.action.webview.PageView;

import org.json.JSONObject;

public final class WebViewDismissAction extends Action {
	public WebViewDismissAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);		
	}
	public final void execute() {
		
		Object target = this.getTarget();
		if(PageView.class.isInstance(target)) {
			PageView page = (PageView) target;
			page.getPageManager().removePage(page);
		}
		//remove html page 
		this.getCallback().onSuccess(new JSONObject());
	}
	public final String[] getParamNames() {
		return new String[] {

		};
	}
	
}
