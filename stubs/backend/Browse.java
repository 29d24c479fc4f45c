// Stand-in for the shop backend (see ShopServer): browsing the catalogue (goods, shops, categories,
// recommendations, search, the map), collections and shop followers, shop news, tasks (accept, and
// the reward once the goal is bought), notice, notification, version, and the web pages it links.
package backend;

import backend.Store.Req;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

final class Browse {

	private Browse() {
	}

	static <T> List<T> filter(List<T> all, Predicate<T> keep) {
		List<T> list = new ArrayList<>();
		for (T t : all)
			if (keep.test(t))
				list.add(t);
		return list;
	}

	/** Whether the point lies in the box the app sends (north-west and south-east corners). */
	static boolean inBox(Req r, double lat, double lon) {
		double leftLat = r.d("leftlat"), rightLat = r.d("rightlat"), leftLon = r.d("leftlon"), rightLon = r.d("rightlon");
		if (Double.isNaN(leftLat) || Double.isNaN(rightLat) || Double.isNaN(leftLon) || Double.isNaN(rightLon))
			return true;
		return lat >= Math.min(leftLat, rightLat) && lat <= Math.max(leftLat, rightLat) && lon >= Math.min(leftLon, rightLon) && lon <= Math.max(leftLon, rightLon);
	}

	static int followers(Store s, String shopId) {
		int n = 0;
		for (User u : s.users.values())
			n += u.shopStore.contains(shopId) ? 1 : 0;
		return n;
	}

	static List<Rec> activeTasks(Store s) {
		return filter(s.cat.tasks, t -> t.l("endtime") >= Store.now());
	}

	/** Task as the app shows it; status 0 accepted, 1 done, 9 open to accept. */
	static Rec task(Req r, Rec t) {
		Rec mine = r.user == null ? null : Accounts.find(r.user.tasks, "taskid", t.s("id"));
		String shop = r.s.cat.shop(t.s("shopid")).s("name");
		return t.pick("id", "name", "reward", "goodsid", "goal", "goalnum", "endtime", "total", "receive", "rewardtype")
				.with("url", r.base + "/page/task?id=" + t.s("id")).with("shop", shop).with("shopname", shop)
				.with("status", mine == null ? 9 : mine.l("status"));
	}

	static List<Rec> taskGroups(Req r, List<Rec> tasks) {
		Map<String, Rec> groups = new LinkedHashMap<>();
		for (Rec t : tasks)
			groups.computeIfAbsent(t.s("shopid"), id -> new Rec("shopname", r.s.cat.shop(id).s("name")))
					.list("tasklist").add(task(r, t));
		return new ArrayList<>(groups.values());
	}

	/** A paid order counts toward the user's accepted tasks on that goods; a reached goal pays the reward. */
	static void taskProgress(Store s, User u, String goodsId, long num) {
		for (Rec mine : u.tasks) {
			Rec t = s.cat.get("task", mine.s("taskid"));
			if (!mine.is("status", "0") || !t.is("goodsid", goodsId))
				continue;
			mine.put("progress", mine.l("progress") + num);
			if (mine.l("progress") < t.l("goalnum"))
				continue;
			mine.put("status", 1);
			String why = "任务奖励：" + t.s("name");
			switch (t.s("rewardtype")) {
			case "1":
			case "2":
				s.coins(u, t.s("rewardtype"), t.l("reward"), why, "3");
				break;
			case "3":
				s.commission(u, "3", t.d("reward"), t.s("name"), why, s.cat.shop(t.s("shopid")).s("pic"));
				break;
			default:
				Rec c = s.cat.get("coupon", t.s("couponid"));
				if (c != null && Accounts.find(u.coupons, "coupon_id", c.s("coupon_id")) == null)
					u.coupons.add(0, Orders.coupon(c, s.cat.shop(c.s("store_id"))));
			}
			s.message(u, "任务完成", why + "（" + t.s("reward") + "）已发放。");
		}
	}

