// Stand-in for the shop backend (see ShopServer): the account actions (register by SMS code, log in,
// passwords, pay password, bound phone, ID card, profile, chat names, sharing), addresses, home/work
// positions, bank cards, statements and withdrawals, and the message center.
package backend;

import backend.Store.Req;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;

final class Accounts {

	private Accounts() {
	}

	static boolean phone(String s) {
		return s.matches("1\\d{10}");
	}

	static boolean password(String s) {
		return s.length() >= 6 && s.length() <= 18;
	}

	static String masked(String card) {
		return card.length() < 8 ? card : card.substring(0, 4) + "*".repeat(card.length() - 8) + card.substring(card.length() - 4);
	}

	/** The user as the login reply (model User) shows it. */
	static Rec view(Store s, User u) {
		Rec addr = defaultAddress(u);
		int orders = 0, complaints = 0, coupons = 0, tasks = 0;
		for (Rec o : s.orders.values())
			if (o.is("user", u.username) && o.s("status").matches("1[01]|20|30|35"))
				orders++;
		for (Rec c : s.complaints.values())
			if (c.is("user", u.username))
				complaints++;
		for (Rec c : u.coupons)
			if (Orders.couponState(c).equals("1"))
				coupons++;
		for (Rec t : u.tasks)
			if (t.is("status", "0"))
				tasks++;
		Rec home = u.home == null ? new Rec() : u.home, company = u.company == null ? new Rec() : u.company;
		return Rec.ok().with("nickname", u.nickname).with("pic", u.pic).with("hxid", u.hxid).with("hxpwd", u.hxpwd)
				.with("uuid", u.uuid).with("username", u.username).with("gender", u.gender).with("mobile", u.mobile)
				.with("birthday", u.birthday).with("weidou", String.valueOf(u.weidou)).with("weibi", String.valueOf(u.weibi))
				.with("address", addr == null ? "" : addr.s("region") + " " + addr.s("address"))
				.with("addrid", addr == null ? "" : addr.s("id")).with("coupon", String.valueOf(coupons))
				.with("free", Rec.money(u.free)).with("remainder", Rec.money(u.remainder))
				.with("ordernum", String.valueOf(orders)).with("tasknum", String.valueOf(tasks)).with("financenum", "0")
				.with("msgnum", String.valueOf(u.messages.size() - u.messagesRead))
				.with("attentionnum", String.valueOf(u.shopStore.size())).with("complainnum", String.valueOf(complaints))
				.with("qq", u.qq).with("mail", u.mail).with("homelat", home.d("lat")).with("homelon", home.d("lon"))
				.with("homecity", home.s("region")).with("companylat", company.d("lat"))
				.with("companylon", company.d("lon")).with("companycity", company.s("region")).with("shopid", "");
	}

	static Rec defaultAddress(User u) {
		for (Rec a : u.addresses)
			if (a.is("type", "1"))
				return a;
		return null;
	}

	static Rec find(List<Rec> list, String key, String value) {
		for (Rec r : list)
			if (r.is(key, value))
				return r;
		return null;
	}

