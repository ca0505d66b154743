package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (R.string.domain_url / debug_url), which can't be had. It serves,
 * on 127.0.0.1:
 * - /app/common, /app/member/center and /app/member/my/center: the parameter "act" picks the
 *   call (GET query or form POST), answered in the envelope the app reads:
 *   {"rtnCode":10000,"hasErrors":false,"message":"","data":...}
 * - /orenda/file: multipart uploads (stored in memory), and /files/ the stored and seeded files;
 * - the H5 pages the app's web views load, from pages/, and /app/h5 detail pages.
 * State lives in memory (Store), seeded from seed.json; see Acts for the calls.
 * Start: StubServer [port] (default 18080), from the project directory.
 */
public class StubServer {
	private final HttpServer http;
	private final int port;
	private final Path dir;
	private final Path pages;
	private volatile Store store;
	private volatile Acts acts;

	public StubServer(int port) throws IOException {
		this(port, Paths.get("stubs", "server"));
	}

	public StubServer(int port, Path dir) throws IOException {
		this.port = port;
		this.dir = dir;
		pages = dir.resolve("pages");
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/app/common", this::act);
		http.createContext("/app/member", this::act);
		http.createContext("/orenda/file", this::upload);
		http.createContext("/files/", this::file);
		http.createContext("/app/h5", this::detailPage);
		http.createContext("/", this::page);
	}

	/** Back to the seeded state. */
	public void reset() throws IOException {
		store = new Store(dir.resolve("seed.json"), "http://127.0.0.1:" + port);
		acts = new Acts(store);
	}

	public Store store() {
		return store;
	}

	public StubServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		new StubServer(port).start();
		System.out.println("server replacement on http://127.0.0.1:" + port);
	}

	private void act(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		}
		JsonObject reply;
		try {
			reply = envelope(acts.call(params));
		} catch (Acts.Refused refused) {
			reply = new JsonObject();
			reply.addProperty("rtnCode", 10003);
			reply.addProperty("hasErrors", true);
			reply.addProperty("message", refused.getMessage());
			reply.add("data", JsonNull.INSTANCE);
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JsonObject envelope(JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("rtnCode", 10000);
		reply.addProperty("hasErrors", false);
		reply.addProperty("message", "");
		reply.add("data", data == null ? JsonNull.INSTANCE : data);
		return reply;
	}

	/** multipart/form-data: every part named "file"; its filename is kept with the stored bytes. */
	private void upload(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, byte[]> parts = new java.util.LinkedHashMap<String, byte[]>();
		if (type != null && type.contains("boundary=")) {
			byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, boundary, 0);
			while (at >= 0) {
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
				int next = indexOf(body, boundary, at + boundary.length);
				if (headEnd < 0 || next < 0) {
					break;
				}
				String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
				int name = head.indexOf("filename=\"");
				if (name >= 0) {
					String fileName = head.substring(name + 10, head.indexOf('"', name + 10));
					parts.put(fileName, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
				}
				at = next;
			}
		}
		JsonObject reply = acts.upload(params, parts);
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/files/".length());
		byte[] data = store.files.get(id);
		if (data == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, id.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", data);
		}
	}

	private void detailPage(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String html = acts.detailPage(params.get("type"), params.get("id"));
		send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
				(html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
	}

	private void page(HttpExchange exchange) throws IOException {
		Path file = pages.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!file.startsWith(pages) || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(file));
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