	static List<Rec> searchGoods(Req r) {
		Store s = r.s;
		String k = r.p("keyword");
		List<Rec> list = filter(s.cat.goods, g -> (k.isEmpty() ? s.cat.inCategory(g, r.p("classifyid"))
				: g.s("name").contains(k) || g.s("content").contains(k))
				&& (r.p("shopid").isEmpty() || g.is("shopid", r.p("shopid")))
				&& s.cat.inRegion(s.cat.shop(g.s("shopid")), r.p("cityid")));
		double lat = r.d("lat"), lon = r.d("lon");
		Comparator<Rec> order = Map.<String, Comparator<Rec>>of(
				"near", Comparator.comparingDouble(g -> Double.isNaN(lat) ? 0
						: Math.hypot(s.cat.lat(g) - lat, s.cat.lon(g) - lon)),
				"dsales", Comparator.comparingDouble(g -> -g.d("sales")),
				"aprice", Comparator.comparingDouble(g -> g.d("price")),
				"dprice", Comparator.comparingDouble(g -> -g.d("price")),
				"dcmt", Comparator.comparingDouble(g -> -g.list("comments").size()),
				"dtime", Comparator.comparingDouble(g -> -g.d("time")),
				"promotion", Comparator.comparingDouble(g -> g.d("price") - g.d("oriprice"))).get(r.p("sort"));
		if (r.p("sort").equals("promotion"))
			list = filter(list, g -> g.d("price") < g.d("oriprice"));
		if (order != null)
			list.sort(order);
		return list;
	}

	static List<Rec> searchShops(Req r) {
		Store s = r.s;
		String k = r.p("keyword");
		List<Rec> list = filter(s.cat.shops, shop -> (k.isEmpty()
				? r.p("classifyid").isEmpty() || shop.is("cateid", r.p("classifyid"))
				: shop.s("name").contains(k) || shop.s("content").contains(k)) && s.cat.inRegion(shop, r.p("regionid")));
		Comparator<Rec> sales = Comparator.comparingDouble(shop -> {
			double n = 0;
			for (Rec g : s.cat.goodsOf(shop.s("id")))
				n += g.d("sales");
			return n;
		});
		Comparator<Rec> order = Map.<String, Comparator<Rec>>of("dsales", sales.reversed(), "asales", sales,
				"dcredit", Comparator.comparingDouble(shop -> -shop.d("desceval")),
				"acredit", Comparator.comparingDouble(shop -> shop.d("desceval")),
				"new", Comparator.comparingDouble(shop -> -shop.d("createtime"))).get(r.p("sort"));
		if (order != null)
			list.sort(order);
		return list;
	}

	static List<Rec> searchTasks(Req r, List<Rec> tasks) {
		Store s = r.s;
		String k = r.p("keyword");
		List<Rec> list = filter(tasks, t -> (k.isEmpty() ? s.cat.inCategory(s.cat.goods(t.s("goodsid")), r.p("classifyid"))
				: t.s("name").contains(k) || s.cat.shop(t.s("shopid")).s("name").contains(k))
				&& s.cat.inRegion(s.cat.shop(t.s("shopid")), r.p("cityid").isEmpty() ? r.p("regionid") : r.p("cityid")));
		Comparator<Rec> order = Map.<String, Comparator<Rec>>of(
				"aaward", Comparator.comparingDouble(t -> t.d("reward")),
				"daward", Comparator.comparingDouble(t -> -t.d("reward")),
				"atime", Comparator.comparingDouble(t -> t.d("endtime")),
				"dtime", Comparator.comparingDouble(t -> -t.d("endtime"))).get(r.p("sort"));
		if (order != null)
			list.sort(order);
		return list;
	}

	static List<Rec> pictures(Rec g) {
		List<Rec> list = new ArrayList<>();
		for (Object pic : (List<?>) g.getOrDefault("imgs", List.of()))
			list.add(new Rec("pic", pic));
		return list;
	}

	static List<Rec> rows(List<Rec> list, Function<Rec, Rec> view) {
		List<Rec> rows = new ArrayList<>();
		for (Rec x : list)
			rows.add(view.apply(x));
		return rows;
	}

