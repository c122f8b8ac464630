/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "validateCode" and the captcha picture servlet.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

/**
 * {@value #PATH} (hiCDMACommonAPI with api/action.jsp replaced), method
 * validateCode.getValidateImageInfo, memberId (activityId, type): a new 4-digit code for the
 * member, kept in list validateCodes (memberId, code), answered as a PNG of the digits drawn as
 * seven-segment bars. validateCode.checkValidateCode: resultCode, memberId → returnVal "true" when
 * it is the member's last code (the code is then used up), otherwise "false".
 */
final class ValidateCodes implements GroupHandler, HttpHandler {

	static final String PATH = "/servlet/ValidateCodeServlet";

	/** Segments a..g of each digit 0-9. */
	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	private final Data data;
	private final Random random = new Random();

	ValidateCodes(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		if (!"validateCode.checkValidateCode".equals(method)) {
			return null;
		}
		JsonObject entry = data.find("validateCodes", "memberId", call.get("memberId"));
		boolean right = entry != null && !call.get("resultCode").isEmpty()
				&& call.get("resultCode").equalsIgnoreCase(Data.str(entry, "code"));
		if (right) {
			data.list("validateCodes").remove(entry);
		}
		return Reply.value(String.valueOf(right));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Call call = Call.read(exchange, null);
		if (!"validateCode.getValidateImageInfo".equals(call.name)) {
			BackendServer.send(exchange, 404, "text/plain;charset=UTF-8", "不支持的方法: " + call.name);
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		JsonObject old = data.find("validateCodes", "memberId", call.get("memberId"));
		if (old != null) {
			data.list("validateCodes").remove(old);
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("memberId", call.get("memberId"));
		entry.addProperty("code", code);
		data.list("validateCodes").add(entry);
		BackendServer.send(exchange, 200, "image/png", CampaignPictures.png(picture(code)));
	}

	private static BufferedImage picture(String code) {
		BufferedImage image = new BufferedImage(20 + 24 * code.length(), 48, BufferedImage.TYPE_INT_RGB);
		fill(image, 0, 0, image.getWidth(), image.getHeight(), 0xFFFFFF);
		for (int i = 0; i < code.length(); i++) {
			int x = 10 + 24 * i;
			int s = SEGMENTS[code.charAt(i) - '0'];
			int[][] bars = { { x + 3, 6, 12, 3 }, { x + 15, 9, 3, 14 }, { x + 15, 25, 3, 14 }, { x + 3, 39, 12, 3 },
					{ x, 25, 3, 14 }, { x, 9, 3, 14 }, { x + 3, 22, 12, 3 } };
			for (int b = 0; b < 7; b++) {
				if ((s & (1 << b)) != 0) {
					fill(image, bars[b][0], bars[b][1], bars[b][2], bars[b][3], 0x1A237E);
				}
			}
		}
		return image;
	}

	private static void fill(BufferedImage image, int x, int y, int w, int h, int rgb) {
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				image.setRGB(i, j, rgb);
			}
		}
	}
}
