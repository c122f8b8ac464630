/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Its data: the one data file backend/shop-data.json from the class path, plus what the app
 * writes while the server runs (users, feedback, favourites, device reports...), kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Every list of the data file (users, ads, categories, brands, goods, news) and every list the app
 * writes (feedbacks, favorites, deviceReports...) is a named JsonArray: list(name). Requests are
 * answered one at a time on the server's thread, so the lists need no locking.
 */
public final class Data {

	static final String FILE = "/backend/shop-data.json";

	private final JsonObject root;

	/** Logged-in sessions: sessionKey → userId. */
	final Map<String, String> sessions = new HashMap<String, String>();

	private Data(JsonObject root) {
		this.root = root;
	}

	static Data load() {
		try (InputStream in = Data.class.getResourceAsStream(FILE)) {
			if (in == null) {
				throw new IllegalStateException(FILE + " is not on the class path");
			}
			return new Data(JsonParser.parseReader(
					new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The named list, e.g. list("ads"); created empty when the data has none, so writes can add to it. */
	public JsonArray list(String name) {
		if (!root.has(name)) {
			root.add(name, new JsonArray());
		}
		return root.getAsJsonArray(name);
	}

	/** Empties a list, e.g. clear("ads") to serve no start-up ads. */
	public void clear(String name) {
		JsonArray list = list(name);
		while (list.size() > 0) {
			list.remove(list.size() - 1);
		}
	}

	/** The first entry of the list whose key has this value, or null. */
	public JsonObject find(String name, String key, String value) {
		for (JsonElement e : list(name)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A field as text, "" when absent. */
	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
