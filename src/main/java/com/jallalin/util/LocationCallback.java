/*
 * Receives a location as JSON with the string fields "latlong" and "position", in the form
 * LocationReceiver builds.
 */
package com.jallalin.util;

import org.json.JSONObject;

public interface LocationCallback {

    void onLocated(JSONObject location);

}
