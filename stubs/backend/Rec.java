// Stand-in for the shop backend (see ShopServer): one record of its data, a JSON object kept as an
// ordered map, with typed reads. Replies are Recs too, so the keys are the app's model field names.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Rec extends LinkedHashMap<String, Object> {

	Rec() {
	}

	Rec(Object... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2)
			put((String) keysAndValues[i], keysAndValues[i + 1]);
	}

	static Rec code(String retcode) {
		return new Rec("retcode", retcode);
	}

	static Rec ok() {
		return code("0");
	}

	Rec with(String key, Object value) {
		put(key, value);
		return this;
	}

	/** A new Rec with the given keys copied, in that order; "new:old" renames. */
	Rec pick(String... keys) {
		Rec r = new Rec();
		for (String k : keys) {
			String[] names = k.split(":");
			r.put(names[0], get(names[names.length - 1]));
		}
		return r;
	}

	String s(String key) {
		Object v = get(key);
		if (v instanceof Double && (Double) v == Math.rint((Double) v))
			return String.valueOf(((Double) v).longValue());
		return v == null ? "" : String.valueOf(v);
	}

	double d(String key) {
		Object v = get(key);
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		try {
			return Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	long l(String key) {
		return (long) d(key);
	}

	boolean is(String key, String value) {
		return value.equals(s(key));
	}

	@SuppressWarnings("unchecked")
	List<Rec> list(String key) {
		Object v = get(key);
		if (v == null)
			put(key, v = new ArrayList<Rec>());
		return (List<Rec>) v;
	}

	/** Turns the maps and lists that Gson reads into Recs, all the way down. */
	@SuppressWarnings("unchecked")
	static Object deep(Object v) {
		if (v instanceof Map) {
			Rec r = new Rec();
			((Map<String, Object>) v).forEach((k, x) -> r.put(k, deep(x)));
			return r;
		}
		if (v instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object x : (List<Object>) v)
				l.add(deep(x));
			return l;
		}
		return v;
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}
}
