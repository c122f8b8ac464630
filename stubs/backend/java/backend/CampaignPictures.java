/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Pictures of the campaigns: the prize wheel's skin and the photo contest's uploaded works.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * GET {@value #PATH}skin.png: the skinned wheel's frame (LotteryDynamicOnceActivity), opaque red
 * with a fully transparent window in the middle where the app places its wheel and result box;
 * GET {@value #PATH}works/&lt;id&gt;.jpg: a work uploaded through ContestUploads.
 */
final class CampaignPictures implements HttpHandler {

	static final String PATH = "/campaign/";
	static final String WORKS = PATH + "works/";

	private final Map<String, byte[]> works = new HashMap<String, byte[]>();

	/** Keeps an uploaded work; returns its path. */
	synchronized String keepWork(String id, byte[] content) {
		String path = WORKS + id + ".jpg";
		works.put(path, content);
		return path;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] work;
		synchronized (this) {
			work = works.get(path);
		}
		if (path.equals(PATH + "skin.png")) {
			BackendServer.send(exchange, 200, "image/png", skin());
		} else if (work != null) {
			BackendServer.send(exchange, 200, "image/jpeg", work);
		} else {
			BackendServer.send(exchange, 404, "text/plain;charset=UTF-8", "no such picture");
		}
	}

	/** 240×360, red frame, the transparent window from (40, 120) to (200, 240). */
	static byte[] skin() {
		BufferedImage image = new BufferedImage(240, 360, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				boolean window = x >= 40 && x < 200 && y >= 120 && y < 240;
				image.setRGB(x, y, window ? 0 : 0xFFC62828);
			}
		}
		return png(image);
	}

	static byte[] png(BufferedImage image) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
