/*
 * Anything the SDK runs through execute, which may throw JSONException. Action implements it.
 */
package com.jallalin.core;

import org.json.JSONException;

public interface ActionHandler {
	public void execute() throws JSONException;
}
