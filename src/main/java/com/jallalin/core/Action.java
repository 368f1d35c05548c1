/*
 * Base for commands that a Host runs with positional string values. It exposes them as a
 * name-to-value map and answers through an ActionCallback.
 */
package com.jallalin.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * A command run by the Host: its values are matched by position to getParamNames().
 */
public abstract class Action implements ActionHandler {
	private final Host host;
	private final String[] values;
	private final ActionCallback callback;
	private final Object target;

	public Action(Host host, String[] values, ActionCallback callback, Object target) {
		this.host = host;
		this.values = values;
		this.callback = callback;
		this.target = target;
	}

	public final Host getHost() {
		return host;
	}

	public final ActionCallback getCallback() {
		return callback;
	}

	public final Object getTarget() {
		return target;
	}

	/**
	 * A name without a value maps to "".
	 */
	public final Map<String, String> getParams() {
		// Builds a fresh map on each call. With names {"info"} and values null the result is
		// {"info": ""}, and values beyond the last name are dropped.
		Map<String, String> params = new HashMap<String, String>();
		String[] names = getParamNames();
		for (int i = 0; i < names.length; i++) {
			// Short arrays and null entries both become "", so no key ever maps to null.
			params.put(names[i], values != null && i < values.length && values[i] != null ? values[i] : "");
		}
		return params;
	}

	public abstract String[] getParamNames();

	public abstract void execute() throws JSONException;
}
