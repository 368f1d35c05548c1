/*
 * Does nothing when run and never calls its callback, though it declares a name argument that it
 * does not read.
 */
package com.jallalin.action;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.Host;

public final class NoopAction extends Action {
	public NoopAction(Host host, String[] values, ActionCallback callback, Object target) {
		super(host, values, callback, target);
	}

	public final void execute() {
		return;
	}
	
	public final String[] getParamNames() {
		return new String[] {
			"name"
		};
	}
}
