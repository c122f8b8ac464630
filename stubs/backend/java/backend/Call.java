/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * One request to it: the method (or staff operation) and its parameters.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app sends its parameters either in the query string (signed GET or POST URLs of UrlBuilder)
 * or as a form body (application/x-www-form-urlencoded); both are read, the body last. Values are
 * URL-decoded once: callers that encode a value themselves (userName, contact...) send it encoded
 * once.
 */
final class Call {

	final HttpExchange exchange;
	/** The `method` parameter, trimmed (some callers send stray spaces), or the staff operation. */
	final String name;
	final Map<String, String> params;
	/** The request body as text (UTF-8), "" when there is none. */
	final String body;

	private Call(HttpExchange exchange, String name, Map<String, String> params, String body) {
		this.exchange = exchange;
		this.name = name;
		this.params = params;
		this.body = body;
	}

	/** Reads the request; name null takes the name from the `method` parameter. */
	static Call read(HttpExchange exchange, String name) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		if (name == null) {
			name = params.getOrDefault("method", "").trim();
		}
		return new Call(exchange, name, params, new String(body, StandardCharsets.UTF_8));
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty() || eq == 0) {
				continue;
			}
			String key = eq < 0 ? pair : pair.substring(0, eq);
			params.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// a stray "%" in a value the caller did not encode
			return s;
		}
	}

	/** The parameter's value, "" when absent. */
	String get(String key) {
		String value = params.get(key);
		return value == null ? "" : value.trim();
	}

	/** http://host:port of this server as the client reached it. */
	String base() {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null || host.isEmpty()) {
			host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
		}
		return "http://" + host;
	}

	/** A path of the data file ("/images/...") as a full URL of this server; other values as they are. */
	String url(String path) {
		return path.startsWith("/") ? base() + path : path;
	}
}
