// Stand-in for the shop backend (see ShopServer): its state in memory (users and their sessions,
// codes, orders, after-sales, complaints, uploads), the action table, and the bookkeeping that
// several actions share (statements, messages, paging).
package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {

	interface Action {
		Object run(Req r);
	}

	/** One request: its parameters and, once checked, the user whose account and uuid it carries. */
	static final class Req {
		final Store s;
		final Map<String, String> params;
		final String base;
		User user;

		Req(Store s, Map<String, String> params, String base) {
			this.s = s;
			this.params = params;
			this.base = base;
		}

		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}

		int n(String key, int fallback) {
			try {
				return Integer.parseInt(p(key));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		double d(String key) {
			try {
				return Double.parseDouble(p(key));
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		}

		/** The slice that the app's start (rows already shown) and count ask for. */
		<T> List<T> page(List<T> all) {
			int start = Math.max(0, n("start", 0)), count = Math.max(0, n("count", 10));
			return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(start + count, all.size())));
		}

		/** Whether the record's time lies in the starttime..endtime days (yyyy-MM-dd, either may be empty). */
		boolean inDates(Rec rec) {
			long t = rec.l("time");
			try {
				if (!p("starttime").isEmpty() && t < day(p("starttime")))
					return false;
				return p("endtime").isEmpty() || t < day(p("endtime")) + 86400;
			} catch (RuntimeException e) {
				return true;
			}
		}

		private static long day(String date) {
			return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		}
	}

	static final class User {
		String id, username, pwd, paypwd, uuid, hxid, hxpwd, sn, referrer;
		String mobile = "", nickname = "", pic = "", gender = "0", birthday = "", qq = "", mail = "";
		String certName, certCard;
		double remainder, free;
		long weibi, weidou;
		int messagesRead;
		Rec home, company;
		final List<Rec> addresses = new ArrayList<>(), cards = new ArrayList<>(), cart = new ArrayList<>();
		final List<Rec> coupons = new ArrayList<>(), tasks = new ArrayList<>(), messages = new ArrayList<>();
		final List<Rec> balance = new ArrayList<>(), commission = new ArrayList<>(), coins = new ArrayList<>();
		final Set<String> goodsStore = new LinkedHashSet<>(), shopStore = new LinkedHashSet<>();
	}

	final Catalogue cat;
	final Map<String, Action> actions = new HashMap<>();
	final Map<String, Character> auth = new HashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>(), captchas = new HashMap<>();
	final Map<String, String> resets = new HashMap<>();
	final Map<String, Integer> failures = new HashMap<>();
	final Map<String, Rec> orders = new LinkedHashMap<>(), afterSales = new LinkedHashMap<>();
	final Map<String, Rec> complaints = new LinkedHashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Random random = new Random();
	private long seq = 10000;

	Store(Catalogue cat) {
		this.cat = cat;
	}

	static void log(String line) {
		System.out.println("[shop] " + line);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	String id() {
		return String.valueOf(++seq);
	}

	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(random.nextInt(10));
		return b.toString();
	}

	/**
	 * auth 'A': the account and uuid must belong to a current session; 'a': the same when an account
	 * is sent, none otherwise; '-': no identity.
	 */
	void on(String action, char auth, Action a) {
		actions.put(action, a);
		this.auth.put(action, auth);
	}

	Object run(Req r) {
		String act = r.p("vs_act");
		Action a = actions.get(act);
		if (a == null)
			return Rec.code("404");
		String name = sessions.get(r.p("uuid"));
		r.user = name != null && name.equals(r.p("account")) ? users.get(name) : null;
		char kind = auth.get(act);
		if (r.user == null && (kind == 'A' || kind == 'a' && !r.p("account").isEmpty()))
			return Rec.code("1001").with("list", new ArrayList<>());
		return a.run(r);
	}

	/** A new uuid for the user; the one before stops working ("1001", logged in elsewhere). */
	String signIn(User u) {
		sessions.remove(u.uuid);
		u.uuid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(u.uuid, u.username);
		return u.uuid;
	}

	String sms(String phone) {
		String code = digits(6);
		codes.put(phone, code);
		log("SMS code for " + phone + ": " + code);
		return code;
	}

	String captcha(String imei) {
		String code = digits(4);
		captchas.put(imei, code);
		log("picture code for imei " + imei + ": " + code);
		return code;
	}

	Rec upload(byte[] data) {
		boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8;
		if (!jpeg)
			return Rec.code("1");
		String path = "/uploadfile/" + id() + ".jpg";
		uploads.put(path, data);
		return Rec.ok().with("url", path);
	}

	/** Balance statement: type "2" withdrawal, "4" consumption (trading = order number), "9" income. */
	void balance(User u, double money, String type, String trading) {
		u.remainder += money;
		u.balance.add(0, new Rec("businessid", id(), "money", (money > 0 ? "+" : "") + Rec.money(money),
				"type", type, "trading", trading, "time", String.valueOf(now())));
	}

	/**
	 * Weibi (category "1") or weidou ("2") statement; kind is the row's type: "1" recharge, "2" spent,
	 * "3" task, "4" system gift, "5" trade gift, "6" refund. "dir" is "1" gained, "2" spent.
	 */
	void coins(User u, String category, long amount, String trading, String kind) {
		if (category.equals("1"))
			u.weibi += amount;
		else
			u.weidou += amount;
		u.coins.add(0, new Rec("category", category, "trading", trading, "time", String.valueOf(now()),
				"amount", (amount > 0 ? "+" : "") + amount, "financesn", "F" + id(), "type", kind, "dir",
				amount > 0 ? "1" : "2"));
	}

	/** Commission: type "1" referred user, "2" referred shop, "3" task income. */
	void commission(User u, String type, double money, String name, String content, String pic) {
		u.free += money;
		u.commission.add(0, new Rec("type", type, "content", content, "money", Rec.money(money), "name", name,
				"time", String.valueOf(now()), "pic", pic));
	}

	void message(User u, String title, String content) {
		u.messages.add(0, new Rec("title", title, "time", now(), "content", content));
	}

	User user(String username) {
		return users.get(username);
	}
}
