/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Files of the web shell: the photo/video uploads of the "wst" bridge and the update packages.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <ul>
 * <li>POST {@value #UPLOAD}pic.jsp or video.jsp, multipart/form-data with a part "file" (the
 * upload URLs a page hands to wst.appStartCamerafunction / appStartVideofunction): the file is
 * kept (list "uploads": id, fileName, size, kind) → {"picPath": url} or {"videoPath": url}, the
 * url serving it back; no file part → {"code": "50002", "msg": ...}.</li>
 * <li>GET {@value #UPLOAD}&lt;id&gt;/&lt;name&gt;: an uploaded file.</li>
 * <li>GET {@value #DOWNLOAD}&lt;name&gt;.apk: the package of a softwareVersions entry, generated
 * bytes (this build has no real package to serve).</li>
 * </ul>
 */
final class WebFiles implements HttpHandler {

	static final String UPLOAD = "/mobile/upload/";
	static final String DOWNLOAD = "/mobile/download/";

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

	private final Data data;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	WebFiles(Data data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (path.startsWith(DOWNLOAD) && path.endsWith(".apk")) {
			send(exchange, 200, "application/vnd.android.package-archive", apk(path.substring(DOWNLOAD.length())));
		} else if ("POST".equals(exchange.getRequestMethod())
				&& (path.equals(UPLOAD + "pic.jsp") || path.equals(UPLOAD + "video.jsp"))) {
			JsonObject answer = upload(exchange, body, path.endsWith("video.jsp") ? "videoPath" : "picPath");
			send(exchange, 200, "application/json;charset=UTF-8",
					BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} else if (files.containsKey(path)) {
			send(exchange, 200, "application/octet-stream", files.get(path));
		} else {
			send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonObject upload(HttpExchange exchange, byte[] body, String key) {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher m = BOUNDARY.matcher(type == null ? "" : type);
		if (m.find()) {
			byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, delimiter, 0);
			while (start >= 0) {
				int headersStart = start + delimiter.length + 2;
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
				int next = indexOf(body, delimiter, headersStart);
				if (headersEnd < 0 || next < 0) {
					break;
				}
				String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
				Matcher d = DISPOSITION.matcher(headers);
				if (d.find() && "file".equals(d.group(1)) && d.group(2) != null) {
					byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
					String id = String.valueOf(data.list("uploads").size() + 1);
					String url = UPLOAD + id + "/" + d.group(2);
					files.put(url, content);
					JsonObject record = new JsonObject();
					record.addProperty("id", id);
					record.addProperty("fileName", d.group(2));
					record.addProperty("size", String.valueOf(content.length));
					record.addProperty("kind", key);
					data.list("uploads").add(record);
					JsonObject answer = new JsonObject();
					String host = exchange.getRequestHeaders().getFirst("Host");
					answer.addProperty(key, "http://" + host + url);
					return answer;
				}
				start = next;
			}
		}
		JsonObject error = new JsonObject();
		error.addProperty("code", Reply.NO_PARAM);
		error.addProperty("msg", "没有上传文件");
		return error;
	}

	/** Generated package bytes for name: 32 KB, so the download shows its progress. */
	private static byte[] apk(String name) {
		byte[] line = ("package " + name + "\n").getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[32 * 1024];
		for (int i = 0; i < out.length; i++) {
			out[i] = line[i % line.length];
		}
		return out;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		BackendServer.send(exchange, status, type, body);
	}
}
