// Stand-ins for the servers that the code names and that can't be had here, run in this JVM on
// 127.0.0.1 (HTTPS on 443; the JVM's jdk.net.hosts.file points the names here):
// - SDK server: r=log/log_treatment records the posted "s"; r=game/setting answers the
//   settings of a game in stubs/data/games.json, code "0" for an unknown one.
// - Template cache: r=cache/index&name=N answers a zip of stubs/templates/N, made now; 404
//   for an unknown N.
// - Track server: /track/hdtrack.php?params=JSON records the event and answers JSON.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServers {
	/** What the SDK server's log received: each "s" as it was posted. */
	public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
	/** What the track server received: each event's params. */
	public static final List<JSONObject> tracks = Collections.synchronizedList(new ArrayList<JSONObject>());

	private static final File ROOT = new File("stubs");
	private static HttpsServer https;

	private StandInServers() {
	}

	/** Starts the server; the key store is the file named by the property stubs.tls.keystore. */
	public static synchronized void start() throws Exception {
		if (https != null) {
			return;
		}
		InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stubs.tls.keystore"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StandInServers::handle);
		https.start();
	}

	public static synchronized void stop() {
		if (https != null) {
			https.stop(0);
		}
		https = null;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
			String path = ex.getRequestURI().getPath();
			String r = query.get("r");
			if (path.equals("/track/hdtrack.php")) {
				JSONObject event = new JSONObject(query.get("params"));
				tracks.add(event);
				reply(ex, 200, "application/json", new JSONObject().put("code", "1").put("what", event.optString("what")).toString().getBytes(StandardCharsets.UTF_8));
			} else if ("log/log_treatment".equals(r)) {
				String s = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("s");
				logs.add(s);
				reply(ex, 200, "application/json", new JSONObject().put("code", s == null ? "0" : "1").put("message", s == null ? "no s" : "OK").toString().getBytes(StandardCharsets.UTF_8));
			} else if ("game/setting".equals(r)) {
				reply(ex, 200, "application/json", setting(query.get("game_id")).toString().getBytes(StandardCharsets.UTF_8));
			} else if ("cache/index".equals(r) && template(query.get("name")) != null) {
				reply(ex, 200, "application/zip", zip(template(query.get("name"))));
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			reply(ex, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JSONObject setting(String gameId) throws IOException, JSONException {
		JSONObject games = new JSONObject(new String(Files.readAllBytes(new File(ROOT, "data/games.json").toPath()), StandardCharsets.UTF_8));
		JSONObject game = gameId == null ? null : games.optJSONObject(gameId);
		if (game == null) {
			return new JSONObject().put("code", "0").put("message", "unknown game " + gameId);
		}
		JSONObject result = new JSONObject()
				.put("game", new JSONObject().put("name", game.getString("name")))
				.put("template", game.getString("template"))
				.put("setting", game.getJSONObject("setting"));
		return new JSONObject().put("code", "1").put("result", result);
	}

	/** The template folder of that name, or null: a plain name of an existing folder only. */
	private static File template(String name) {
		if (name == null || !name.matches("[A-Za-z0-9_-]+")) {
			return null;
		}
		File dir = new File(ROOT, "templates/" + name);
		return dir.isDirectory() ? dir : null;
	}

	/** The folder's files under one top folder of its name. */
	private static byte[] zip(File dir) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File file : dir.listFiles()) {
				zip.putNextEntry(new ZipEntry(dir.getName() + "/" + file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