	static void install(Store s) {
		s.on("getclassify", '-', r -> {
			List<Rec> list = r.p("type").equals("2") ? s.cat.shopCategories : s.cat.goodsCategories;
			return Rec.ok().with("list", rows(list, c -> c.pick("id", "name", "parent_id", "pic", "sort")));
		});
		s.on("checkversion", '-', r -> {
			Rec v = (Rec) s.cat.all.get("version");
			String[] mine = r.p("version").split("\\."), latest = v.s("version").split("\\.");
			int cmp = 0;
			for (int i = 0; cmp == 0 && i < Math.max(mine.length, latest.length); i++)
				cmp = Long.compare(part(latest, i), part(mine, i));
			// "0" means an update is there
			return Rec.code(cmp > 0 ? "0" : "1").with("version", v.s("version")).with("url", v.s("url"))
					.with("content", v.s("content")).with("isrenewal", v.l("isrenewal")).with("time", v.l("time"));
		});
		s.on("getnotice", '-', r -> {
			Rec n = (Rec) s.cat.all.get("notice");
			long seen = Math.max(0, (long) (Double.isNaN(r.d("time")) ? 0 : r.d("time")));
			return n.l("time") > seen ? Rec.ok().with("title", n.s("title")).with("time", n.l("time"))
					.with("content", n.s("content")) : Rec.code("1");
		});
		s.on("getnotification", '-', r -> {
			long seen = Double.isNaN(r.d("time")) ? 0 : (long) r.d("time");
			Set<String> where = new HashSet<>();
			for (String id : r.p("regionid").split(","))
				where.addAll(s.cat.regionChain(id.trim()));
			for (Rec n : s.cat.all.list("notifications"))
				if (n.l("time") > seen && (where.isEmpty() || where.contains(n.s("regionid"))))
					return Rec.ok().with("time", n.l("time")).with("title", n.s("title")).with("content", n.s("content"))
							.with("id", n.s("id")).with("type", n.l("type"));
			return Rec.code("1");
		});

		// goods
		s.on("goodsdetail", '-', r -> {
			Rec g = s.cat.goods(r.p("id"));
			if (g == null)
				return Rec.code("1");
			if (g.list("specs").isEmpty())
				return Rec.code("2");
			Rec shop = s.cat.shop(g.s("shopid"));
			List<Rec> imgs = pictures(g);
			for (int i = 0; i < imgs.size(); i++)
				imgs.get(i).put("id", g.s("id") + "_" + i);
			return Rec.ok().with("cateid", g.s("cateid")).with("shopid", shop.s("id")).with("shoplogo", shop.s("pic"))
					.with("shopname", shop.s("name")).with("pic", g.s("pic")).with("name", g.s("name"))
					.with("price", g.d("price")).with("oriprice", g.d("oriprice")).with("specname1", g.s("specname1"))
					.with("specname2", g.s("specname2")).with("type", g.s("type")).with("count", s.cat.stock(g))
					.with("surl", g.s("surl")).with("worktime", shop.s("worktime")).with("buy", g.s("sales"))
					.with("address", shop.s("address")).with("tel", shop.s("tel")).with("hxid", shop.s("hxid"))
					.with("speclist", rows(g.list("specs"), x -> x.pick("spec1", "spec2", "price", "id", "count")))
					.with("imglist", imgs).with("desc_url", r.base + "/page/desc?id=" + g.s("id"))
					.with("url", r.base + "/page/goods?id=" + g.s("id")).with("video", "")
					.with("commentnum", String.valueOf(g.list("comments").size())).with("lat", s.cat.lat(g))
					.with("lon", s.cat.lon(g));
		});
		s.on("getgoodscomment", '-', r -> {
			Rec g = s.cat.goods(r.p("id"));
			List<Rec> list = g == null ? List.of() : g.list("comments");
			return Rec.code(g == null ? "1" : "0").with("count", String.valueOf(list.size())).with("list",
					rows(r.page(list), c -> c.pick("content", "pic", "name", "spec", "time")));
		});
		s.on("getgoodsparams", '-', r -> s.cat.goods(r.p("id")) == null ? Rec.code("1")
				: Rec.ok().with("content", "/page/params?id=" + r.p("id")));
		s.on("getgoodsrecommend", '-', r -> {
			Rec g = s.cat.goods(r.p("id"));
			if (g == null)
				return Rec.code("1").with("list", List.of());
			List<Rec> list = filter(s.cat.goods, x -> x != g && (x.is("shopid", g.s("shopid"))
					|| s.cat.topCategory(x.s("cateid")).equals(s.cat.topCategory(g.s("cateid")))));
			list.sort(Comparator.comparingDouble(x -> -x.d("sales")));
			return Rec.ok().with("list", rows(r.page(list), s.cat::goodsItem));
		});
		s.on("searchgoods", '-', r -> Rec.ok().with("list", rows(r.page(searchGoods(r)), s.cat::goodsItem)));
		s.on("getlistdata", '-', r -> {
			List<Rec> goods = filter(s.cat.goods, g -> s.cat.inRegion(s.cat.shop(g.s("shopid")), r.p("cityid")));
			goods.sort(Comparator.comparingDouble(g -> -g.d("sales")));
			List<Rec> data = new ArrayList<>();
			for (Rec c : s.cat.shopCategories) {
				List<Rec> shops = filter(s.cat.shops, x -> x.is("cateid", c.s("id")) && s.cat.inRegion(x, r.p("cityid")));
				if (!shops.isEmpty())
					data.add(new Rec("cateid", c.s("id"), "catename", c.s("name"), "list", rows(shops, s.cat::shopItem)));
			}
			return Rec.ok().with("adlist", s.cat.all.list("banners"))
					.with("list", rows(goods.subList(0, Math.min(10, goods.size())), s.cat::goodsItem)).with("data", data);
		});

		// collections ("store"): type "1" goods, "0" shops
		s.on("goodscollectstatus", 'A', r -> Rec.code(r.user.goodsStore.contains(r.p("id")) ? "0" : "1"));
		s.on("store", 'A', r -> {
			boolean goods = r.p("type").equals("1");
			if ((goods ? s.cat.goods(r.p("id")) : s.cat.shop(r.p("id"))) == null || !r.p("action").matches("[01]"))
				return Rec.code("1");
			Set<String> mine = goods ? r.user.goodsStore : r.user.shopStore;
			if (r.p("action").equals("1"))
				mine.add(r.p("id"));
			else
				mine.remove(r.p("id"));
			int count = 0;
			for (User u : s.users.values())
				count += (goods ? u.goodsStore : u.shopStore).contains(r.p("id")) ? 1 : 0;
			return Rec.ok().with("count", String.valueOf(count));
		});
		s.on("getstore", 'A', r -> {
			List<Rec> list = new ArrayList<>();
			if (r.p("type").equals("1"))
				for (String id : r.user.goodsStore) {
					Rec g = s.cat.goods(id);
					int collectors = 0;
					for (User u : s.users.values())
						collectors += u.goodsStore.contains(id) ? 1 : 0;
					// the app shows the content as the price ("￥" + content)
					list.add(0, new Rec("id", id, "name", g.s("name"), "content", g.s("price"), "count",
							String.valueOf(collectors), "pic", g.s("pic")));
				}
			else
				for (String id : r.user.shopStore) {
					Rec shop = s.cat.shop(id);
					list.add(0, new Rec("id", id, "name", shop.s("name"), "content", shop.s("content"), "count",
							String.valueOf(followers(s, id)), "pic", shop.s("pic")));
				}
			return Rec.ok().with("list", r.page(list));
		});

		// shops
		s.on("shopgoodsdetail", '-', r -> {
			Rec shop = s.cat.shop(r.p("id"));
			if (shop == null)
				return Rec.code("1").with("list", List.of());
			List<Rec> goods = s.cat.goodsOf(shop.s("id"));
			int fresh = filter(goods, g -> g.l("time") > Store.now() - 30 * 86400L).size();
			int coupons = filter(s.cat.coupons, c -> c.is("store_id", shop.s("id")) && c.l("end_time") >= Store.now()).size();
			return Rec.ok().with("id", shop.s("id")).with("hxid", shop.s("hxid")).with("shopname", shop.s("name"))
					.with("pic", shop.s("pic")).with("address", shop.s("address")).with("banner", shop.s("banner"))
					.with("totalnum", String.valueOf(goods.size())).with("couponnum", String.valueOf(coupons))
					.with("newnum", String.valueOf(fresh)).with("attentionnum", String.valueOf(followers(s, shop.s("id"))))
					.with("addresspic", shop.s("addresspic")).with("url", r.base + "/page/shop?id=" + shop.s("id"))
					.with("video", shop.s("video")).with("lat", shop.d("lat")).with("lon", shop.d("lon"))
					.with("list", rows(r.page(goods), s.cat::goodsItem));
		});
		s.on("shopcategory", '-', r -> {
			Rec shop = s.cat.shop(r.p("shopid"));
			return shop == null ? Rec.code("1") : Rec.ok().with("list", rows(shop.list("categories"),
					c -> new Rec("id", c.s("id"), "name", c.s("name"), "parent_id", "0", "pic", "", "sort", 0)));
		});
		s.on("shopstatus", 'A', r -> s.cat.shop(r.p("shopid")) == null ? Rec.code("1")
				: Rec.ok().with("collect", r.user.shopStore.contains(r.p("shopid")) ? 1 : 0)
						.with("attention", followers(s, r.p("shopid"))));
		s.on("shopinfo", '-', r -> {
			Rec shop = s.cat.shop(r.p("id"));
			return shop == null ? Rec.code("1") : Rec.ok().with("shopname", shop.s("name")).with("pic", shop.s("pic"))
					.with("address", shop.s("address")).with("tel", shop.s("tel")).with("owner", shop.s("owner"))
					.with("goodsnum", String.valueOf(s.cat.goodsOf(shop.s("id")).size()))
					.with("storenum", String.valueOf(followers(s, shop.s("id")))).with("desceval", shop.s("desceval"))
					.with("serveeval", shop.s("serveeval")).with("floweval", shop.s("floweval"))
					.with("createtime", shop.s("createtime")).with("flow", shop.s("flow"))
					.with("worktime", shop.s("worktime"));
		});
		s.on("getattention", 'a', r -> {
			// shop news: its goods, newest first; shopid "0" is the feed of the shops the user follows
			List<Rec> goods = filter(s.cat.goods, g -> r.p("shopid").equals("0")
					? r.user != null && r.user.shopStore.contains(g.s("shopid")) : g.is("shopid", r.p("shopid")));
			goods.sort(Comparator.comparingDouble(g -> -g.d("time")));
			return Rec.ok().with("list", rows(r.page(goods), g -> new Rec("type", "1", "typeid", g.s("id"), "url",
					r.base + "/page/goods?id=" + g.s("id"), "shopid", g.s("shopid"), "shopname",
					s.cat.shop(g.s("shopid")).s("name"), "pic", g.s("pic"), "content", "上新：" + g.s("name"), "time",
					g.l("time"), "activeid", g.s("id"), "piclist", pictures(g))));
		});
		s.on("shopattentionlist", 'A', r -> {
			List<Rec> fans = new ArrayList<>();
			for (User u : s.users.values())
				if (u.shopStore.contains(r.p("id")))
					fans.add(new Rec("id", u.id, "nickname", u.nickname, "pic", u.pic, "sex", u.gender, "hxid", u.hxid,
							"isfriend", 0));
			return Rec.ok().with("list", r.page(fans));
		});
		s.on("searchshop", '-', r -> Rec.ok().with("list", rows(r.page(searchShops(r)), s.cat::shopItem)));

		// tasks; the wall's type is the reward type (1 weibi, 2 weidou, 3 cash, 4 coupon), "0" all
		s.on("gettaskwall", 'a', r -> {
			List<Rec> tasks = filter(activeTasks(s), t -> (r.p("type").equals("0") || t.is("rewardtype", r.p("type")))
					&& (r.p("shopid").equals("0") || r.p("shopid").isEmpty() || t.is("shopid", r.p("shopid")))
					&& s.cat.inRegion(s.cat.shop(t.s("shopid")), r.p("cityid")));
			return Rec.ok().with("todolist", r.page(taskGroups(r, tasks)));
		});
		s.on("gettaskcenter", 'a', r -> {
			List<Rec> tasks = new ArrayList<>();
			if (r.user != null)
				for (Rec mine : r.user.tasks) {
					Rec t = s.cat.get("task", mine.s("taskid"));
					if (r.p("type").equals("0") || t.is("rewardtype", r.p("type")))
						tasks.add(t);
				}
			return Rec.ok().with("todolist", taskGroups(r, tasks));
		});
		s.on("taskdetail", 'a', r -> {
			Rec t = s.cat.get("task", r.p("id"));
			return t == null ? Rec.code("1") : task(r, t).with("retcode", "0");
		});
		s.on("receivetask", 'A', r -> {
			Rec t = s.cat.get("task", r.p("id"));
			if (t == null)
				return Rec.code("2");
			if (Accounts.find(r.user.tasks, "taskid", t.s("id")) != null)
				return Rec.code("1");
			if (t.l("endtime") < Store.now())
				return Rec.code("3");
			if (t.l("receive") >= t.l("total"))
				return Rec.code("2");
			t.put("receive", t.l("receive") + 1);
			r.user.tasks.add(0, new Rec("taskid", t.s("id"), "status", 0, "progress", 0, "time", Store.now()));
			return Rec.ok();
		});
		s.on("searchtask", 'a', r -> Rec.ok().with("list",
				rows(r.page(searchTasks(r, activeTasks(s))), t -> task(r, t))));

		// the map: markers and lists inside the box the app sends
		s.on("getmapdata", '-', r -> {
			List<Rec> pois = new ArrayList<>();
			if (r.p("type").equals("1"))
				for (Rec g : searchGoods(r))
					if (inBox(r, s.cat.lat(g), s.cat.lon(g)) && s.cat.inRegion(s.cat.shop(g.s("shopid")), r.p("regionid")))
						pois.add(new Rec("id", g.s("id"), "cateid", s.cat.topCategory(g.s("cateid")), "nickname",
								g.s("name"), "lat", s.cat.lat(g), "lon", s.cat.lon(g)));
			if (r.p("type").equals("2"))
				for (Rec t : searchTasks(r, activeTasks(s)))
					if (inBox(r, s.cat.lat(t), s.cat.lon(t)))
						pois.add(new Rec("id", t.s("id"), "cateid", s.cat.topCategory(s.cat.goods(t.s("goodsid")).s("cateid")),
								"nickname", t.s("name"), "lat", s.cat.lat(t), "lon", s.cat.lon(t)));
			if (r.p("type").equals("3"))
				for (Rec shop : searchShops(r))
					if (inBox(r, shop.d("lat"), shop.d("lon")))
						pois.add(new Rec("id", shop.s("id"), "cateid", shop.s("cateid"), "nickname", shop.s("name"), "lat",
								shop.d("lat"), "lon", shop.d("lon")));
			return Rec.ok().with("list", pois);
		});
		s.on("getmapgoods", '-', r -> {
			Rec g = s.cat.goods(r.p("id"));
			return g == null ? Rec.code("1") : s.cat.goodsItem(g).with("retcode", "0");
		});
		s.on("getmaptask", '-', r -> {
			Rec t = s.cat.get("task", r.p("id"));
			return t == null ? Rec.code("1") : task(r, t).with("retcode", "0");
		});
		s.on("getmapshop", '-', r -> {
			Rec shop = s.cat.shop(r.p("id"));
			return shop == null ? Rec.code("1") : s.cat.shopItem(shop).with("retcode", "0");
		});
		s.on("getmapgoodslist", '-', r -> Rec.ok().with("list", rows(r.page(filter(searchGoods(r),
				g -> inBox(r, s.cat.lat(g), s.cat.lon(g)) && s.cat.inRegion(s.cat.shop(g.s("shopid")), r.p("regionid")))),
				s.cat::goodsItem)));
		s.on("getmapshoplist", '-', r -> Rec.ok().with("list", rows(r.page(filter(searchShops(r),
				shop -> inBox(r, shop.d("lat"), shop.d("lon")))), s.cat::shopItem)));
		s.on("getmaptasklist", 'a', r -> {
			// the map list's filter: "1" cash, "2" weibi, "4" coupon, "0" all
			String reward = Map.of("1", "3", "2", "1", "4", "4").getOrDefault(r.p("type"), "");
			List<Rec> tasks = filter(activeTasks(s), t -> (reward.isEmpty() || t.is("rewardtype", reward))
					&& inBox(r, s.cat.lat(t), s.cat.lon(t)) && s.cat.inRegion(s.cat.shop(t.s("shopid")), r.p("regionid")));
			return Rec.ok().with("list", rows(r.page(tasks), t -> task(r, t)));
		});
	}

