/*
 * Action that drops one cached template by name without fetching it again.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.ResourceCache;

import org.json.JSONObject;

public final class RemoveCacheAction extends Action {
	public RemoveCacheAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Deletes the cached template; the next page of it downloads it again.
	 */
	public final void execute() {
		// clearCache returns nothing, so success is sent whatever it did.
		ResourceCache.clearCache(this.getParams().get("name"));
		this.getCallback().onSuccess(new JSONObject());
	}

	public final String[] getParamNames() {
		return new String[] {
			"name"
		};
	}
}
