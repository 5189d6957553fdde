/*
 * Registers dealer-tab handlers on the StubServer, each building its JSON reply from the server's
 * in-memory tables through s.one, s.where, s.table and s.insert. The list handlers keep a dealer
 * only when it matches the province, city, type and brand asked, where 全部 matches anything, and
 * then page the result five rows at a time through page and pages. A dealer's brands come from
 * splitting its comma-separated brands field and looking up each id. series() finds the series a
 * dealer covers by following its offer rows to their models. The ask-price handler writes one
 * inquiry row for each target dealer, taken from DealerID or else from SearchRoutes.dealers for
 * the series, and answers error when there are none.
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.html;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.pick;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dealer tab: the dealer list with its type / brand / province and city filters (values are
 * names, 全部 for none), a dealer's home pages (tables offer, promotion, case) and the ask-price form
 * (table inquiry, one row per dealer asked, with the fields DealerXJ sends).
 */
class DealerRoutes {
	static void register(StubServer s) {
		// the index lists the default region, 北京, the province the list's filter starts with
		s.route("portal/dealerapp/dealer", r -> dealers(s, "dealerList", "北京", "全部", "全部", "全部", 1));
		s.route("portal/dealerapp/ajaxGetDealerListPage",
				r -> dealers(s, "result", r.get("province"), r.get("area"), r.get("type"), r.get("brand"), r.p()));
		s.route("dealerapp/appprovice", r -> obj("status", "1", "content", SearchRoutes.provinces(r, "Province")));
		s.route("dealerapp/appcity", r -> {
			List<JSONObject> c = s.where("city", "province", r.get("provice"));
			return obj("status", "1", "content", c.isEmpty() ? JSONObject.NULL : pick(c, "city:City"));
		});
		s.route("portal/dealerapp/index", r -> {
			JSONObject d = s.one("dealer", "id", r.get("dealerId"));
			if (d == null)
				return obj("dealer", JSONObject.NULL);
			JSONArray brands = new JSONArray();
			for (JSONObject b : brands(s, d))
				brands.put(obj("name", b.getString("name")));
			JSONObject u = s.one("user", "dealer", d.getString("id"));
			JSONObject o = row(d);
			o.put("brandIdlist", brands).put("UserID", u == null ? "" : u.getString("id"))
					.put("Authorize", d.optString("authorize", "0")).put("BusinessLicensePath", thumb(d.optString("license")));
			return obj("dealer", o);
		});
		s.route("dealerapp/priceindex", r -> quoted(s, r.get("dealerId"), "全部", "全部", r.p()));
		s.route("dealerapp/priceseacher", r -> quoted(s, r.get("dealerId"), r.get("bandid"), r.get("typename"), r.p()));
		s.route("dealerapp/getmainbrand", r -> {
			JSONObject d = s.one("dealer", "id", r.get("dealerId"));
			return obj("list", pick(d == null ? new ArrayList<JSONObject>() : brands(s, d), "id:brandId", "name:brandName"));
		});
		s.route("dealerapp/appleibie", r -> {
			Set<String> types = new LinkedHashSet<String>();
			for (JSONObject x : series(s, r.get("dealerId")))
				types.add(x.getString("type"));
			JSONArray a = new JSONArray();
			for (String t : types)
				a.put(obj("typeId", t, "typeName", s.one("type", "id", t).getString("name")));
			return obj("list", a);
		});
		s.route("dealerapp/getxinghao", r -> {
			JSONObject x = s.one("series", "id", r.get("id"));
			JSONArray head = new JSONArray(), models = new JSONArray();
			if (x != null) {
				head.put(obj("id", x.getString("id"), "name", x.getString("name"), "JBCS_LeiBie",
						s.one("type", "id", x.getString("type")).getString("name"), "picture", thumb(x.optString("picture"))));
				for (JSONObject m : s.where("model", "series", x.getString("id")))
					models.put(obj("Air_ID", m.getString("id"), "Air_XingHaoMingCheng", m.getString("name"), "MinimumPrice", m.getString("price")));
			}
			return obj("servicelist", head, "xinghaolist", models);
		});
		s.route("dealerapp/cuxiao", r -> {
			List<JSONObject> l = s.where("promotion", "DealerID", r.get("dealerId"));
			JSONObject o = list(l, r.p(), "List", "Titil", "CreateDate", "PromoinfoID");
			return o.put("dealerId", r.get("dealerId"));
		});
		s.route("dealerapp/cuxiaofinal", r -> {
			JSONObject p = s.one("promotion", "PromoinfoID", r.get("id"), "DealerID", r.get("dealerId"));
			return p == null ? null : html(p.getString("Titil"), p.getString("CreateDate"), p.getString("content"));
		});
		s.route("portal/dealerapp/cases", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : s.where("case", "DealerID", r.get("dealerId")))
				l.add(new JSONObject(c.toString()).put("smeta", thumb(c.optString("smeta"))));
			return list(l, r.p(), "list", "cid", "title", "content", "smeta");
		});
		s.route("portal/dealerapp/casedetail", r -> {
			JSONObject c = s.one("case", "cid", r.get("cid"), "DealerID", r.get("dealerId"));
			return c == null ? null : html(c.getString("title"), c.optString("content"));
		});
		s.route("dealerapp/introduction", r -> {
			JSONObject d = s.one("dealer", "id", r.get("dealerId"));
			return d == null ? null : html(d.getString("name"), d.getString("address"), d.optString("intro"));
		});
		s.route("portal/AskPriceapp/askpricesubmit", r -> {
			List<JSONObject> to = new ArrayList<JSONObject>();
			String series = "";
			if (r.get("DealerID") != null) {
				to = s.where("dealer", "id", r.get("DealerID"));
			} else {
				JSONObject x = s.one("series", "id", r.get("xilieID"));
				if (x != null) {
					series = x.getString("name");
					to = SearchRoutes.dealers(r, x);
				}
			}
			if (to.isEmpty())
				return obj("Status", "error", "content", "没有可询价的经销商");
			for (JSONObject d : to) {
				JSONObject q = obj("DealerID", d.getString("id"), "AirconSeries", series, "AirconModel", "", "flag", "0",
						"UpdateDate", StubServer.now());
				for (String k : new String[] { "AskUid", "AskerName", "AskerTelNo", "AskerTelAddress", "AskerTelEmail",
						"HomeType", "Square", "BuildinDate", "Remark", "AirconBrand" })
					q.put(k, r.params.getOrDefault(k, ""));
				s.insert("inquiry", "AskPriceID", q);
			}
			return obj("Status", "success", "content", "询价已发送");
		});
	}

	static Object dealers(StubServer s, String key, String pro, String city, String type, String brand, int p) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject d : s.table("dealer")) {
			boolean b = "全部".equals(brand);
			for (JSONObject x : brands(s, d))
				b |= x.getString("name").equals(brand);
			if (b && ("全部".equals(pro) || d.getString("province").equals(pro)) && ("全部".equals(city) || d.getString("city").equals(city))
					&& ("全部".equals(type) || d.getString("type").equals(type)))
				rows.add(row(d));
		}
		return obj(key, arr(page(rows, p, 5)), "dealerCount", String.valueOf(rows.size()), "totalpage", pages(rows.size(), 5));
	}

	static JSONObject row(JSONObject d) throws Exception {
		return obj("DealerID", d.getString("id"), "Name", d.getString("name"), "Landline", d.getString("phone"), "logo",
				thumb(d.optString("logo")), "Address", d.getString("address"));
	}

	static List<JSONObject> brands(StubServer s, JSONObject d) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (String id : d.getString("brands").split(","))
			l.add(s.one("brand", "id", id));
		return l;
	}

	/** The series of the models the dealer quotes. */
	static List<JSONObject> series(StubServer s, String dealer) throws Exception {
		Set<String> ids = new LinkedHashSet<String>();
		for (JSONObject q : s.where("offer", "DealerID", dealer))
			ids.add(s.one("model", "id", q.getString("AirconTypeID")).getString("series"));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (String id : ids)
			l.add(s.one("series", "id", id));
		return l;
	}

	static JSONObject quoted(StubServer s, String dealer, String brand, String type, int p) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject x : series(s, dealer)) {
			String typeName = s.one("type", "id", x.getString("type")).getString("name");
			if (("全部".equals(brand) || x.getString("brand").equals(brand)) && ("全部".equals(type) || typeName.equals(type)))
				l.add(obj("Air_XilieID", x.getString("id"), "JBCS_XiLie", x.getString("name"), "JBCS_LeiBie", typeName,
						"picture", thumb(x.optString("picture"))));
		}
		return list(l, p, "BrandAndSerise", "Air_XilieID", "JBCS_XiLie", "JBCS_LeiBie", "picture");
	}

	/** Page p of the rows under key (null when there are none), with count and totalpage. */
	static JSONObject list(List<JSONObject> rows, int p, String key, String... keys) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject o : page(rows, p, 5)) {
			JSONObject c = new JSONObject();
			for (String k : keys)
				c.put(k, o.opt(k));
			a.put(c);
		}
		return obj(key, rows.isEmpty() ? JSONObject.NULL : a, "count", String.valueOf(rows.size()), "totalpage", pages(rows.size(), 5));
	}

	/** A picture name as the app reads it: JSON text holding its thumb, or null. */
	static Object thumb(String name) throws Exception {
		return name == null || name.isEmpty() ? JSONObject.NULL : obj("thumb", name).toString();
	}
}
