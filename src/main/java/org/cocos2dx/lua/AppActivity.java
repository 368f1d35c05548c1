package org.cocos2dx.lua;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alteto.reportsdk.sdk.HodoTrack;
import com.alteto.reportsdk.utils.LogUtils;
import com.jallalin.JALLALIN;
import com.jallalin.SDKListener;

import org.json.JSONObject;

/**
 * The game's launcher activity. In the game it is the cocos2d-x Lua engine's activity; the engine
 * is not part of this project, so here it is a plain Activity that starts the SDK.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyPlatform.mAppActivity = this;
		JALLALIN.init(this, new SDKListener() {
			@Override
			public void onComplete(JSONObject json) {
				LogUtils.logInfo(AppActivity.class, "初始化：" + json);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			HodoTrack.postData(this, requestCode);
		}
	}
}
