package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The server replacement's state: tables of records (JSON objects in the field names the app's
 * beans read), loaded from seed.json and changed by the app's writes. Dates in the seed are day
 * offsets from today ("day"), turned into real dates on load. Image lists are file names under
 * files/, turned into the image JSON strings the app parses ("[{\"image\":{\"url\":...}}]").
 */
public class Store {
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	private final AtomicLong ids = new AtomicLong(1000);
	final String base;
	final LocalDate today = LocalDate.now();
	/** session id -> member id */
	final Map<String, String> sessions = new HashMap<String, String>();
	/** mobile -> {code, token} issued by code / get_voice_code */
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	/** uploaded and seeded files by file id */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final List<String> feedback = new ArrayList<String>();

	public Store(Path seed, String base) throws IOException {
		this.base = base;
		try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
			for (Map.Entry<String, JsonElement> table : root.entrySet()) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonElement row : table.getValue().getAsJsonArray()) {
					rows.add(load(row.getAsJsonObject()));
				}
				tables.put(table.getKey(), rows);
			}
		}
		Path dir = seed.resolveSibling("files");
		try (java.util.stream.Stream<Path> list = Files.list(dir)) {
			for (Path file : (Iterable<Path>) list::iterator) {
				files.put(file.getFileName().toString(), Files.readAllBytes(file));
			}
		}
	}

	/** Seed shorthands: "*_day" offsets become dates, "*_images" become image JSON strings. */
	private JsonObject load(JsonObject row) {
		for (String key : new ArrayList<String>(row.keySet())) {
			if (key.endsWith("_day")) {
				row.addProperty(key.substring(0, key.length() - 4), today.plusDays(row.get(key).getAsInt()).toString());
				row.remove(key);
			} else if (key.endsWith("_images")) {
				List<String> names = new ArrayList<String>();
				for (JsonElement name : row.get(key).getAsJsonArray()) {
					names.add(name.getAsString());
				}
				row.addProperty(key.substring(0, key.length() - 7), imageJson(names));
				row.remove(key);
			}
		}
		return row;
	}

	/** The image JSON string for files served under /files/. */
	String imageJson(List<String> fileIds) {
		JsonArray array = new JsonArray();
		for (String id : fileIds) {
			JsonObject image = new JsonObject();
			image.addProperty("url", fileUrl(id));
			image.addProperty("width", 160);
			image.addProperty("height", 80);
			JsonObject item = new JsonObject();
			item.add("image", image);
			array.add(item);
		}
		return array.toString();
	}

	String fileUrl(String fileId) {
		return base + "/files/" + fileId;
	}

	/** The H5 detail page of a record, served by StubServer under /app/h5. */
	String h5Url(String table, String id) {
		return base + "/app/h5?type=" + table + "&id=" + id;
	}

	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	public synchronized List<JsonObject> select(String table, Predicate<JsonObject> where) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (where.test(row)) {
				found.add(row);
			}
		}
		return found;
	}

	public synchronized JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table)) {
			if (value != null && value.equals(str(row, key))) {
				return row;
			}
		}
		return null;
	}

	public synchronized JsonObject insert(String table, JsonObject row) {
		table(table).add(0, row);
		return row;
	}

	public synchronized JsonArray asArray(List<JsonObject> rows) {
		JsonArray array = new JsonArray();
		for (JsonObject row : rows) {
			array.add(row);
		}
		return array;
	}

	/** The code last texted to a phone (the stand-in has no phones to text). */
	public synchronized String codeFor(String mobile) {
		String[] issued = codes.get(mobile);
		return issued == null ? null : issued[0];
	}

	public synchronized boolean sessionsInclude(String session) {
		return sessions.containsKey(session);
	}

	public synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	public String newId(String prefix) {
		return prefix + ids.incrementAndGet();
	}

	static String str(JsonObject row, String key) {
		JsonElement value = row.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
