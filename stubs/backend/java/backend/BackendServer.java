/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had): a small
 * HTTP server on the JDK's com.sun.net.httpserver, on the loopback address only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>{@value #API_PATH}: the `method` calls (API.properties hiCDMACommonAPI), GET or POST,
 * parameters in the query string or the form body; answers in Reply's form.</li>
 * <li>{@value #STAFF_PATH}&lt;operation&gt;: the staff calls (staffCommonAPI, which ends in "/").</li>
 * <li>/mobile/...: the WebView pages (Pages); /images/&lt;name&gt;.png: generated pictures (Images);
 * /3rdapp/...: the third-party sign-in pages (OauthPages); /udb: the number of an IMSI (Udb).</li>
 * <li>/servlet/ValidateCodeServlet: captcha pictures (ValidateCodes); /upload (customer_advisory):
 * the photo contest's uploads (ContestUploads); /campaign/...: campaign pictures (CampaignPictures).</li>
 * </ul>
 * Use: {@code BackendServer s = new BackendServer().start(0); ... s.getBaseUrl() ...; s.data().clear("ads"); s.stop();}
 */
public final class BackendServer {

	public static final String API_PATH = "/api/action.jsp";
	public static final String STAFF_PATH = "/staff/";

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Data data = Data.load();
	/** Service groups by the part of `method` before the first ".". */
	private final Map<String, GroupHandler> groups = new HashMap<String, GroupHandler>();
	private final StaffHandler staff = new StaffHandler(data);
	private final ValidateCodes validateCodes = new ValidateCodes(data);
	private final CampaignPictures campaignPictures = new CampaignPictures();
	private HttpServer server;

	public BackendServer() {
		groups.put("ad", new AdHandler(data));
		groups.put("user", new UserHandler(data));
		groups.put("userInfo", new UserInfoHandler(data));
		groups.put("shop", new ShopHandler(data));
		groups.put("goods", new GoodsHandler(data));
		groups.put("activity", new ActivityHandler(data));
		groups.put("notif", new NotifHandler(data));
		groups.put("diy", new DiyHandler(data));
		groups.put("perpaid", new PerpaidHandler(data));
		groups.put("tuan", new TuanHandler(data));
		groups.put("auction", new AuctionHandler(data));
		groups.put("spike", new SpikeHandler(data));
		groups.put("trading", new TradingHandler(data));
		groups.put("coupon", new CouponHandler(data));
		groups.put("simcardinfo", new SimcardinfoHandler(data));
		groups.put("simcard", (method, call) -> Simcards.answer(data, method, call));
		groups.put("service_node", new ServiceNodeHandler(data));
		groups.put("validateCode", validateCodes);
		groups.put("staff", staff);
		groups.put("udb", (method, call) -> Udb.answer(data, method, call));
	}

	/** Starts on 127.0.0.1; port 0 picks a free port (see getPort). */
	public BackendServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(API_PATH, exchange -> {
			Call call = Call.read(exchange, null);
			json(exchange, groups.get(call.name.split("\\.", 2)[0]), call);
		});
		server.createContext(STAFF_PATH, exchange -> json(exchange, staff, Call.read(exchange,
				exchange.getRequestURI().getPath().substring(STAFF_PATH.length()))));
		server.createContext(Pages.PATH, new Pages(data));
		server.createContext(Images.PATH, new Images());
		server.createContext(ValidateCodes.PATH, validateCodes);
		server.createContext(ContestUploads.PATH, new ContestUploads(data, campaignPictures));
		server.createContext(CampaignPictures.PATH, campaignPictures);
		server.createContext(PayPlatform.PATH, new PayPlatform());
		WebFiles webFiles = new WebFiles(data);
		server.createContext(WebFiles.UPLOAD, webFiles);
		server.createContext(WebFiles.DOWNLOAD, webFiles);
		server.createContext(PushServer.PATH, new PushServer(data));
		server.createContext(OauthPages.PATH, new OauthPages());
		server.createContext(Udb.PATH, new Udb(data));
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:port, with no "/" at the end. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The data and what the app wrote, e.g. data().clear("ads"), data().list("feedbacks"). */
	public Data data() {
		return data;
	}

	public void stop() {
		server.stop(0);
	}

	private static void json(HttpExchange exchange, GroupHandler group, Call call) throws IOException {
		JsonObject answer;
		try {
			answer = group == null ? null : group.answer(call.name, call);
			if (answer == null) {
				answer = Reply.error(Reply.NO_METHOD, "不支持的方法: " + call.name);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = Reply.error(Reply.FAILED, "服务器异常");
		}
		if (answer.has(Reply.RAW)) {
			send(exchange, 200, "text/plain;charset=UTF-8", answer.get(Reply.RAW).getAsString());
			return;
		}
		send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(answer));
	}

	static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** java backend.BackendServer [port]: starts the server (port 8080 by default, as in API.properties) and prints its base URL. */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.getBaseUrl());
	}
}
