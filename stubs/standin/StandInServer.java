/*
 * Stand-in for the game's servers, which can't be had here: the score server, the
 * recommendation server, the promo icon host and the more-games page. It keeps submitted scores
 * in memory and ranks them, answers the recommendation in stubs/recommend.json over TLS and serves
 * the files in stubs/ (the icon). For the Host apps.example, / answers the more-games page: the
 * games in stubs/games.txt (one a line: package and title), less each package that the ;-joined
 * exclude value names. It listens on port 80, and on port 443 over TLS with the stand-in key and
 * certificate for utgpromt.appspot.com in stubs/standin.p12 (password standin), which the tests
 * trust; stubs/hosts maps the code's host names to this machine. Start it by hand from the project
 * folder with: java stubs/standin/StandInServer.java
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	private static final Path FILES = Paths.get("stubs");
	private static final int DEFAULT_COUNT = 5;
	private static final String GAMES_HOST = "apps.example";
	private static final char[] KEY_PASSWORD = "standin".toCharArray();

	/** One submitted score; a device keeps one entry for each app and subcategory. */
	private static class Entry {
		String name;
		int score;
		String deviceId;
		String appId;
		String subCategory;
	}

	private final List<Entry> mEntries = new ArrayList<>();

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		start(80);
		startTls(443);
		System.out.println("stand-in server on ports 80 and 443");
	}

	public static HttpServer start(int port) throws IOException {
		return serve(HttpServer.create(new InetSocketAddress(port), 0));
	}

	/** The same server over TLS, with the key in stubs/standin.p12. */
	public static HttpsServer startTls(int port) throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(FILES.resolve("standin.p12"))) {
			keys.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		return serve(server);
	}

	private static <T extends HttpServer> T serve(T server) {
		StandInServer handler = new StandInServer();
		server.createContext("/score", handler::score);
		server.createContext("/", handler::file);
		server.start();
		return server;
	}

	private void score(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String action = form.get("action");
		String answer;
		synchronized (mEntries) {
			if ("submit".equals(action)) {
				answer = submit(form);
			} else if ("query".equals(action)) {
				answer = query(form);
			} else {
				answer = "{\"code\":1}";
			}
		}
		send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
	}

	private String submit(Map<String, String> form) {
		int score;
		try {
			score = Integer.parseInt(form.get("score"));
		} catch (NumberFormatException e) {
			return "{\"code\":2}";
		}
		Entry entry = find(form);
		if (entry == null) {
			entry = new Entry();
			entry.deviceId = form.get("deviceid");
			entry.appId = form.get("appid");
			entry.subCategory = form.get("subcategory");
			mEntries.add(entry);
		}
		entry.name = form.get("name");
		entry.score = score;
		List<Entry> ranked = ranked(form);
		return page(ranked, ranked.indexOf(entry), DEFAULT_COUNT, true);
	}

	private String query(Map<String, String> form) {
		int offset;
		int count;
		try {
			offset = Integer.parseInt(form.get("offset"));
			count = Integer.parseInt(form.get("count"));
		} catch (NumberFormatException e) {
			return "{\"code\":3}";
		}
		List<Entry> ranked = ranked(form);
		Entry mine = find(form);
		if ("yes".equals(form.get("mine")) && mine != null) {
			return page(ranked, ranked.indexOf(mine), count, true);
		}
		return page(ranked, offset, count, false);
	}

	/** A page of count rows from offset, or centred on the row at offset. */
	private static String page(List<Entry> ranked, int offset, int count, boolean around) {
		int start = Math.max(0, around ? offset - count / 2 : offset);
		int end = Math.min(ranked.size(), start + count);
		StringBuilder result = new StringBuilder();
		for (int i = start; i < end; i++) {
			Entry entry = ranked.get(i);
			result.append(i > start ? "," : "").append("{\"name\":\"").append(escape(entry.name))
					.append("\",\"score\":").append(entry.score).append('}');
		}
		return "{\"code\":0,\"count\":" + Math.max(0, end - start) + ",\"offset\":" + start
				+ ",\"result\":[" + result + "]}";
	}

	/** The entries of the form's app and subcategory, best first (lowest first when asc=true). */
	private List<Entry> ranked(Map<String, String> form) {
		List<Entry> ranked = new ArrayList<>();
		for (Entry entry : mEntries) {
			if (entry.appId.equals(form.get("appid")) && entry.subCategory.equals(form.get("subcategory"))) {
				ranked.add(entry);
			}
		}
		Comparator<Entry> byScore = Comparator.comparingInt(entry -> entry.score);
		ranked.sort("true".equals(form.get("asc")) ? byScore : byScore.reversed());
		return ranked;
	}

	private Entry find(Map<String, String> form) {
		for (Entry entry : mEntries) {
			if (entry.deviceId.equals(form.get("deviceid")) && entry.appId.equals(form.get("appid"))
					&& entry.subCategory.equals(form.get("subcategory"))) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * GET / answers the more-games page on apps.example and the recommendation over TLS elsewhere;
	 * any other path is a file under stubs/.
	 */
	private void file(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
		if (path.equals("/") && host.equalsIgnoreCase(GAMES_HOST)) {
			send(exchange, 200, "text/html; charset=utf-8", games(exchange.getRequestURI().getRawQuery()));
			return;
		}
		boolean recommendation = path.equals("/") && exchange instanceof HttpsExchange;
		Path file = FILES.resolve(recommendation ? "recommend.json" : path.substring(1)).normalize();
		if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, recommendation ? "application/json" : "application/octet-stream", Files.readAllBytes(file));
	}

	/** The more-games page: the games in games.txt whose package the exclude value doesn't name. */
	private static byte[] games(String query) throws IOException {
		String exclude = parseForm(query == null ? "" : query).getOrDefault("exclude", "");
		List<String> excluded = Arrays.asList(exclude.split(";"));
		StringBuilder page = new StringBuilder("<html><body><h1>More games</h1><ul>\n");
		for (String line : Files.readAllLines(FILES.resolve("games.txt"), StandardCharsets.UTF_8)) {
			String[] game = line.trim().split("\\s+", 2);
			if (game.length == 2 && !excluded.contains(game[0])) {
				page.append("<li><a href=\"market://details?id=").append(game[0]).append("\">")
						.append(game[1].replace("&", "&amp;").replace("<", "&lt;")).append("</a></li>\n");
			}
		}
		return page.append("</ul></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
