// Stand-in for the shop backend (see ShopServer): cart, orders and their states (place, pay from the
// balance with the pay password, remind, ship, confirm receipt, refund, service tickets, evaluate,
// logistics), after-sales, complaints and coupons. Status: 10 to pay, 20 to ship, 30 to receive,
// 35 service tickets to use, 40 received (eval "1" once evaluated), 0 closed.
package backend;

import backend.Store.Req;
import backend.Store.User;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {

	private Orders() {
	}

	static Object json(String text) {
		return Rec.deep(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
				.fromJson(text, Object.class));
	}

	/** "1" unused, "2" used, "3" expired: the tabs of the user's coupon list. */
	static String couponState(Rec c) {
		return !c.s("use_time").isEmpty() ? "2" : c.l("end_time") < Store.now() ? "3" : "1";
	}

	static String feature(Rec g, Rec spec) {
		String f = "";
		if (!g.s("specname1").isEmpty())
			f += g.s("specname1") + "：" + spec.s("spec1") + " ";
		if (!g.s("specname2").isEmpty())
			f += g.s("specname2") + "：" + spec.s("spec2");
		return f.trim();
	}

	static Rec order(Req r, String id) {
		Rec o = r.s.orders.get(id);
		return o != null && o.is("user", r.user.username) ? o : null;
	}

	/** The user's orders named by a comma list, or null if one is unknown. */
	static List<Rec> orders(Req r, String ids) {
		List<Rec> list = new ArrayList<>();
		for (String id : ids.split(",")) {
			Rec o = order(r, id.trim());
			if (o == null)
				return null;
			list.add(o);
		}
		return list;
	}

	static String time(long seconds) {
		return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
				.format(Instant.ofEpochSecond(seconds));
	}

	static void logistics(Rec o, String context) {
		String t = time(Store.now());
		o.list("logistics").add(0, new Rec("time", t, "ftime", t, "context", context));
	}

	/** OrderInfo: one row of the order lists. */
	static Rec row(Rec o) {
		List<Rec> goods = o.list("goods");
		return new Rec("id", o.s("id"), "add_time", o.s("createtime"), "goodsname",
				goods.get(0).s("name") + (goods.size() > 1 ? " 等" + goods.size() + "件" : ""), "money", o.s("totalmoney"),
				"num", String.valueOf(goods.size()), "status", o.s("status"), "type", o.s("type"), "shopname", o.s("shopname"),
				"eval", o.s("eval"), "servicetype", o.s("type"), "servgoods", o.s("servgoods"), "ziti", o.s("ziti"),
				"pic", goods.get(0).s("pic"));
	}

	static Rec detail(Store s, Rec o) {
		Rec d = o.pick("createtime", "paytime", "signtime", "ordersn", "delivertime", "address", "ziti", "name",
				"receivertel", "shopname", "hxid", "shopid", "shipingname", "shoptel", "weibi", "zitisn", "servgoods",
				"complainid", "shipingno", "eval", "type", "aftersale", "isfinance", "fee", "totalmoney", "status");
		List<Rec> tickets = new ArrayList<>();
		for (Rec t : o.list("tickets"))
			tickets.add(t.pick("code", "id", "time", "status"));
		d.putAll(Rec.ok().with("list", o.list("goods")).with("service_list", tickets));
		return d;
	}

	static void install(Store s) {
		// cart
		s.on("addcart", 'A', r -> {
			Rec g = s.cat.goods(r.p("goodsid")), spec = s.cat.get("spec", r.p("featureid"));
			int amount = r.n("amount", 0);
			if (g == null || spec == null || !spec.is("goodsid", g.s("id")) || amount < 1)
				return Rec.code("1");
			Rec line = Accounts.find(r.user.cart, "specid", spec.s("id"));
			long count = amount + (line == null ? 0 : line.l("count"));
			if (count > spec.l("count"))
				return Rec.code("2");
			if (line == null)
				r.user.cart.add(line = new Rec("cartid", s.id(), "goodsid", g.s("id"), "specid", spec.s("id"),
						"shopid", g.s("shopid")));
			line.put("count", count);
			return Rec.ok();
		});
		s.on("getcart", 'A', r -> {
			Map<String, Rec> groups = new LinkedHashMap<>();
			for (Rec line : r.user.cart) {
				Rec g = s.cat.goods(line.s("goodsid")), spec = s.cat.get("spec", line.s("specid"));
				Rec group = groups.computeIfAbsent(g.s("shopid"), id -> new Rec("shopid", id, "shopname",
						s.cat.shop(id).s("name"), "virtual", g.is("type", "service")));
				group.list("goodslist").add(new Rec("id", g.s("id"), "cartid", line.s("cartid"), "name",
						g.s("name"), "pic", g.s("pic"), "price", spec.d("price"), "oriprice", g.d("oriprice"), "count",
						line.l("count"), "feature", feature(g, spec), "featureid", spec.s("id"), "shopname",
						s.cat.shop(g.s("shopid")).s("name")));
			}
			return Rec.ok().with("list", new ArrayList<>(groups.values()));
		});
		s.on("modifycart", 'A', r -> {
			Rec line = Accounts.find(r.user.cart, "cartid", r.p("cartid"));
			int count = r.n("count", 0);
			if (line == null || count < 1)
				return Rec.code("2");
			if (count > s.cat.get("spec", line.s("specid")).l("count"))
				return Rec.code("1");
			line.put("count", count);
			return Rec.ok();
		});
		s.on("deletecart", 'A', r -> {
			List<String> ids = Arrays.asList(r.p("cartids").split(","));
			return r.user.cart.removeIf(line -> ids.contains(line.s("cartid"))) ? Rec.ok() : Rec.code("1");
		});
		s.on("shipfee", 'A', r -> {
			Rec line = Accounts.find(r.user.cart, "cartid", r.p("cartid"));
			Rec spec = s.cat.get("spec", line != null ? line.s("specid") : r.p("specid"));
			return spec == null ? Rec.code("1")
					: Rec.ok().with("shipfee", s.cat.shop(s.cat.goods(spec.s("goodsid")).s("shopid")).d("shipfee"));
		});
		s.on("neworder", 'A', Orders::place);
		s.on("getcoupon", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			for (Rec c : r.user.coupons)
				if (couponState(c).equals("1") && c.is("store_id", r.p("shopid")) && c.d("min_amount") <= r.d("total"))
					list.add(c);
			return Rec.ok().with("list", list);
		});

		// payment
		s.on("payremainder", 'A', r -> {
			List<Rec> list = orders(r, r.p("orderid"));
			String code = pay(s, r, list);
			return Rec.code(code).with("remainder", Rec.money(r.user.remainder));
		});
		Store.Action thirdParty = r -> {
			List<Rec> list = orders(r, r.p("orderid"));
			if (list == null)
				return Rec.code("1");
			for (Rec o : list)
				if (!o.is("status", "10"))
					return Rec.code("2");
			String tn = s.digits(21);
			for (Rec o : list)
				o.put("tn", tn);
			return Rec.ok().with("tn", tn);
		};
		s.on("upmp", 'A', thirdParty);
		s.on("allinpay", 'A', thirdParty);

		// orders
		s.on("getorder", 'A', r -> {
			String statuses = Map.of("1", "10 11", "2", "20", "3", "30", "4", "35", "5", "40 0").get(r.p("ordertype"));
			List<Rec> list = new ArrayList<>();
			for (Rec o : s.orders.values())
				if (o.is("user", r.user.username) && (statuses == null || Arrays.asList(statuses.split(" ")).contains(o.s("status"))))
					list.add(0, row(o));
			return Rec.ok().with("list", r.page(list));
		});
		s.on("searchorder", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			String k = r.p("keyword");
			for (Rec o : s.orders.values()) {
				boolean hit = o.s("ordersn").contains(k) || o.s("shopname").contains(k);
				for (Rec g : o.list("goods"))
					hit |= g.s("name").contains(k);
				if (o.is("user", r.user.username) && hit)
					list.add(0, row(o));
			}
			return Rec.ok().with("list", list);
		});
		s.on("orderdetail", 'A', r -> {
			Rec o = order(r, r.p("orderid"));
			return o == null ? Rec.code("1") : detail(s, o);
		});
		s.on("dealorder", 'A', r -> {
			Rec o = order(r, r.p("orderid"));
			if (o == null)
				return Rec.code("1");
			if (r.p("type").equals("1")) {
				if (!o.is("status", "20"))
					return Rec.code("2");
				if (o.containsKey("reminded"))
					return Rec.code("3");
				o.put("reminded", Store.now());
				Store.log("order " + o.s("ordersn") + ": the buyer asks " + o.s("shopname") + " to ship");
				return Rec.ok();
			}
			if (r.user.paypwd == null || !r.user.paypwd.equals(r.p("paypwd")))
				return Rec.code("2");
			if (!o.is("status", "30"))
				return Rec.code("1");
			o.with("status", "40").with("signtime", String.valueOf(Store.now()));
			logistics(o, "已签收");
			s.message(r.user, "订单已签收", "订单 " + o.s("ordersn") + " 已确认收货。");
			return Rec.ok();
		});
		s.on("applyrefund", 'A', r -> {
			Rec o = order(r, r.p("orderid"));
			if (o == null)
				return Rec.code("1");
			if (!o.is("status", "20"))
				return Rec.code("3");
			if (!LocalDate.now().equals(LocalDate.ofInstant(Instant.ofEpochSecond(o.l("paytime")), ZoneId.systemDefault())))
				return Rec.code("2");
			refund(s, r.user, o, o.d("totalmoney"));
			o.put("status", "0");
			for (Rec g : o.list("goods"))
				restock(s, g);
			return Rec.ok();
		});
		s.on("returnticket", 'A', r -> {
			List<String> ids = Arrays.asList(r.p("id").split(","));
			List<Rec[]> found = new ArrayList<>();
			for (Rec o : s.orders.values())
				if (o.is("user", r.user.username))
					for (Rec t : o.list("tickets"))
						if (ids.contains(t.s("id")) && t.l("status") == 1)
							found.add(new Rec[] { o, t });
			if (found.isEmpty() || found.size() != ids.size())
				return Rec.code("1").with("msg", "所选券已使用或已退");
			for (Rec[] ot : found) {
				ot[1].put("status", 3);
				refund(s, r.user, ot[0], Math.min(ot[1].d("price"), ot[0].d("totalmoney") - ot[0].d("refunded")));
				if (ot[0].list("tickets").stream().noneMatch(t -> t.l("status") == 1))
					ot[0].put("status", "0");
			}
			return Rec.ok().with("msg", "退券成功");
		});
		s.on("comment", 'A', r -> {
			Rec o = order(r, r.p("id"));
			if (o == null || !o.is("status", "40") || !o.is("eval", "0"))
				return Rec.code("1");
			List<?> items;
			try {
				items = (List<?>) json(r.p("param"));
			} catch (RuntimeException e) {
				return Rec.code("2");
			}
			for (Object item : items)
				if (Accounts.find(o.list("goods"), "recid", ((Rec) item).s("recid")) == null)
					return Rec.code("2");
			for (Object item : items) {
				Rec e = (Rec) item, row = Accounts.find(o.list("goods"), "recid", e.s("recid"));
				String content = e.s("content");
				try {
					content = URLDecoder.decode(content, StandardCharsets.UTF_8);
				} catch (IllegalArgumentException x) {
					// kept as sent
				}
				s.cat.goods(row.s("id")).list("comments").add(0, new Rec("content", content, "pic", r.user.pic, "name",
						r.user.nickname, "spec", row.s("feature"), "time", String.valueOf(Store.now()), "goodseval",
						e.s("goodseval"), "sereval", e.s("sereval"), "shipeval", e.s("shipeval")));
			}
			o.put("eval", "1");
			return Rec.ok();
		});
		s.on("getordershipping", 'A', r -> {
			Rec o = order(r, r.p("id"));
			if (o == null)
				return Rec.code("1");
			if (o.s("shipingno").isEmpty())
				return Rec.code("2").with("list", new ArrayList<>());
			return Rec.ok().with("flowname", o.s("shipingname")).with("flowsn", o.s("shipingno"))
					.with("state", o.is("status", "30") ? "0" : "3").with("flowtime", time(o.l("delivertime")))
					.with("list", o.list("logistics"));
		});

		// after-sales
		s.on("applyservice", 'A', r -> {
			Rec o = order(r, r.p("orderid"));
			if (o == null || !o.is("status", "40"))
				return Rec.code("1");
			if (!o.s("aftersale").isEmpty())
				return Rec.code("2");
			List<String> recids = r.p("recid").isEmpty() ? List.of() : Arrays.asList(r.p("recid").split(","));
			for (String recid : recids)
				if (Accounts.find(o.list("goods"), "recid", recid) == null)
					return Rec.code("3");
			double price = r.d("price");
			if (r.p("type").equals("1") == recids.isEmpty() || !r.p("type").matches("[12]"))
				return Rec.code("3");
			if (!(price > 0) || !r.p("price").matches("\\d+(\\.\\d{1,2})?")
					|| price > o.d("totalmoney") + o.d("weibi") - o.d("fee") + 1e-9)
				return Rec.code("4");
			if (r.p("reason").isEmpty() || r.p("reason").length() > 100)
				return Rec.code("5");
			List<String> pics = new ArrayList<>();
			for (String k : new String[] { "pic1", "pic2", "pic3", "pic4" })
				if (!r.p(k).isEmpty())
					pics.add(r.p(k));
			if (pics.isEmpty())
				return Rec.code("6");
			String id = s.id();
			s.afterSales.put(id, new Rec("id", id, "user", r.user.username, "orderid", o.s("id"), "ordersn",
					o.s("ordersn"), "shopid", o.s("shopid"), "shopname", o.s("shopname"), "type", r.p("type"), "status",
					"1", "close_type", "", "money", Rec.money(price), "time", String.valueOf(Store.now()), "reason",
					r.p("reason"), "pics", pics, "recids", recids));
			o.put("aftersale", r.p("type").equals("1") ? "退货申请中" : "退款申请中");
			o.put("servgoods", String.join(",", recids));
			return Rec.ok();
		});
		s.on("getservice", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			for (Rec a : s.afterSales.values())
				if (a.is("user", r.user.username))
					list.add(0, a.pick("time", "shopname", "shopid", "id", "ordersn", "orderid", "close_type", "status",
							"money", "type"));
			return Rec.ok().with("list", r.page(list));
		});
		s.on("serviceinfo", 'A', r -> {
			Rec a = afterSale(r);
			return a == null ? Rec.code("1") : Rec.ok().with("applytime", a.s("time")).with("reason", a.s("reason"))
					.with("type", a.s("type")).with("logs", a.list("logs"));
		});
		s.on("cancelaftersale", 'A', r -> {
			Rec a = afterSale(r);
			if (a == null || !a.s("status").matches("[14]"))
				return Rec.code("1");
			a.with("status", "3").with("close_type", "1");
			log(a, "买家取消了申请");
			s.orders.get(a.s("orderid")).with("aftersale", "").with("servgoods", "");
			return Rec.ok();
		});
		s.on("returngoods", 'A', r -> {
			Rec a = afterSale(r);
			if (a == null || !a.is("status", "4"))
				return Rec.code("1");
			if (r.p("flowid").isEmpty() || r.p("flowname").isEmpty())
				return Rec.code("2");
			a.put("status", "5");
			log(a, "买家已寄回商品：" + r.p("flowname") + " " + r.p("flowid"));
			return Rec.ok();
		});

		// complaints
		s.on("getserviceinfo", 'A', r -> {
			Rec c = s.complaints.get(r.p("id"));
			if (c == null || !c.is("user", r.user.username))
				return Rec.code("1");
			Rec o = s.orders.get(c.s("orderid"));
			return Rec.ok().with("id", c.s("id")).with("orderid", o.s("id")).with("ordersn", o.s("ordersn"))
					.with("shopid", o.s("shopid")).with("shopname", o.s("shopname")).with("money", o.s("totalmoney"))
					.with("time", c.s("time")).with("status", c.s("isdispose"));
		});
		s.on("complain", 'A', r -> {
			Rec o = order(r, r.p("orderid"));
			Rec c = r.p("id").isEmpty() ? null : s.complaints.get(r.p("id"));
			if (o == null || !r.p("id").isEmpty() && (c == null || !c.is("user", r.user.username)))
				return Rec.code("1");
			if (r.p("reason").isEmpty() || r.p("reason").length() > 100)
				return Rec.code("2");
			String pic = r.p("pic1") + r.p("pic2") + r.p("pic3") + r.p("pic4");
			if (pic.isEmpty())
				return Rec.code("3");
			if (c == null) {
				String id = s.id();
				s.complaints.put(id, c = new Rec("id", id, "user", r.user.username, "orderid", o.s("id"), "ordersn",
						o.s("ordersn"), "shopid", o.s("shopid"), "shopname", o.s("shopname"), "isdispose", "0",
						"iscancle", "0"));
			}
			for (String k : new String[] { "pic4", "pic3", "pic2", "pic1" })
				if (!r.p(k).isEmpty())
					c.put("pic", r.p(k));
			c.with("reason", r.p("reason")).with("time", String.valueOf(Store.now()))
					.with("complaintime", String.valueOf(Store.now()));
			o.put("complainid", c.s("id"));
			return Rec.ok();
		});
		s.on("getcomplain", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			for (Rec c : s.complaints.values())
				if (c.is("user", r.user.username))
					list.add(0, c);
			return Rec.ok().with("list", list);
		});
		s.on("deletecomplain", 'A', r -> {
			Rec c = s.complaints.get(r.p("id"));
			if (c == null || !c.is("user", r.user.username))
				return Rec.code("1");
			s.complaints.remove(c.s("id"));
			return Rec.ok();
		});

		// coupons
		s.on("listcoupon", '-', r -> {
			List<Rec> list = new ArrayList<>();
			for (Rec c : s.cat.coupons) {
				Rec shop = s.cat.shop(c.s("store_id"));
				if ((r.p("store_id").isEmpty() || c.is("store_id", r.p("store_id"))) && c.l("end_time") >= Store.now()
						&& s.cat.inRegion(shop, r.p("regionid")))
					list.add(coupon(c, shop));
			}
			return Rec.ok().with("list", r.page(list));
		});
		s.on("receivecoupon", 'A', r -> {
			Rec c = s.cat.get("coupon", r.p("id"));
			if (c == null || c.l("remain") <= 0 || c.l("end_time") < Store.now())
				return Rec.code("1");
			if (Accounts.find(r.user.coupons, "coupon_id", c.s("coupon_id")) != null)
				return Rec.code("2");
			c.put("remain", c.l("remain") - 1);
			r.user.coupons.add(0, coupon(c, s.cat.shop(c.s("store_id"))));
			return Rec.ok();
		});
		s.on("getcouponlist", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			for (Rec c : r.user.coupons)
				if (couponState(c).equals(r.p("type")))
					list.add(c);
			return Rec.ok().with("list", r.page(list));
		});
	}

	static Rec coupon(Rec c, Rec shop) {
		return c.pick("coupon_id", "coupon_name", "coupon_value", "start_time", "end_time", "min_amount", "store_id")
				.with("store_name", shop.s("name")).with("use_time", "").with("remain", c.s("remain"));
	}

	static Rec afterSale(Req r) {
		Rec a = r.s.afterSales.get(r.p("id"));
		return a != null && a.is("user", r.user.username) ? a : null;
	}

	static void log(Rec afterSale, String remark) {
		afterSale.list("logs").add(new Rec("remark", remark, "log_time", String.valueOf(Store.now())));
	}

	static void refund(Store s, User u, Rec o, double money) {
		o.put("refunded", o.d("refunded") + money);
		s.balance(u, money, "9", "退款 " + o.s("ordersn"));
		s.message(u, "退款到账", "订单 " + o.s("ordersn") + " 退款 " + Rec.money(money) + " 元已退回余额。");
	}

	static void restock(Store s, Rec row) {
		Rec spec = s.cat.get("spec", row.s("featureid"));
		spec.put("count", spec.l("count") + row.l("num"));
	}

	/** neworder: one order per shop group of the JSON param; the reply names them all, comma separated. */
	static Object place(Req r) {
		Store s = r.s;
		User u = r.user;
		Rec param;
		try {
			param = (Rec) json(r.p("param"));
		} catch (RuntimeException e) {
			return Rec.code("1").with("msg", "参数错误");
		}
		Rec addr = param.is("addrid", "0") ? null : Accounts.find(u.addresses, "id", param.s("addrid"));
		if (addr == null && !param.is("addrid", "0"))
			return Rec.code("1").with("msg", "收货地址不存在");
		List<Rec> groups = param.list("list");
		if (groups.isEmpty())
			return Rec.code("1").with("msg", "没有商品");
		Map<String, Long> wanted = new LinkedHashMap<>();
		for (Rec group : groups) {
			List<Rec> items = group.list("carts").isEmpty() ? List.of(group) : group.list("carts");
			double subtotal = 0;
			for (Rec item : items) {
				Rec spec = s.cat.get("spec", item.s("specid"));
				Rec g = spec == null ? null : s.cat.goods(spec.s("goodsid"));
				if (g == null || !g.is("shopid", group.s("shopid")) || item.l("count") < 1)
					return Rec.code("1").with("msg", "商品不存在");
				if (g.is("type", "service") != param.is("addrid", "0"))
					return Rec.code("1").with("msg", "收货地址不存在");
				if (wanted.merge(spec.s("id"), item.l("count"), Long::sum) > spec.l("count"))
					return Rec.code("2").with("msg", g.s("name") + " 库存不足");
				subtotal += spec.d("price") * item.l("count");
			}
			Rec c = group.s("couponid").isEmpty() ? null : Accounts.find(u.coupons, "coupon_id", group.s("couponid"));
			if (!group.s("couponid").isEmpty() && (c == null || !couponState(c).equals("1")
					|| !c.is("store_id", group.s("shopid")) || c.d("min_amount") > subtotal))
				return Rec.code("3").with("msg", "优惠券不可用");
		}
		List<String> ids = new ArrayList<>();
		for (Rec group : groups) {
			Rec shop = s.cat.shop(group.s("shopid"));
			String id = s.id();
			boolean pickup = group.is("shiptype", "1");
			Rec o = new Rec("id", id, "user", u.username, "ordersn",
					LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id, "status", "10", "createtime",
					String.valueOf(Store.now()), "paytime", "", "delivertime", "", "signtime", "", "shopid", shop.s("id"),
					"shopname", shop.s("name"), "shoptel", shop.s("tel"), "hxid", shop.s("hxid"), "ziti",
					pickup ? "1" : "0", "zitisn", pickup ? s.digits(6) : "", "shipingname", "", "shipingno", "", "name",
					addr == null ? "" : addr.s("name"), "receivertel", addr == null ? "" : addr.s("tel"), "address",
					addr == null ? "" : addr.s("region") + " " + addr.s("address"), "type", "", "weibi", "0", "eval", "0",
					"aftersale", "", "isfinance", "0", "servgoods", "", "complainid", "", "remarks", group.s("remarks"),
					"invtype", group.s("invtype"), "invtitle", group.s("invtitle"));
			double subtotal = 0;
			for (Rec item : group.list("carts").isEmpty() ? List.of(group) : group.list("carts")) {
				Rec spec = s.cat.get("spec", item.s("specid"));
				Rec g = s.cat.goods(spec.s("goodsid"));
				spec.put("count", spec.l("count") - item.l("count"));
				subtotal += spec.d("price") * item.l("count");
				if (g.is("type", "service"))
					o.put("type", "service");
				o.list("goods").add(new Rec("id", g.s("id"), "orderid", id, "recid", s.id(), "pic", g.s("pic"), "name",
						g.s("name"), "num", String.valueOf(item.l("count")), "money", Rec.money(spec.d("price")),
						"feature", feature(g, spec), "featureid", spec.s("id")));
				u.cart.removeIf(line -> line.is("cartid", item.s("cartid")));
			}
			double fee = group.is("shiptype", "2") ? shop.d("shipfee") : 0;
			Rec c = Accounts.find(u.coupons, "coupon_id", group.s("couponid"));
			double discount = c == null ? 0 : c.d("coupon_value");
			if (c != null)
				c.put("use_time", String.valueOf(Store.now()));
			o.with("fee", Rec.money(fee)).with("coupon", Rec.money(discount))
					.with("totalmoney", Rec.money(Math.max(0, subtotal + fee - discount)));
			s.orders.put(id, o);
			ids.add(id);
		}
		return Rec.ok().with("orderid", String.join(",", ids)).with("msg", "");
	}

	/** payremainder: pays the orders from the balance; 0 paid, 1 too little, 2 pay password, 4 paid before, 5 amount. */
	static String pay(Store s, Req r, List<Rec> list) {
		User u = r.user;
		if (list == null)
			return "3";
		double total = 0;
		boolean open = false;
		for (Rec o : list)
			if (o.is("status", "10")) {
				total += o.d("totalmoney");
				open = true;
			}
		if (!open)
			return "4";
		if (u.paypwd == null || !u.paypwd.equals(r.p("pwd")))
			return "2";
		if (Double.isNaN(r.d("money")) || Math.abs(r.d("money") - total) > 0.005)
			return "5";
		if (u.remainder + 1e-9 < total)
			return "1";
		for (Rec o : list) {
			if (!o.is("status", "10"))
				continue;
			s.balance(u, -o.d("totalmoney"), "4", o.s("ordersn"));
			o.with("status", o.is("type", "service") ? "35" : "20").with("paytime", String.valueOf(Store.now()));
			for (Rec row : o.list("goods")) {
				Rec g = s.cat.goods(row.s("id"));
				g.put("sales", g.l("sales") + row.l("num"));
				if (o.is("type", "service"))
					for (int i = 0; i < row.l("num"); i++)
						o.list("tickets").add(new Rec("id", s.id(), "code", s.digits(10), "time", o.s("paytime"),
								"status", 1, "price", row.d("money")));
				Browse.taskProgress(s, u, row.s("id"), row.l("num"));
			}
			s.message(u, "订单已支付", "订单 " + o.s("ordersn") + " 已支付 " + o.s("totalmoney") + " 元。");
		}
		return "0";
	}

	/** The seller ships a paid order (20 to 30); a pickup order waiting at 30 is then picked up (40). */
	static boolean ship(Store s, String orderId) {
		Rec o = s.orders.get(orderId);
		if (o == null)
			return false;
		if (o.is("status", "30") && o.is("ziti", "1")) {
			o.with("status", "40").with("signtime", String.valueOf(Store.now()));
			return true;
		}
		if (!o.is("status", "20"))
			return false;
		o.with("status", "30").with("delivertime", String.valueOf(Store.now()));
		if (o.is("ziti", "0")) {
			String flow = s.cat.shop(o.s("shopid")).s("flow");
			o.with("shipingname", flow.isEmpty() ? "快递" : flow).with("shipingno", s.digits(12));
			logistics(o, "卖家已发货，" + o.s("shipingname") + " 已揽收");
		}
		s.message(s.user(o.s("user")), "订单已发货", "订单 " + o.s("ordersn") + (o.is("ziti", "1") ? " 可以到店提货了。" : " 已发货。"));
		return true;
	}

	/** The seller moves an after-sales request on: agrees to a return (1 to 4), or refunds (1 or 5 to 2). */
	static boolean sellerAccept(Store s, String id) {
		Rec a = s.afterSales.get(id);
		if (a == null)
			return false;
		if (a.is("status", "1") && a.is("type", "1")) {
			a.put("status", "4");
			log(a, "卖家同意退货，请寄回商品");
			return true;
		}
		if (!(a.is("status", "1") || a.is("status", "5")))
			return false;
		a.put("status", "2");
		log(a, "卖家已退款 " + a.s("money") + " 元");
		Rec o = s.orders.get(a.s("orderid"));
		refund(s, s.user(a.s("user")), o, a.d("money"));
		o.with("aftersale", "退款成功").with("isfinance", "1");
		return true;
	}
}
