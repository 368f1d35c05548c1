/*
 * Fire-and-forget HTTP for JSON APIs. requestJson starts a new thread per call, sends a GET or a
 * form-encoded POST, reads the whole body and parses it as one JSON object. encodeUrl runs first,
 * so URLs built by string concatenation still open. The callback is called once on the worker
 * thread with the parsed object or an empty one, so callers that touch views must move to the UI
 * thread themselves.
 */
package com.alteto.reportsdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * JSON requests on a worker thread; the callback runs on that thread.
 */
public class HttpUtils {

    /**
     * Receives the result on the worker thread that made the request.
     */
    public interface Callback<T> {
        void onResponse(T response);
    }

    /**
     * GET when postFields is null, else a form POST of its fields. The reply is parsed as JSON; any
     * failure gives an empty JSONObject.
     */
    public static void requestJson(Context context, final String url, final JSONObject postFields,
                                   final Callback<JSONObject> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts empty so that any failure below still hands the callback an object
                // instead of null.
                JSONObject result = new JSONObject();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
                    // 15 s for connecting and 15 s for each read; a timeout lands in the catch and
                    // yields {}.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (postFields != null) {
                        StringBuilder form = new StringBuilder();
                        for (Iterator<String> keys = postFields.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Pairs are joined with & after the first. For example, {a:"x y"}
                            // gives a=x+y, and optString turns non-string values into text.
                            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8"))
                                    .append('=').append(URLEncoder.encode(postFields.optString(key), "UTF-8"));
                        }
                        // The method is set and output enabled before getOutputStream, which opens
                        // the connection.
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    // For HTTP error statuses getInputStream throws, so a 4xx or 5xx reply also
                    // becomes {}.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        body.write(buf, 0, len);
                    }
                    in.close();
                    // The body must be a JSON object; an array or plain text throws and gives {}.
                    result = new JSONObject(body.toString("UTF-8"));
                } catch (Exception e) {
                    LogUtils.logInfo(HttpUtils.class, "请求失败：" + url + " " + e);
                }
                callback.onResponse(result);
            }
        }).start();
    }

    /**
     * Percent-encodes what a URL can't carry (spaces, quotes, braces, non-ASCII), leaving the rest.
     */
    static String encodeUrl(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            // Masked to 0-255 because Java bytes are signed; a UTF-8 byte such as 0xE4 would
            // otherwise be negative.
            int c = b & 0xff;
            // Printable ASCII is kept except for the listed characters. % passes through, so
            // already-encoded text is not encoded twice. For example, "a b" becomes a%20b, and
            // each byte of a multi-byte character becomes its own %XX.
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append(String.format("%%%02X", c));
            }
        }
        return sb.toString();
    }
}
