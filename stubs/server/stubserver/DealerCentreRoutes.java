/*
 * Registers the dealer-centre endpoints under portal/user_index/. Each reads form fields and
 * answers with JSON built from the server's tables, and the edit, bind, refresh and logo routes
 * change those tables in place. Quotes and inquiries are listed newest first, five per page, by
 * reversing the rows that match. A refresh count is 3 minus the stored used1, used2 or used3, and
 * each use is capped at 3. Binding Status is 1 plus email_bound plus twice phone_bound, so flags
 * of 0 or 1 give 1 to 4. offer copies a quote row and adds the names of its brand, category,
 * series and model.
 */
package stubserver;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.v;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dealer centre (/index.php/portal/user_index/...): the dealer's quotes (table offer), the
 * inquiries sent to it (inquiry), refresh counts used today (refresh), phone and email bindings
 * (binding), its profile (dealer with dealer_profile) and logo.
 */
class DealerCentreRoutes {
	static final String U = "portal/user_index/";
	/** Keys of an inquiry's detail, all present, in the order the app reads them. */
	static final String[] DETAIL = { "AskPriceID", "DealerID", "AirconBrand", "AskerName", "AskerSex", "AskerTelNo",
			"AskerTelAddress", "AskerTelEmail", "HomeType", "Square", "BuildinDate", "Remark", "UpdateUser", "UpdateDate",
			"flag", "installPrice", "tax", "totalPrice", "AskUid", "fileUrl", "drawingUrl", "AirconSeries", "AirconModel",
			"id", "parentid", "name", "markpl", "status", "listorder", "picture", "remark3", "recommend" };

