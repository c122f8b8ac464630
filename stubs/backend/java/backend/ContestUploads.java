/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The upload address (API.properties customer_advisory): the photo contest's identity photo and
 * works (FileUploadService.fileUploadProcess2, multipart/form-data), and the member's advice file
 * (FileUploadService.fileUploadProcess(path, memberId), behind ClientServiceImpl.upLoad).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST {@value #PATH}?method=coupon.getAddUserOrProduct&amp;memberId=&amp;boo=&amp;name=&amp;qqmsn=&amp;address=&amp;tel=&amp;email=
 * (the five text fields Base64-encoded), with one file part:
 * <ul>
 * <li>boo "true": the member's contest identity (name, qqmsn = ID number, address, tel, email and
 * the photo) is kept in contestants;</li>
 * <li>boo "false": a work (name = its name, qqmsn = its description) by a registered contestant is
 * added to contestWorks, its picture served by CampaignPictures, dated today.</li>
 * </ul>
 * POST {@value #PATH}?method=ad.saveUserAdvice&amp;memberId= with one file part: the advice file of
 * a registered member is kept in userAdvices (memberId, size, date).
 * Answers 200 with returnVal "true"; a missing or unknown member, field or file, an unregistered
 * author or another method answers 400 with code/msg (the app's uploader counts only 200 as
 * success).
 */
final class ContestUploads implements HttpHandler {

	static final String PATH = "/upload";

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final Data data;
	private final CampaignPictures pictures;

	ContestUploads(Data data, CampaignPictures pictures) {
		this.data = data;
		this.pictures = pictures;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> call = query(exchange.getRequestURI().getRawQuery());
		byte[] file = firstFile(exchange.getRequestHeaders().getFirst("Content-Type"),
				exchange.getRequestBody().readAllBytes());
		String error;
		if (!"coupon.getAddUserOrProduct".equals(get(call, "method"))
				&& !"ad.saveUserAdvice".equals(get(call, "method"))) {
			error = "不支持的方法: " + get(call, "method");
		} else if (get(call, "memberId").isEmpty() || file == null || file.length == 0) {
			error = "缺少用户或上传的文件";
		} else if ("ad.saveUserAdvice".equals(get(call, "method"))) {
			error = saveUserAdvice(call, file);
		} else if ("true".equals(get(call, "boo"))) {
			error = register(call, file);
		} else {
			error = addWork(call, file);
		}
		JsonObject answer = error == null ? Reply.value("true") : Reply.error(Reply.NO_PARAM, error);
		byte[] body = BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
		BackendServer.send(exchange, error == null ? 200 : 400, "application/json;charset=UTF-8", body);
	}

	/** The query's parameters, each URL-decoded once. */
	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String get(Map<String, String> call, String key) {
		String value = call.get(key);
		return value == null ? "" : value.trim();
	}

	/** A Base64 field of the query ("+" arrives as a space: the app does not encode the query). */
	private static String text(Map<String, String> call, String key) {
		try {
			return new String(Base64.getMimeDecoder().decode(get(call, key).replace(' ', '+')), StandardCharsets.UTF_8).trim();
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private String register(Map<String, String> call, byte[] photo) {
		JsonObject contestant = new JsonObject();
		contestant.addProperty("memberId", get(call, "memberId"));
		for (String key : new String[] { "name", "qqmsn", "address", "tel", "email" }) {
			contestant.addProperty(key, text(call, key));
			if (Data.str(contestant, key).isEmpty()) {
				return "参赛信息不完整";
			}
		}
		contestant.addProperty("photoSize", String.valueOf(photo.length));
		JsonObject old = data.find("contestants", "memberId", get(call, "memberId"));
		if (old != null) {
			data.list("contestants").remove(old);
		}
		data.list("contestants").add(contestant);
		return null;
	}

	private String saveUserAdvice(Map<String, String> call, byte[] file) {
		if (data.find("users", "userId", get(call, "memberId")) == null) {
			return "没有这个用户";
		}
		JsonObject advice = new JsonObject();
		advice.addProperty("memberId", get(call, "memberId"));
		advice.addProperty("size", String.valueOf(file.length));
		advice.addProperty("date", LocalDate.now().toString());
		data.list("userAdvices").add(advice);
		return null;
	}

	private String addWork(Map<String, String> call, byte[] picture) {
		JsonObject contestant = data.find("contestants", "memberId", get(call, "memberId"));
		if (contestant == null) {
			return "请先登记参赛信息";
		}
		String name = text(call, "name");
		if (name.isEmpty()) {
			return "作品没有名字";
		}
		int id = 1;
		for (com.google.gson.JsonElement e : data.list("contestWorks")) {
			id = Math.max(id, Integer.parseInt(Data.str(e.getAsJsonObject(), "id")) + 1);
		}
		JsonObject work = new JsonObject();
		work.addProperty("id", String.valueOf(id));
		work.addProperty("memberId", get(call, "memberId"));
		work.addProperty("pictureName", name);
		work.addProperty("pictureDetail", text(call, "qqmsn"));
		work.addProperty("pictureAuthor", Data.str(contestant, "name"));
		work.addProperty("dates", LocalDate.now().toString());
		work.addProperty("pictureUrl", pictures.keepWork(String.valueOf(id), picture));
		data.list("contestWorks").add(work);
		return null;
	}

	/** The content of the first part with a file name of a multipart/form-data body, or null. */
	static byte[] firstFile(String contentType, byte[] body) {
		Matcher m = BOUNDARY.matcher(contentType == null ? "" : contentType);
		if (!m.find()) {
			return null;
		}
		byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int headersEnd = indexOf(body, headerEnd, headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			if (FILENAME.matcher(headers).find()) {
				return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			}
			start = next;
		}
		return null;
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
}
