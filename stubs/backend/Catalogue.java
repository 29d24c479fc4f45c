// Stand-in for the shop backend (see ShopServer): its starting catalogue (regions, categories, shops,
// goods with specs, tasks, coupons, banners, notice, notification, version), read from
// catalogue.json on the classpath, with the lookups and list views the actions share.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalogue {

	final Rec all;
	final List<Rec> regions, goodsCategories, shopCategories, shops, goods, tasks, coupons;
	final Map<String, Rec> byId = new HashMap<>();

	private Catalogue(Rec all) {
		this.all = all;
		regions = all.list("regions");
		goodsCategories = all.list("goods_categories");
		shopCategories = all.list("shop_categories");
		shops = all.list("shops");
		goods = all.list("goods");
		tasks = all.list("tasks");
		coupons = all.list("coupons");
		for (Rec r : regions)
			byId.put("region" + r.s("region_id"), r);
		for (Rec r : goodsCategories)
			byId.put("cate" + r.s("id"), r);
		for (Rec r : shops)
			byId.put("shop" + r.s("id"), r);
		for (Rec g : goods) {
			byId.put("goods" + g.s("id"), g);
			for (Rec spec : g.list("specs"))
				byId.put("spec" + spec.s("id"), spec.with("goodsid", g.s("id")));
		}
		for (Rec r : tasks)
			byId.put("task" + r.s("id"), r);
		for (Rec r : coupons)
			byId.put("coupon" + r.s("coupon_id"), r);
	}

	static Catalogue load() {
		try (Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("/backend/catalogue.json"),
				StandardCharsets.UTF_8)) {
			Object json = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
					.fromJson(in, Object.class);
			return new Catalogue((Rec) Rec.deep(json));
		} catch (Exception e) {
			throw new IllegalStateException("backend/catalogue.json not readable", e);
		}
	}

	double setting(String key) {
		return ((Rec) all.get("settings")).d(key);
	}

	Rec get(String kind, String id) {
		return byId.get(kind + id);
	}

	Rec shop(String id) {
		return get("shop", id);
	}

	Rec goods(String id) {
		return get("goods", id);
	}

	/** The region and all that hold it. */
	Set<String> regionChain(String id) {
		Set<String> chain = new LinkedHashSet<>();
		for (Rec r = get("region", id); r != null && chain.add(r.s("region_id")); r = get("region", r.s("parent_id")))
			;
		return chain;
	}

	/** "province city district" text of a region. */
	String regionText(String id) {
		List<String> names = new ArrayList<>();
		for (String r : regionChain(id))
			if (names.isEmpty() || !get("region", r).is("parent_id", "0"))
				names.add(0, get("region", r).s("region_name"));
		return String.join(" ", names);
	}

	/**
	 * Whether the shop lies in one of the regions asked for (a comma list, as the app sends for a
	 * merged city area). A region this catalogue doesn't know (or none) doesn't narrow the list.
	 */
	boolean inRegion(Rec shop, String query) {
		Set<String> chain = regionChain(shop.s("regionid"));
		boolean known = false;
		for (String id : query.split(",")) {
			if (chain.contains(id.trim()))
				return true;
			known |= get("region", id.trim()) != null;
		}
		return !known;
	}

	/** Whether the goods falls in the category: its own, one above it, or its shop's own category. */
	boolean inCategory(Rec goods, String classifyId) {
		if (classifyId.isEmpty() || classifyId.equals(goods.s("shopcate")))
			return true;
		for (Rec c = get("cate", goods.s("cateid")); c != null; c = get("cate", c.s("parent_id")))
			if (c.is("id", classifyId))
				return true;
		return false;
	}

	/** The top category of a goods category (map marker icons are per top category). */
	String topCategory(String cateId) {
		Rec c = get("cate", cateId);
		while (c != null && get("cate", c.s("parent_id")) != null)
			c = get("cate", c.s("parent_id"));
		return c == null ? cateId : c.s("id");
	}

	double lat(Rec goodsOrTask) {
		return shop(goodsOrTask.s("shopid")).d("lat");
	}

	double lon(Rec goodsOrTask) {
		return shop(goodsOrTask.s("shopid")).d("lon");
	}

	/** A goods row (model Goods) as the lists show it; count is the number sold. */
	Rec goodsItem(Rec g) {
		return g.pick("id", "name", "content", "pic", "price", "oriprice", "count:sales").with("classname",
				shopCategoryName(g)).with("shopname", shop(g.s("shopid")).s("name")).with("lat", lat(g)).with("lon", lon(g));
	}

	String shopCategoryName(Rec g) {
		for (Rec c : shop(g.s("shopid")).list("categories"))
			if (c.is("id", g.s("shopcate")))
				return c.s("name");
		return "";
	}

	/** A shop row (model Shop). */
	Rec shopItem(Rec s) {
		return s.pick("id", "name", "address", "tel", "pic", "content").with("region", regionText(s.s("regionid")));
	}

	List<Rec> goodsOf(String shopId) {
		List<Rec> list = new ArrayList<>();
		for (Rec g : goods)
			if (g.is("shopid", shopId))
				list.add(g);
		return list;
	}

	/** A new goods item of one spec (stock 100) in the shop, as its seller lists it. */
	String addGoods(String shopId, String name, double price, long time) {
		String id = String.valueOf(1000 + goods.size());
		Rec spec = new Rec("id", id + "1", "spec1", "", "spec2", "", "price", price, "count", 100L, "goodsid", id);
		Rec g = new Rec("id", id, "shopid", shopId, "cateid", "", "shopcate", shop(shopId).list("categories").get(0).s("id"),
				"name", name, "content", name, "pic", "/pic/goods" + id + ".png", "imgs", List.of("/pic/goods" + id + ".png"),
				"price", price, "oriprice", price, "type", "", "specname1", "", "specname2", "", "sales", 0L, "time", time,
				"specs", new ArrayList<>(List.of(spec)));
		goods.add(g);
		byId.put("goods" + id, g);
		byId.put("spec" + spec.s("id"), spec);
		return id;
	}

	/** A new shop in the category, like the given one (region, address, own categories), with no goods yet. */
	String addShop(String likeId, String cateId, String name, long time) {
		String id = String.valueOf(100 + shops.size());
		Rec shop = new Rec();
		shop.putAll(shop(likeId));
		shop.with("id", id).with("cateid", cateId).with("name", name).with("hxid", "shop" + id)
				.with("createtime", String.valueOf(time));
		shops.add(shop);
		byId.put("shop" + id, shop);
		return id;
	}

	/** A new task on a goods, as its shop publishes it: open 30 days to 10 takers, the goal one bought. */
	String addTask(String goodsId, String name, long rewardType, String reward, long time) {
		String id = String.valueOf(301 + tasks.size());
		Rec g = goods(goodsId);
		Rec t = new Rec("id", id, "shopid", g.s("shopid"), "goodsid", goodsId, "name", name, "goal", "购买" + g.s("name") + "1份",
				"goalnum", 1L, "reward", reward, "rewardtype", rewardType, "total", 10L, "receive", 0L, "endtime", time + 30 * 86400L);
		tasks.add(t);
		byId.put("task" + id, t);
		return id;
	}

	/** Stock of a goods: the sum over its specs. */
	long stock(Rec g) {
		long n = 0;
		for (Rec spec : g.list("specs"))
			n += spec.l("count");
		return n;
	}
}
