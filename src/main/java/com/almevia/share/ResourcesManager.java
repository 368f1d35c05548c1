package com.almevia.share;

import android.content.Context;

public class ResourcesManager {

	/**
	 * The app's string resource of that name.
	 */
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}
}