	static void install(Store s) {
		s.on("login", '-', r -> {
			User u = s.user(r.p("account"));
			if (u == null)
				return Rec.code("1");
			if (s.failures.getOrDefault(u.username, 0) >= 3) {
				if (r.p("code").isEmpty())
					return Rec.code("9");
				if (!r.p("code").equals(s.captchas.remove(r.p("imei"))))
					return Rec.code("3");
			}
			if (!u.pwd.equals(r.p("pwd"))) {
				s.failures.merge(u.username, 1, Integer::sum);
				return Rec.code("2");
			}
			s.failures.remove(u.username);
			s.signIn(u);
			return view(s, u);
		});
		s.on("logout", '-', r -> {
			s.sessions.remove(r.p("uuid"));
			return Rec.ok();
		});
		s.on("checkmobile", '-', r -> {
			String mobile = r.p("mobile");
			if (!phone(mobile))
				return Rec.code("2");
			boolean taken = r.p("type").equals("1") ? bound(s, mobile) != null : s.user(mobile) != null;
			if (taken)
				return Rec.code("1");
			s.sms(mobile);
			return Rec.ok();
		});
		s.on("register", '-', r -> {
			String phone = r.p("phone"), pwd = r.p("pwd");
			if (!phone(phone) || !password(pwd))
				return Rec.code("1");
			if (s.user(phone) != null)
				return Rec.code("2");
			if (r.p("code").isEmpty() || !r.p("code").equals(s.codes.get(phone)))
				return Rec.code("3");
			s.codes.remove(phone);
			User u = new User();
			u.id = s.id();
			u.username = u.nickname = phone;
			u.pwd = pwd;
			u.hxid = "u" + u.id;
			u.hxpwd = s.digits(8);
			u.sn = u.id + s.digits(2);
			s.users.put(phone, u);
			double gift = s.cat.setting("opening_remainder");
			if (gift > 0)
				s.balance(u, gift, "9", "新用户注册赠送");
			for (User referrer : s.users.values())
				if (!r.p("sn").isEmpty() && r.p("sn").equals(referrer.sn) && referrer != u) {
					u.referrer = referrer.username;
					s.commission(referrer, "1", s.cat.setting("referral_reward"),
							phone.substring(0, 3) + "****" + phone.substring(7), "推荐用户注册", u.pic);
				}
			return Rec.ok().with("uuid", s.signIn(u)).with("hxid", u.hxid).with("hxpwd", u.hxpwd);
		});
		s.on("findpwdcheckuser", '-', r -> {
			User u = s.user(r.p("phone"));
			if (u == null)
				return Rec.code("1");
			s.sms(u.username);
			String token = s.id() + s.digits(8);
			s.resets.put(token, "1:" + u.username);
			return Rec.ok().with("uuid", token);
		});
		s.on("findpwdcheck", '-', r -> {
			String phone = r.p("phone");
			if (!("1:" + phone).equals(s.resets.get(r.p("uuid"))) || r.p("code").isEmpty()
					|| !r.p("code").equals(s.codes.get(phone)))
				return Rec.code("1");
			s.codes.remove(phone);
			String token = s.id() + s.digits(8);
			s.resets.put(token, "2:" + phone);
			return Rec.ok().with("uuid", token);
		});
		s.on("findpwdreset", '-', r -> {
			String who = s.resets.get(r.p("uuid"));
			if (who == null || !who.startsWith("2:"))
				return Rec.code("2000");
			if (!password(r.p("newpwd")))
				return Rec.code("1");
			s.resets.remove(r.p("uuid"));
			s.user(who.substring(2)).pwd = r.p("newpwd");
			s.failures.remove(who.substring(2));
			return Rec.ok();
		});
		s.on("modifypwd", 'A', r -> {
			User u = r.user;
			boolean pay = r.p("type").equals("2");
			String old = pay ? u.paypwd : u.pwd;
			if (!password(r.p("newpwd")))
				return Rec.code("1");
			if (old == null || !old.equals(r.p("oldpwd")))
				return Rec.code("2");
			if (old.equals(r.p("newpwd")))
				return Rec.code("3");
			if (pay)
				u.paypwd = r.p("newpwd");
			else
				u.pwd = r.p("newpwd");
			return Rec.ok();
		});
		s.on("setpaypwd", 'A', r -> {
			if (!password(r.p("paypwd")))
				return Rec.code("1");
			if (!r.user.pwd.equals(r.p("pwd")))
				return Rec.code("2");
			if (r.p("paypwd").equals(r.user.paypwd))
				return Rec.code("2000");
			r.user.paypwd = r.p("paypwd");
			return Rec.ok();
		});
		// the retcode is the flag: "1" a pay password is set, "0" none
		s.on("getpaypwd", 'A', r -> Rec.code(r.user.paypwd != null ? "1" : "0"));
		s.on("getmob", 'A', r -> r.user.mobile.isEmpty() ? Rec.code("1") : Rec.ok().with("mobile", r.user.mobile));
		s.on("bindmob", 'A', r -> {
			String mobile = r.p("mobile");
			if (!phone(mobile) || bound(s, mobile) != null)
				return Rec.code("1");
			if (r.p("code").isEmpty() || !r.p("code").equals(s.codes.get(mobile)))
				return Rec.code("2");
			s.codes.remove(mobile);
			r.user.mobile = mobile;
			return Rec.ok();
		});
		s.on("getcertification", 'A', r -> r.user.certName == null ? Rec.code("1")
				: Rec.ok().with("name", r.user.certName).with("card", masked(r.user.certCard)));
		s.on("bindid", 'A', r -> {
			if (r.user.certName != null)
				return Rec.code("1");
			if (r.p("name").isEmpty() || !r.p("idcode").matches("\\d{17}[\\dXx]") || r.p("img1").isEmpty()
					|| r.p("img2").isEmpty())
				return Rec.code("2");
			r.user.certName = r.p("name");
			r.user.certCard = r.p("idcode");
			return Rec.ok();
		});
		s.on("modifyportrait", 'A', r -> {
			if (r.p("img").isEmpty())
				return Rec.code("1");
			r.user.pic = r.p("img");
			return Rec.ok().with("url", r.user.pic);
		});
		s.on("modifyuserinfo", 'A', r -> {
			if (!r.p("gender").matches("[012]"))
				return Rec.code("1");
			r.user.nickname = r.p("nickname");
			r.user.gender = r.p("gender");
			r.user.qq = r.p("qq");
			r.user.birthday = r.p("birthday");
			return Rec.ok();
		});
		s.on("getuserpn", '-', r -> {
			List<Rec> list = new ArrayList<>();
			for (String hxid : r.p("hxid").split(",")) {
				for (User u : s.users.values())
					if (u.hxid.equals(hxid))
						list.add(new Rec("hxid", hxid, "pic", u.pic, "nickname", u.nickname));
				Rec shop = find(s.cat.shops, "hxid", hxid);
				if (shop != null)
					list.add(new Rec("hxid", hxid, "pic", shop.s("pic"), "nickname", shop.s("name")));
			}
			return Rec.code(list.isEmpty() ? "1" : "0").with("list", list);
		});
		s.on("usershare", 'A', r -> Rec.ok().with("sn", r.user.sn).with("url", r.base + "/page/share?id=" + r.user.sn));
		s.on("shareweibo", 'A', r -> {
			if (r.p("token").isEmpty() || r.p("text").isEmpty())
				return Rec.code("1");
			if (r.p("text").length() > 140 || !r.p("type").matches("[1-5]"))
				return Rec.code("2");
			Store.log(r.user.username + " shared to Weibo: " + r.p("text"));
			return Rec.ok();
		});

		// addresses; type "1" marks the default one
		s.on("getaddress", 'A', r -> Rec.ok().with("list", r.user.addresses));
		s.on("getaddressinfo", 'A', r -> {
			Rec a = find(r.user.addresses, "id", r.p("addrid"));
			return a == null ? Rec.code("1") : Rec.ok().with("id", a.get("id")).with("name", a.get("name"))
					.with("type", a.get("type")).with("tel", a.get("tel")).with("regionid", a.get("regionid"))
					.with("region", a.get("region")).with("address", a.get("address")).with("zipcode", a.get("zipcode"));
		});
		s.on("addaddress", 'A', r -> {
			if (r.p("name").isEmpty() || !phone(r.p("tel")) || r.p("address").isEmpty() || r.p("regionid").isEmpty())
				return Rec.code("1");
			Rec a = r.p("id").equals("0") || r.p("id").isEmpty() ? null : find(r.user.addresses, "id", r.p("id"));
			if (a == null && !(r.p("id").equals("0") || r.p("id").isEmpty()))
				return Rec.code("2");
			if (a == null) {
				a = new Rec("id", s.id(), "type", r.user.addresses.isEmpty() ? "1" : "0");
				r.user.addresses.add(a);
			}
			String region = r.p("region").isEmpty() ? s.cat.regionText(r.p("regionid")) : r.p("region");
			a.with("name", r.p("name")).with("tel", r.p("tel")).with("regionid", r.p("regionid")).with("region", region)
					.with("address", r.p("address")).with("zipcode", r.p("zipcode"));
			return Rec.ok();
		});
		s.on("deleteaddress", 'A', r -> {
			Rec a = find(r.user.addresses, "id", r.p("addrid"));
			if (a == null)
				return Rec.code("1");
			r.user.addresses.remove(a);
			if (a.is("type", "1") && !r.user.addresses.isEmpty())
				r.user.addresses.get(0).put("type", "1");
			return Rec.ok();
		});
		s.on("defaultaddress", 'A', r -> {
			Rec a = find(r.user.addresses, "id", r.p("addrid"));
			if (a == null)
				return Rec.code("1");
			for (Rec other : r.user.addresses)
				other.put("type", other == a ? "1" : "0");
			return Rec.ok();
		});
		s.on("orderaddress", 'A', r -> {
			Rec a = defaultAddress(r.user);
			return a == null ? Rec.code("1") : Rec.ok().with("receiveid", a.s("id")).with("name", a.s("name"))
					.with("tel", a.s("tel")).with("address", a.s("region") + " " + a.s("address"));
		});
		// home ("2") and work ("1") positions
		s.on("getposition", 'A', r -> {
			Rec p = r.p("type").equals("2") ? r.user.home : r.p("type").equals("1") ? r.user.company : null;
			return p == null ? Rec.code("1") : Rec.ok().with("region", p.s("region")).with("address", p.s("address"))
					.with("lat", p.d("lat")).with("lon", p.d("lon"));
		});
		s.on("setposition", 'A', r -> {
			if (Double.isNaN(r.d("lat")) || Double.isNaN(r.d("lon")) || !r.p("type").matches("[12]"))
				return Rec.code("1");
			Rec p = new Rec("lat", r.d("lat"), "lon", r.d("lon"), "region", r.p("region"), "address", r.p("address"));
			if (r.p("type").equals("2"))
				r.user.home = p;
			else
				r.user.company = p;
			return Rec.ok();
		});

		// bank cards
		s.on("getcardlist", 'A', r -> Rec.ok().with("list", r.user.cards));
		s.on("getcardinfo", 'A', r -> {
			Rec c = find(r.user.cards, "id", r.p("id"));
			return c == null ? Rec.code("1") : Rec.ok().with("id", c.get("id")).with("name", c.get("name"))
					.with("type", c.get("type")).with("bankcard", c.get("bankcard")).with("region", c.get("region"))
					.with("address", c.get("address")).with("bankname", c.get("bankname"));
		});
		Store.Action saveCard = r -> {
			boolean add = r.p("vs_act").equals("addcard");
			Rec c = add ? new Rec("id", s.id(), "type", "储蓄卡") : find(r.user.cards, "id", r.p("id"));
			if (c == null)
				return Rec.code("3");
			if (r.p("name").isEmpty() || r.p("bankname").isEmpty() || !r.p("bankcard").matches("\\d{12,19}"))
				return Rec.code("1");
			if (add && r.user.cards.size() >= 3)
				return Rec.code("2");
			c.with("name", r.p("name")).with("bankname", r.p("bankname")).with("bankcard", r.p("bankcard"))
					.with("address", r.p("address")).with("region", r.p("region"));
			if (add)
				r.user.cards.add(c);
			return Rec.ok();
		};
		s.on("addcard", 'A', saveCard);
		s.on("modifycard", 'A', saveCard);
		s.on("delcard", 'A', r -> r.user.cards.remove(find(r.user.cards, "id", r.p("id"))) ? Rec.ok() : Rec.code("1"));

		// statements and withdrawals
		s.on("checkremainder", 'A', r -> Rec.ok().with("remainder", Rec.money(r.user.remainder)));
		s.on("getremainder", 'A', r -> {
			// tabs: "0" all, "2" withdrawals, "4" consumption, "5" income (kept as type "9")
			String type = r.p("type").equals("5") ? "9" : r.p("type");
			List<Rec> list = new ArrayList<>();
			for (Rec b : r.user.balance)
				if ((type.equals("0") || type.isEmpty() || b.is("type", type)) && r.inDates(b))
					list.add(b);
			return Rec.ok().with("total", Rec.money(r.user.remainder)).with("list", r.page(list));
		});
		s.on("getfee", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			double total = 0;
			for (Rec c : r.user.commission)
				if (c.is("type", r.p("type")) && r.inDates(c)) {
					list.add(c);
					total += c.d("money");
				}
			int referred = 0;
			for (User other : s.users.values())
				if (r.user.username.equals(other.referrer))
					referred++;
			return Rec.ok().with("total", Rec.money(total)).with("recommend", String.valueOf(referred))
					.with("list", r.page(list));
		});
		s.on("getweibi", 'A', r -> {
			// category "1" weibi, "2" weidou; type "1" gained, "2" spent, other all; total: their sum.
			// None at all in the range: "1", which the app shows as an empty list and a total of 0.
			String category = r.p("category").equals("2") ? "2" : "1";
			List<Rec> list = new ArrayList<>();
			long total = 0;
			for (Rec c : r.user.coins)
				if (c.is("category", category) && (!r.p("type").matches("[12]") || c.is("dir", r.p("type")))
						&& r.inDates(c)) {
					list.add(c);
					total += Math.abs(c.l("amount"));
				}
			return Rec.code(list.isEmpty() ? "1" : "0").with("total", String.valueOf(total)).with("list", r.page(list));
		});
		s.on("userwithdraw", 'A', r -> {
			User u = r.user;
			Rec card = find(u.cards, "id", r.p("bankid"));
			double money = r.d("money");
			String code = card == null ? "3" : u.paypwd == null || !u.paypwd.equals(r.p("pwd")) ? "2"
					: !(money > 0) || !r.p("money").matches("\\d+(\\.\\d{1,2})?") || money > u.remainder + 1e-9 ? "1" : "0";
			if (code.equals("0"))
				s.balance(u, -money, "2", card.s("bankname") + " " + masked(card.s("bankcard")));
			return Rec.code(code).with("remainder", Rec.money(u.remainder));
		});

		s.on("msginfo", 'a', r -> {
			if (r.user == null)
				return Rec.ok().with("list", new ArrayList<>());
			r.user.messagesRead = r.user.messages.size();
			return Rec.ok().with("list", r.page(r.user.messages));
		});
	}

	static User bound(Store s, String mobile) {
		for (User u : s.users.values())
			if (u.mobile.equals(mobile))
				return u;
		return null;
	}
}
