/*
 * Covers utility behaviour. DesUtil round-trips text and gives "" for empty or unreadable input,
 * and MapJsonUtils.toMap gives null for anything but a JSON object. HttpUtils.requestJson sends
 * raw JSON in the query and replies with an empty object on failure. AppInfo falls back to a
 * stored UUID. BaseInfo gains "latlong" and "position" once location permission and a last known
 * location exist.
 */
package com.jallalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alteto.reportsdk.utils.HttpUtils;
import com.jallalin.SdkTestCase;
import com.jallalin.crypto.DesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class UtilTest extends SdkTestCase {

	@Test
	public void desRoundTripsAndGivesEmptyForWhatItCannotRead() {
		String cipher = DesUtil.encrypt("{\"k\":\"值\"}");
		// The cipher is a single line, and the round trip keeps the non-ASCII character.
		assertFalse(cipher.contains("\n"));
		assertEquals("{\"k\":\"值\"}", DesUtil.decrypt(cipher));
		assertEquals("", DesUtil.encrypt(""));
		assertEquals("", DesUtil.decrypt(""));
		// Unreadable input gives "" rather than an exception.
		assertEquals("", DesUtil.decrypt("not base64 des!"));
		assertNull(MapJsonUtils.toMap(""));
		assertNull(MapJsonUtils.toMap("[1]"));
		assertEquals("v", MapJsonUtils.toMap("{\"k\":\"v\"}").get("k"));
	}

	@Test
	public void requestsSendRawJsonAndFailuresGiveAnEmptyReply() throws Exception {
		JSONObject[] replies = new JSONObject[2];
		// The query holds unencoded JSON with a space and a Chinese character; the reply shows the
		// value arrived unchanged. Replies come from worker threads, so both are awaited through
		// the main looper.
		HttpUtils.requestJson(activity, "https://api.track-server.example/track/hdtrack.php?params={\"what\":\"a b 中\"}", null,
				reply -> replies[0] = reply);
		HttpUtils.requestJson(activity, "http://nowhere.example/", null, reply -> replies[1] = reply);
		waitFor(() -> replies[0] != null && replies[1] != null);
		assertEquals("a b 中", replies[0].getString("what"));
		assertEquals("{}", replies[1].toString());
	}

	@Test
	public void aStoredDeviceIdServesWhenTheDeviceGivesNone() {
		// Clearing the cached static uuid makes getUuid look it up again. It is cleared again at
		// the end so later tests don't see "id-1".
		ReflectionHelpers.setStaticField(AppInfo.class, "uuid", null);
		assertNull(AppInfo.getUuid());
		AppInfo.setPref("UUID", "id-1");
		assertEquals("id-1", AppInfo.getUuid());
		ReflectionHelpers.setStaticField(AppInfo.class, "uuid", null);
	}

	@Test
	public void theLastKnownLocationRefreshesTheBaseInfo() throws Exception {
		// Resetting locationStarted makes getBaseInfo start location again. Without location
		// permission no "latlong" appears.
		ReflectionHelpers.setStaticField(BaseInfo.class, "locationStarted", false);
		BaseInfo.getBaseInfo();
		assertFalse(BaseInfo.getBaseInfo().has("latlong"));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(31.5);
		location.setLongitude(121.25);
		location.setTime(1000);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The location client picks the newest fix by time, so the NETWORK_PROVIDER fix, at time
		// 1000, is chosen.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		ReflectionHelpers.setStaticField(BaseInfo.class, "locationStarted", false);
		JSONObject info = BaseInfo.getBaseInfo();
		assertEquals("g1001", info.getString("appid"));
		assertEquals("31.5,121.25", BaseInfo.getInfo().get("latlong"));
		// No address is found for the point, so empty province, city and street are joined as
		// ",,".
		assertEquals(",,", BaseInfo.getInfo().get("position"));
	}
}
