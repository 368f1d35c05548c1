/*
 * Tests report delivery through HodoTrack by waiting for recorded tracks and checking their
 * fields. It also covers the phone-state permission request and what happens after a grant or a
 * refusal.
 */
package com.alteto.reportsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jallalin.SdkTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stubserver.StandInServers;

public class HodoTrackTest extends SdkTestCase {

	/**
	 * Waits until at least count tracks have arrived and returns the count-th one, counting from
	 * 1.
	 */
	private JSONObject lastTrack(int count) throws InterruptedException {
		waitFor(() -> StandInServers.tracks.size() >= count);
		return StandInServers.tracks.get(count - 1);
	}

	@Test
	public void reportsReachTheTrackServerWithTheCommonFields() throws Exception {
		// Startup sends the first track, so each test waits for it before counting its own
		// reports.
		lastTrack(1);
		// A model name containing "+", "#" and "&" checks that the field arrives unchanged.
		ShadowBuild.setModel("Pixel 7+ #1 & co");
		HodoTrack.loginReport(activity);
		JSONObject login = lastTrack(2);
		assertEquals("login", login.getString("what"));
		assertEquals("Pixel 7+ #1 & co", login.getJSONObject("context").getString("device_type"));
		assertEquals("report-demo-key", login.getString("app_key"));
		assertEquals("T5", login.getJSONObject("context").getString("channel_id"));
		// A login report carries no other_params.
		assertFalse(login.has("other_params"));

		HodoTrack.resgisterReport(activity);
		assertEquals("resgister", lastTrack(3).getString("what"));
		// The pay-start report has the order number but no pay_status. The payment report adds
		// pay_status "1" and the game user id.
		HodoTrack.startpayReport(activity, "6.0", "o1", "u1");
		assertEquals("o1", lastTrack(4).getJSONObject("other_params").getString("ordernum"));
		assertFalse(lastTrack(4).getJSONObject("other_params").has("pay_status"));
		HodoTrack.paymentReport(activity, "6.0", "o2", "u1");
		JSONObject payment = lastTrack(5).getJSONObject("other_params");
		assertEquals("u1", payment.getString("game_user_id"));
		assertEquals("1", payment.getString("pay_status"));
	}

	@Test
	public void withoutThePhoneStatePermissionItAsksAndReportsAfterTheGrant() throws Exception {
		lastTrack(1);
		// Without READ_PHONE_STATE the login report waits, and the SDK asks for the permission
		// with request code 2.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		HodoTrack.loginReport(activity);
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// This goes through AppActivity.onRequestPermissionsResult, which passes a grant on to
		// HodoTrack.postData, and the waiting login then arrives.
		activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals("login", lastTrack(2).getString("what"));

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		// A simple report goes out at once even when the permission is denied, only without an
		// imei.
		HodoTrack.postSimpleData(activity, 0x01);
		JSONObject simple = lastTrack(3);
		assertEquals("startup", simple.getString("what"));
		assertFalse(simple.getJSONObject("context").has("imei"));
		// No extra track was sent along the way, so the login went out only once.
		assertEquals(3, StandInServers.tracks.size());
	}

	@Test
	public void aRefusedPhoneStateRequestReportsNothingAndAsksNoMore() throws Exception {
		lastTrack(1);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		HodoTrack.loginReport(activity);
		// The permission request appears as an activity started for result, so the test can answer
		// it with a refusal.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_PHONE_STATE})
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
		idle();
		// After a refusal, no second permission request is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// the same refusal handed on as HodoTrack's class comment asks
		HodoTrack.postData(activity, 2);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// Only the startup track was sent, so the refused login is dropped.
		assertEquals(1, StandInServers.tracks.size());
	}

	@Test(expected = IllegalArgumentException.class)
	public void anEmptyAppKeyIsRefused() {
		HodoTrack.initReport(activity, "");
	}
}
