/*
 * Navigates back from the page that ran it: a PageView with a parent page shows that parent, and
 * one without calls popPage on its page manager. Any other target is left alone, and the reply is
 * an empty object either way.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.action.webview.PageView;

import org.json.JSONObject;

public final class WebViewBackAction extends Action {
	public WebViewBackAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);		
	}

	public final void execute() {
		Object target = this.getTarget();
		if(PageView.class.isInstance(target)) {
			PageView page = (PageView) target;
			if(page.getParentPage() != null)
			{
				page.getPageManager().showPage(page.getParentPage());
			}else
			{
				page.getPageManager().popPage();
			}
		}

		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {

		};
	}
	
}
