/*
 * Answers search, series and model requests from the stub's tables, shaping rows into JSON with
 * shared helpers. search() counts the series and models that match the request. For each filter's
 * option list it calls models() with that one condition skipped, so each list shows the values
 * still reachable under the other conditions. Lookups chain from model to series to brand by id.
 * map() runs a lambda that may throw over the rows and wraps any checked exception in a
 * RuntimeException, and distinct() keeps first-seen order in a LinkedHashSet. Dealer lists hold
 * the dealers whose comma-separated brands include the series' brand; region() then narrows them
 * in place, and they are paged five to a page.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;

/**
 * Search tab, series and model pages: brands (brand), kinds (type), types (leixing), series and
 * models; a model's parameters are the comparison's (ToolsRoutes.param); dealers' prices are
 * their quotes; a series' articles (xilie_article) are news rows.
 */
class SearchRoutes {
	static void register(StubServer s) {
		s.route("aircon/appsearch", SearchRoutes::search);
		s.route("aircon/appairconindex", r -> obj("list", r.get("did").equals("0") ? arr(pics(sorted(r.s.table("brand"), "py"), "id", "name"))
				: arr(pics(r.s.table("type"), "id", "name"))));
		s.route("aircon/appairconseacher", SearchRoutes::seriesOf);
		s.route("series/appseriesindex", r -> {
			JSONObject x = r.s.one("series", "id", r.get("id"));
			if (x == null)
				return null;
			List<JSONObject> models = r.s.where("model", "series", x.optString("id"));
			Set<String> ids = distinct(models, m -> m.optString("id"));
			return obj("xiliename", obj("bandid", x.get("brand"), "bandname", name(r, "brand", x.optString("brand")), "servicename", x.get("name")),
					"xiliepic", thumb(x), "dealercount", dealers(r, x).size() + "", "tupiancount", r.s.filter("picture", p -> ids.contains(p.optString("model"))).size() + "",
					"xinghaocount", models.size() + "", "xinghaolist", arr(map(models, m -> obj("Air_ID", m.get("id"), "Air_XingHaoMingCheng", m.get("name"),
							"Air_NeiOrWai", params(r, m.optString("id")).get("Air_NeiOrWai"), "JBCS_LeiXing", name(r, "leixing", x.optString("leixing")),
							"MinPrice", m.get("price")))));
		});
		s.route("series/appgetallinfo", r -> {
			List<JSONObject> l = r.s.where("xilie_article", "series", r.get("id"));
			if ("0".equals(r.get("orderStatu")))
				l.sort(Comparator.comparing((JSONObject a) -> news(r, a).optString("post_date")).reversed());
			else if ("1".equals(r.get("orderStatu")))
				l.sort(Comparator.comparing((JSONObject a) -> -a.optInt("click_count")));
			return obj("totalpage", pages(l.size(), 5) + "", "List", arr(map(page(l, r.p(), 5), a -> {
				JSONObject n = news(r, a);
				return obj("id", n.get("ID"), "post_title", n.get("post_title"), "type", n.get("attribution"), "post_content", n.get("content"),
						"post_date", n.get("post_date"), "click_count", a.get("click_count"), "comment_count", RecommendRoutes.comments(r.s, n).size() + "",
						"attribution", n.get("attribution"), "smeta", obj("thumb", n.get("thumb")));
			})));
		});
		s.route("series/appseriesdealerse", r -> {
			JSONObject x = r.s.one("series", "id", r.get("id"));
			if (x == null)
				return null;
			List<JSONObject> l = region(dealers(r, x), r.get("GoodsProvinces"), r.get("GoodsCitys"));
			return obj("totalpage", pages(l.size(), 5), "seriesId", obj("parentid", x.get("brand"), "id", x.get("id")),
					"List", arr(map(page(l, r.p(), 5), d -> dealer(d, null))));
		});
		s.route("dealerapp/appdealerseacher", r -> obj("allPrivince", provinces(r, "Province")));
		s.route("dealerapp/appdealercity", r -> obj("getArea", cities(r, r.get("provice"), "City")));
		s.route("portal/model/apppro", r -> obj("prolist", provinces(r, "Province")));
		s.route("portal/model/appcity", r -> obj("citylist", cities(r, r.get("Province"), "city")));
		s.route("model/appmodelindex", r -> {
			JSONObject m = r.s.one("model", "id", r.get("id"));
			if (m == null)
				return null;
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject q : quotes(r, m))
				l.add(dealer(r.s.one("dealer", "id", q.optString("DealerID")), q.optString("MinimumPrice")));
			String min = l.stream().map(d -> d.optString("MinimumPrice")).min(Comparator.comparingDouble(Double::parseDouble)).orElse("");
			l = region(l, r.get("Province"), r.get("city"));
			if (!"0".equals(r.get("orderStatu")))
				l.sort(Comparator.comparingDouble((JSONObject d) -> d.optDouble("MinimumPrice") * ("2".equals(r.get("orderStatu")) ? -1 : 1)));
			return obj("minmunprice", min, "picture", thumb(m), "List", arr(page(l, r.p(), 5)), "totalpage", pages(l.size(), 5) + "");
		});
		s.route("model/appmodelparamers", r -> r.s.one("model", "id", r.get("id")) == null ? null : obj("list", params(r, r.get("id"))));
	}

	/** The model's own parameters, as the comparison has them. */
	static JSONObject params(StubServer.Req r, String id) throws Exception {
		return ToolsRoutes.param(r.s, id);
	}

	static List<JSONObject> quotes(StubServer.Req r, JSONObject m) {
		return r.s.where("offer", "AirconTypeID", m.optString("id"));
	}

	static JSONObject news(StubServer.Req r, JSONObject link) {
		return r.s.one("news", "ID", link.optString("news"));
	}

	/** Counts, the options of each condition and a page of the matching series, for the filter in the path. */
	static Object search(StubServer.Req r) throws Exception {
		List<JSONObject> ms = models(r, "");
		Set<String> ids = distinct(ms, m -> m.optString("series"));
		List<JSONObject> xs = r.s.filter("series", x -> ids.contains(x.optString("id")));
		return obj("xiliecount", xs.size() + "", "xinghaocount", ms.size() + "", "xiliepage", pages(xs.size(), 5) + "",
				"xilie", arr(map(page(xs, r.p(), 5), x -> obj("id", x.get("id"), "name", x.get("name"), "JBCS_LeiBie", name(r, "type", x.optString("type")),
						"xhcount", ms.stream().filter(m -> m.optString("series").equals(x.optString("id"))).count() + "", "picture", thumb(x)))),
				"pinpai", options(r, "brand", distinct(models(r, "bandid"), m -> series(r, m).optString("brand"))),
				"leibie", options(r, "type", distinct(models(r, "hleibie"), m -> series(r, m).optString("type"))),
				"leixing", options(r, "leixing", distinct(models(r, "hleixingid"), m -> series(r, m).optString("leixing"))),
				"lengliang", arr(map(new ArrayList<String>(distinct(models(r, "hLengliangid"), m -> m.optString("cool"))), c -> obj("id", c, "name", c))),
				"shuxing", arr(map(new ArrayList<String>(distinct(models(r, "hshuxing"), m -> m.optString("attr"))), a -> obj("JBCS_ShuXing", a))),
				"guobie", arr(map(new ArrayList<String>(distinct(models(r, "hguobie"), m -> brand(r, m).optString("country"))), c -> obj("JBCS_GuoBie", c))));
	}

	/** Models matching every condition of the request but the skipped one. */
	static List<JSONObject> models(StubServer.Req r, String skip) {
		return r.s.filter("model", m -> is(r, skip, "bandid", series(r, m).optString("brand")) && is(r, skip, "hLengliangid", m.optString("cool"))
				&& is(r, skip, "hleibie", series(r, m).optString("type")) && is(r, skip, "hleixingid", series(r, m).optString("leixing"))
				&& is(r, skip, "hnenghao", m.optString("energy")) && is(r, skip, "hshuxing", m.optString("attr"))
				&& is(r, skip, "hguobie", brand(r, m).optString("country")));
	}

	static boolean is(StubServer.Req r, String skip, String key, String value) {
		return key.equals(skip) || r.get(key) == null || r.get(key).equals(value);
	}

	/** The brand's series grouped by kind (did 1), or the kind's series grouped by brand (did 0). */
	static Object seriesOf(StubServer.Req r) throws Exception {
		boolean byBrand = r.get("did").equals("1");
		JSONObject o = r.s.one(byBrand ? "brand" : "type", "name", r.get("name"));
		if (o == null)
			return null;
		List<JSONObject> xs = r.s.where("series", byBrand ? "brand" : "type", o.optString("id"));
		String other = byBrand ? "type" : "brand";
		Set<String> ids = distinct(xs, x -> x.optString(other));
		return obj("list", arr(pics(r.s.filter(other, t -> ids.contains(t.optString("id"))), "id", "name")),
				"serieslist", arr(map(xs, x -> obj("Air_XilieID", x.get("id"), byBrand ? "JBCS_XiLie" : "servicename", x.get("name"),
						byBrand ? "JBCS_LeiBie" : "JBCS_PinPai", name(r, other, x.optString(other)), "picture", thumb(x)))));
	}

	static JSONObject series(StubServer.Req r, JSONObject m) {
		return r.s.one("series", "id", m.optString("series"));
	}

	static JSONObject brand(StubServer.Req r, JSONObject m) {
		return r.s.one("brand", "id", series(r, m).optString("brand"));
	}

	static String name(StubServer.Req r, String table, String id) {
		return r.s.one(table, "id", id).optString("name");
	}

	static JSONObject thumb(JSONObject o) throws Exception {
		return obj("thumb", o.optString("picture"));
	}

	/** Rows with id, name and picture {thumb}. */
	static List<JSONObject> pics(List<JSONObject> rows, String... keys) {
		return map(rows, o -> obj(keys[0], o.get(keys[0]), keys[1], o.get(keys[1]), "picture", thumb(o)));
	}

	static List<JSONObject> sorted(List<JSONObject> rows, String key) {
		List<JSONObject> l = new ArrayList<JSONObject>(rows);
		l.sort(Comparator.comparing((JSONObject o) -> o.optString(key)));
		return l;
	}

	static JSONArray options(StubServer.Req r, String table, Set<String> ids) throws Exception {
		return StubServer.pick(r.s.filter(table, o -> ids.contains(o.optString("id"))), "id", "name");
	}

	/** The dealers carrying the series' brand. */
	static List<JSONObject> dealers(StubServer.Req r, JSONObject x) {
		return r.s.filter("dealer", d -> List.of(d.optString("brands").split(",")).contains(x.optString("brand")));
	}

	static JSONObject dealer(JSONObject d, String price) throws Exception {
		return obj("DealerID", d.get("id"), "Name", d.get("name"), "Address", d.get("address"), "Landline", d.get("phone"),
				"logo", obj("thumb", d.get("logo")), "MinimumPrice", price, "province", d.get("province"), "city", d.get("city"));
	}

	static List<JSONObject> region(List<JSONObject> l, String province, String city) {
		l.removeIf(d -> province != null && !province.equals(d.optString("province")) || city != null && !city.equals(d.optString("city")));
		return l;
	}

	static JSONArray provinces(StubServer.Req r, String key) {
		return arr(map(new ArrayList<String>(distinct(r.s.table("city"), c -> c.optString("province"))), p -> obj(key, p)));
	}

	static JSONArray cities(StubServer.Req r, String province, String key) {
		return arr(map(r.s.where("city", "province", province), c -> obj(key, c.get("city"))));
	}

	static <T> Set<String> distinct(List<T> rows, Function<T, String> f) {
		Set<String> s = new LinkedHashSet<String>();
		for (T o : rows)
			s.add(f.apply(o));
		return s;
	}

	interface Fn<T> {
		JSONObject apply(T t) throws Exception;
	}

	static <T> List<JSONObject> map(List<T> rows, Fn<T> f) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		try {
			for (T o : rows)
				l.add(f.apply(o));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return l;
	}
}
