/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Its pictures: /images/<name>.png is a solid colour square made at run time (no binary in the
 * project), its colour taken from the name, so each ad or goods picture of the data file differs.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Images implements HttpHandler {

	static final String PATH = "/images/";
	private static final int SIZE = 240;

	private final Map<String, byte[]> made = new HashMap<String, byte[]>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		if (!name.matches("[\\w-]+\\.png")) {
			BackendServer.send(exchange, 404, "text/plain;charset=UTF-8", "no such picture");
			return;
		}
		BackendServer.send(exchange, 200, "image/png", made.computeIfAbsent(name, Images::square));
	}

	static byte[] square(String name) {
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
