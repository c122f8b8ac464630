/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The server clock and the times of the data file.
 */
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Times are sent as "yyyy-MM-dd HH:mm:ss". A time in the data file may be written relative to the
 * server clock, "now", "now+2h", "now-3d", "now+30m", so that a sale of the data file is running,
 * upcoming or over whenever the server runs.
 */
final class Times {

	static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhms]))?");

	private Times() {
	}

	static String now() {
		return clock().format(FORMAT);
	}

	/** The server clock: the time of the system property backend.now when a test sets one, else the real time. */
	static LocalDateTime clock() {
		String fixed = System.getProperty("backend.now");
		return fixed == null ? LocalDateTime.now() : LocalDateTime.parse(fixed, FORMAT);
	}

	/** A relative time of the data file as a time of the clock; other text as it is. */
	static String render(String value) {
		Matcher m = RELATIVE.matcher(value.trim());
		if (!m.matches()) {
			return value;
		}
		LocalDateTime t = clock();
		if (m.group(1) != null) {
			long n = Long.parseLong(m.group(1));
			switch (m.group(2)) {
			case "d":
				t = t.plusDays(n);
				break;
			case "h":
				t = t.plusHours(n);
				break;
			case "m":
				t = t.plusMinutes(n);
				break;
			default:
				t = t.plusSeconds(n);
				break;
			}
		}
		return t.format(FORMAT);
	}
}