	static void register(StubServer s) {
		// quotes, newest first
		s.route(U + "appdpriceindex", r -> {
			List<JSONObject> l = s.where("offer", "DealerID", r.get("dealerid"));
			Collections.reverse(l);
			JSONArray a = new JSONArray();
			for (JSONObject o : page(l, r.p(), 5))
				a.put(offer(s, o));
			return obj("totalpage", String.valueOf(pages(l.size(), 5)), "list", a);
		});
		s.route(U + "apppricedel", r -> obj("stutas", s.table("offer").remove(s.one("offer", "OfferID", r.get("id"))) ? "success" : "error"));
		s.route(U + "apppriceedit", r -> {
			JSONObject o = s.one("offer", "OfferID", r.get("id"), "DealerID", r.get("dealerid"));
			return o == null ? obj("status", "error") : obj("data", offer(s, o));
		});
		// pickers: the dealer's brands, the brand's categories, their series, a series' models
		s.route(U + "appdpriceadd", r -> {
			JSONObject d = s.one("dealer", "id", r.get("dealerid"));
			return obj("airconlistpp", pick(d == null ? List.<JSONObject>of() : DealerRoutes.brands(s, d), "id:brandId", "name:brandName"));
		});
		s.route(U + "getleibie", r -> obj("typelist", pick(s.filter("type", t -> !s.where("series", "brand", r.get("brandId"),
				"type", t.optString("id")).isEmpty()), "name:typeName")));
		s.route(U + "getxilei", r -> {
			JSONObject t = s.one("type", "name", r.get("typeName"));
			return obj("airconlistxl", pick(s.where("series", "brand", r.get("brandId"), "type", t == null ? "" : t.optString("id")),
					"id:Air_XilieID", "name:xilie"));
		});
		s.route(U + "getxinghao", r -> obj("xinghaolist", pick(s.where("model", "series", r.get("seriesId")), "id:Air_ID",
				"name:Air_XingHaoMingCheng")));
		s.route(U + "appdpriceaddpost", r -> {
			JSONObject m = s.one("model", "id", r.get("airconxh"), "series", r.get("airconlistxl"));
			if (m == null || s.one("series", "id", r.get("airconlistxl"), "brand", r.get("airconlistpp")) == null)
				return obj("stutas", "error");
			s.insert("offer", "OfferID", obj("DealerID", r.get("dealerid"), "AirconBrand", r.get("airconlistpp"), "AirconSerise",
					r.get("airconlistxl"), "AirconTypeID", r.get("airconxh"), "MinimumPrice", r.get("price"), "Remark", v(r.get("remark"))));
			return obj("stutas", "success");
		});
		s.route(U + "apppriceeditpost", r -> {
			JSONObject o = s.one("offer", "OfferID", r.get("OfferID"));
			if (o == null)
				return obj("stutas", "error");
			o.put("MinimumPrice", r.get("price")).put("Remark", v(r.get("remark")));
			return obj("stutas", "success");
		});

		// inquiries, newest first
		s.route(U + "appaskindex", r -> {
			List<JSONObject> l = s.where("inquiry", "DealerID", r.get("dealerid"));
			Collections.reverse(l);
			return obj("totalpage", String.valueOf(pages(l.size(), 5)), "askpricelist", pick(page(l, r.p(), 5), "AskPriceID",
					"AirconBrand:name", "HomeType", "BuildinDate", "flag"));
		});
		s.route(U + "appaskpri", r -> {
			JSONObject q = s.one("inquiry", "AskPriceID", r.get("id"), "DealerID", r.get("DealerID"));
			JSONArray a = new JSONArray();
			if (q != null) {
				JSONObject b = s.one("brand", "name", q.optString("AirconBrand"));
				a.put(pick(Arrays.asList(q), DETAIL).getJSONObject(0).put("picture", obj("thumb", b == null ? "" : b.optString("picture")).toString()));
			}
			return obj("askprice", a);
		});

		// refresh: three a day each for the dealer (1), its series (2) and models (3)
		s.route(U + "refresh", r -> {
			JSONObject c = s.one("refresh", "dealer", r.get("DealerId"));
			return c == null ? obj("status", "error") : obj("Refresh1", left(c, 1), "Refresh2", left(c, 2), "Refresh3", left(c, 3));
		});
		s.route(U + "appreflast", r -> {
			JSONObject c = s.one("refresh", "dealer", r.get("DealerId"));
			if (c == null)
				return obj("status", "error");
			String k = "used" + r.get("index");
			c.put(k, String.valueOf(Math.min(3, c.optInt(k) + 1)));
			return obj("RefreshNum", c.optString(k));
		});

		// bindings: Status 1 none, 2 email, 3 phone, 4 both
		s.route(U + "apptel", r -> {
			JSONObject b = s.one("binding", "dealer", r.get("DealerId"));
			return b == null ? obj("status", "error") : obj("dealer", obj("Status", String.valueOf(1 + b.optInt("email_bound")
					+ 2 * b.optInt("phone_bound")), "user_telephone", b.optString("phone"), "user_email", b.optString("email")));
		});
		s.route(U + "appvif", r -> {
			JSONObject b = s.one("binding", "dealer", r.get("ID"));
			if (b == null)
				return obj("status", obj("0", "Error"));
			b.put("code", String.valueOf(1000 + (int) (Math.random() * 9000)));
			return obj("status", obj("0", "Success"), "vif", b.optString("code"));
		});
		s.route(U + "appxgtel", r -> {
			JSONObject b = s.one("binding", "dealer", r.get("ID"));
			if (b == null)
				return obj("status", "error");
			b.put("phone", r.get("linkManTel")).put("phone_bound", "1");
			return obj("status", "success");
		});
		s.route(U + "appemails", r -> {
			JSONObject b = s.one("binding", "dealer", r.get("ID"));
			if (b == null)
				return obj("stauts", "error", "data", "经销商不存在");
			b.put("email", r.get("email")).put("email_bound", "1");
			return obj("stauts", "success", "data", "邮箱绑定成功");
		});

		// profile and logo
		s.route(U + "dealerxinxi", r -> {
			JSONObject d = s.one("dealer", "id", r.get("dealerid")), p = s.one("dealer_profile", "dealer", r.get("dealerid"));
			if (d == null || p == null)
				return obj("status", "error");
			return obj("list", new JSONObject(p.toString()).put("companyNmae", d.optString("name")).put("province", d.optString("province"))
					.put("city", d.optString("city")).put("address", d.optString("address")).put("teltPhone", d.optString("phone"))
					.put("logo", d.optString("logo")));
		});
		s.route(U + "dealerlogo", r -> {
			JSONObject d = s.one("dealer", "id", r.get("dealerid"));
			byte[] pic = r.files.get("picture");
			if (d == null || pic == null)
				return obj("status", "error", "content", "logo上传失败");
			String name = "logo/" + d.optString("id") + "_" + System.currentTimeMillis() + ".jpg";
			s.uploads.put(name, pic);
			d.put("logo", name);
			return obj("status", "success", "content", "logo更换成功");
		});
	}

	static String left(JSONObject c, int i) {
		return String.valueOf(3 - c.optInt("used" + i));
	}

	/** A quote with the names of its brand, category, series and model. */
	static JSONObject offer(StubServer s, JSONObject o) throws Exception {
		JSONObject se = s.one("series", "id", o.optString("AirconSerise"));
		return new JSONObject(o.toString()).put("BrandName", s.one("brand", "id", o.optString("AirconBrand")).optString("name"))
				.put("SeriesName", se.optString("name")).put("LeiBie", s.one("type", "id", se.optString("type")).optString("name"))
				.put("AirconName", s.one("model", "id", o.optString("AirconTypeID")).optString("name"));
	}
}
