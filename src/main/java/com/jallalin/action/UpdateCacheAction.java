/*
 * Action that forces a fresh copy of a named template. The cache is cleared, loadCache downloads
 * the template again, and the page hears success or an error.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;
import com.jallalin.util.CacheCallback;
import com.jallalin.util.ResourceCache;

import org.json.JSONObject;

public final class UpdateCacheAction extends Action {
	public UpdateCacheAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	/**
	 * Deletes the cached template and downloads it afresh.
	 */
	public final void execute() {
		ResourceCache.clearCache(this.getParams().get("name"));
		// Runs after clearCache, so the load cannot be satisfied by the old copy.
		ResourceCache.loadCache(this.getParams().get("name"), new CacheCallback() {
			public void onCacheReady(String path) {
				// loadCache signals failure with the literal path "error" rather than a separate
				// callback. Any other path counts as success and is not passed on.
				if (path.equals("error")) {
					getCallback().onError("模板更新失败");
				} else {
					getCallback().onSuccess(new JSONObject());
				}
			}
		});
	}

	public final String[] getParamNames() {
		return new String[] {
			"name"
		};
	}
}