	private static long part(String[] version, int i) {
		try {
			return i < version.length ? Long.parseLong(version[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The web pages the replies link to: goods parameters and description, share links, the download. */
	static String page(Store s, String path, String id) {
		Rec g = s.cat.goods(id), shop = s.cat.shop(id), task = s.cat.get("task", id);
		String body;
		if ((path.equals("/page/params") || path.equals("/page/desc") || path.equals("/page/goods")) && g != null) {
			StringBuilder b = new StringBuilder("<h3>" + g.s("name") + "</h3><p>" + g.s("content") + "</p>");
			if (path.equals("/page/params"))
				for (Rec spec : g.list("specs"))
					b.append("<p>").append(Orders.feature(g, spec)).append(" ￥").append(spec.s("price")).append("</p>");
			else
				for (Object pic : (List<?>) g.getOrDefault("imgs", List.of()))
					b.append("<img src=\"").append(pic).append("\" width=\"100%\">");
			body = b.toString();
		} else if (path.equals("/page/shop") && shop != null)
			body = "<h3>" + shop.s("name") + "</h3><p>" + shop.s("address") + "</p>";
		else if (path.equals("/page/task") && task != null)
			body = "<h3>" + task.s("name") + "</h3><p>" + task.s("goal") + "</p>";
		else if (path.equals("/page/share"))
			body = "<p>推广码 " + id + "</p>";
		else if (path.equals("/page/download"))
			body = "<p>" + ((Rec) s.cat.all.get("version")).s("content") + "</p>";
		else
			return null;
		return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
	}
}
