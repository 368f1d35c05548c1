/*
 * Turns a JSON object, or JSON text, into a map of its top-level keys. Null, empty or unparsable
 * input gives null.
 */
package com.jallalin.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapJsonUtils {

    public static Map toMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map map = new HashMap();
        for (Iterator keys = json.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            // Values are kept as org.json returns them, so nested objects and arrays stay
            // JSONObject and JSONArray.
            map.put(key, json.opt(key));
        }
        return map;
    }

    /**
     * Null for empty text or text that is not a JSON object.
     */
    public static Map toMap(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            // Text that parses to an array or to anything other than an object throws here and
            // gives null.
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
