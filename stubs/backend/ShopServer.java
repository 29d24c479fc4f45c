// Stand-in for the shop backend that the app talks to (ApiUrls: index.php?app=...&vs_act=..., the
// upload URL and the picture-code URL), which can't be had. It serves every action the app calls
// from the data in memory, starting from catalogue.json, and serves plain placeholder pictures.
// Start: java backend.ShopServer PORT (listens on 127.0.0.1); tests use start(port)/stop().
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

public class ShopServer {

	private final HttpServer http;
	private final Store store = new Store(Catalogue.load());
	/** For each action, the query in the address of its last request. */
	private final Map<String, String> addresses = new HashMap<>();

	private ShopServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		Accounts.install(store);
		Orders.install(store);
		Browse.install(store);
		http.start();
	}

	/** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
	public static ShopServer start(int port) throws IOException {
		return new ShopServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address to give the app, e.g. as -Dshop.server=... */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to this number (also written to the log), or null. */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.codes.get(phone);
		}
	}

	/** The picture code last drawn for this device id (also written to the log), or null once used. */
	public String pictureCode(String imei) {
		synchronized (store) {
			return store.captchas.get(imei);
		}
	}

	/** The query in the address of the action's last request ("" if all came in the body), as server and proxy logs keep it. */
	public String lastAddress(String action) {
		synchronized (store) {
			return addresses.get(action);
		}
	}

	/** The seller's side: ships a paid order (status 20 to 30). False if it can't. */
	public boolean ship(String orderId) {
		synchronized (store) {
			return Orders.ship(store, orderId);
		}
	}

	/** The seller's side: the remark and the invoice title the buyer wrote on an order, or null. */
	public String buyerNotes(String orderId) {
		synchronized (store) {
			Rec o = store.orders.get(orderId);
			return o == null ? null : o.s("remarks") + " | " + o.s("invtitle");
		}
	}

	/** The seller's side: moves an after-sales request on (agree, or refund once returned). */
	public boolean sellerAccept(String afterSaleId) {
		synchronized (store) {
			return Orders.sellerAccept(store, afterSaleId);
		}
	}

	/** The platform's side: sends a message to the user's message center. False if there is no such user. */
	public boolean sendMessage(String account, String title, String content) {
		synchronized (store) {
			Store.User u = store.user(account);
			if (u != null)
				store.message(u, title, content);
			return u != null;
		}
	}

	/** The seller's side: lists a new goods item in the shop's first own category; returns its id. */
	public String addGoods(String shopId, String name, double price) {
		synchronized (store) {
			return store.cat.addGoods(shopId, name, price, Store.now());
		}
	}

	/** A seller opens a shop in the category, like the given one (region, address), with no goods yet; returns its id. */
	public String addShop(String likeId, String cateId, String name) {
		synchronized (store) {
			return store.cat.addShop(likeId, cateId, name, Store.now());
		}
	}

	/** A shop publishes a task on its goods (reward type 1 weibi, 2 weidou, 3 cash, 4 coupon); returns its id. */
	public String addTask(String goodsId, String name, int rewardType, String reward) {
		synchronized (store) {
			return store.cat.addTask(goodsId, name, rewardType, reward, Store.now());
		}
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		Store.log("shop backend stand-in listening on " + server.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> params = form(ex.getRequestURI().getRawQuery());
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
			if (path.equals("/index.php")) {
				if (!ex.getRequestMethod().equals("GET"))
					params.putAll(form(new String(body, StandardCharsets.UTF_8)));
				synchronized (store) {
					addresses.put(params.get("vs_act"), Objects.toString(ex.getRequestURI().getRawQuery(), ""));
				}
				if ("getpicCode".equals(params.get("vs_act"))) {
					String code;
					synchronized (store) {
						code = store.captcha(params.getOrDefault("imei", ""));
					}
					send(ex, 200, "image/png", captchaImage(code));
				} else {
					Object reply;
					synchronized (store) {
						reply = store.run(new Store.Req(store, params, base));
					}
					String json = new Gson().toJson(reply);
					send(ex, 200, "text/plain; charset=utf-8",
							URLEncoder.encode(json, "UTF-8").getBytes(StandardCharsets.US_ASCII));
				}
			} else if (path.equals("/upload/index.php")) {
				Rec reply;
				synchronized (store) {
					reply = store.upload(body);
				}
				send(ex, 200, "text/plain; charset=utf-8",
						URLEncoder.encode(new Gson().toJson(reply), "UTF-8").getBytes(StandardCharsets.US_ASCII));
			} else if (path.startsWith("/page/")) {
				String html;
				synchronized (store) {
					html = Browse.page(store, path, params.getOrDefault("id", ""));
				}
				send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
						(html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] picture;
				synchronized (store) {
					picture = store.uploads.get(path);
				}
				if (picture != null)
					send(ex, 200, "image/jpeg", picture);
				else
					send(ex, 200, "image/png", placeholder(path));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/**
	 * Reads k=v&k=v with URL-decoded values. The app posts the key "param" unencoded (raw JSON, which
	 * may hold '&', '=', '%', '+'), so its value is taken by matching the brackets of the JSON.
	 */
	static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		if (text == null)
			return map;
		int i = 0;
		while (i < text.length()) {
			int eq = text.indexOf('=', i);
			int amp = text.indexOf('&', i);
			if (eq < 0 || (amp >= 0 && amp < eq)) {
				i = amp < 0 ? text.length() : amp + 1;
				continue;
			}
			String key = text.substring(i, eq);
			int end = key.equals("param") ? jsonEnd(text, eq + 1) : text.indexOf('&', eq);
			if (end < 0)
				end = text.length();
			String value = text.substring(eq + 1, end);
			map.put(key, key.equals("param") ? value : URLDecoder.decode(value, StandardCharsets.UTF_8));
			i = end + 1;
		}
		return map;
	}

	private static int jsonEnd(String text, int start) {
		int depth = 0;
		boolean quoted = false;
		for (int i = start; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				if (c == '\\')
					i++;
				else if (c == '"')
					quoted = false;
			} else if (c == '"')
				quoted = true;
			else if (c == '{' || c == '[')
				depth++;
			else if ((c == '}' || c == ']') && --depth == 0)
				return i + 1;
		}
		return text.indexOf('&', start);
	}

	/** A solid square whose colour comes from the picture's name, so pictures tell apart. */
	private static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		return png(img);
	}

	/** The picture code drawn as seven-segment digits, dark on light, with no font needed. */
	private static byte[] captchaImage(String code) throws IOException {
		BufferedImage img = new BufferedImage(20 * code.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF0F0E0));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(new Color(0x203060));
		int[] segments = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
		int[][] bars = { { 2, 0, 10, 2 }, { 12, 2, 2, 12 }, { 12, 16, 2, 12 }, { 2, 28, 10, 2 },
				{ 0, 16, 2, 12 }, { 0, 2, 2, 12 }, { 2, 14, 10, 2 } };
		for (int d = 0; d < code.length(); d++) {
			int bits = segments[code.charAt(d) - '0'];
			for (int s = 0; s < 7; s++)
				if ((bits >> s & 1) == 1)
					g.fillRect(6 + 20 * d + bars[s][0], 3 + bars[s][1], bars[s][2], bars[s][3]);
		}
		g.dispose();
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
