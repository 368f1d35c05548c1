package org.cocos2dx.lua;

import android.app.Activity;

import com.jallalin.JALLALIN;

/**
 * The game's platform: its activity and the channel it runs on.
 */
public class MyPlatform {
	public static Activity mAppActivity;

	public static String PlatformGetName() {
		return JALLALIN.ChannelID();
	}
}
