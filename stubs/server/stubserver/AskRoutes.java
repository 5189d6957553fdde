/*
 * Endpoints of the Recommend tab's Ask (问答) and Images (图片) pages: questions with their answers and
 * categories, likes, collections, adoption; pictures of models by series and section.
 * Tables: know_cat (parent "0" = first level), question, answer, zan, know_collect, picture.
 */
package stubserver;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.v;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AskRoutes {
	static final String[] Q = { "qid", "uid", "uname", "qtitle", "adoptId", "adopt", "replyNum", "click:click_count", "createTime" };
	static final String[] SECTIONS = { "waiguan", "外观", "peijian", "配件", "graphic", "图解", "detail", "细节", "effect", "实拍" };

	static void register(StubServer s) {
		s.route("portal/know/appknowtiwen", r -> obj("pinpaiList", pick(s.table("brand"), "id", "name"), "airTypeList",
				pick(s.table("type"), "id", "name"), "firstCategory", pick(s.where("know_cat", "parent", "0"), "id", "name")));
		s.route("portal/know/erji", r -> {
			List<JSONObject> l = s.where("know_cat", "parent", String.valueOf(r.get("firstCategory")));
			return obj("secondCategory", l.isEmpty() ? JSONObject.NULL : pick(l, "id", "name"));
		});
		// hot questions: most clicked first
		s.route("portal/know/appknowindex", r -> {
			List<JSONObject> l = sorted(s, s.table("question"), true);
			return obj("list", pick(page(l, r.p(), 5), Q), "page", String.valueOf(pages(l.size(), 5)));
		});
		// classify 0 all (newest first), 1 hot (clicked 100 times or more), 2 not adopted
		s.route("portal/know/applists", r -> {
			String c = r.get("classify");
			List<JSONObject> l = sorted(s, s.filter("question", q -> (!"1".equals(c) || q.optInt("click") >= 100)
					&& (!"2".equals(c) || q.optString("adopt").equals("0")) && is(q, "brandId", r.get("brandId"))
					&& is(q, "typeId", r.get("typeId")) && is(q, "fid", r.get("fid")) && is(q, "sid", r.get("fsidid"))), "1".equals(c));
			return obj("qtotalpage", String.valueOf(pages(l.size(), 5)), "question", pick(page(l, r.p(), 5), Q));
		});
		s.route("member/centerapp/huida", r -> {
			List<JSONObject> l = sorted(s, s.where("question", "uid", String.valueOf(r.get("userid"))), false);
			return obj("page", String.valueOf(pages(l.size(), 5)), "huidaCount", String.valueOf(l.size()), "wendalist",
					pick(page(l, r.p(), 5), Q));
		});
		s.route("member/centerapp/jieda", r -> {
			List<JSONObject> l = sorted(s, s.filter("question",
					q -> !s.where("answer", "qid", q.optString("qid"), "aUserId", String.valueOf(r.get("userid"))).isEmpty()), false);
			return obj("page", String.valueOf(pages(l.size(), 5)), "ansCount", String.valueOf(l.size()), "jiedaClist",
					pick(page(l, r.p(), 5), Q));
		});
		// a question, its adopted answer (caina) and the others (pinglun)
		s.route("portal/know/appknowd", r -> {
			JSONObject q = s.one("question", "qid", String.valueOf(r.get("qid")));
			JSONArray wenti = new JSONArray(), caina = new JSONArray(), pinglun = new JSONArray();
			if (q != null) {
				wenti.put(pick(List.of(q), "uid", "uname", "qid", "qtitle", "qcontent").getJSONObject(0).put("user_url", thumb(s, q.optString("uid"))));
				for (JSONObject a : s.where("answer", "qid", q.getString("qid")))
					(a.getString("aid").equals(q.optString("adoptId")) ? caina : pinglun).put(pick(List.of(a), "aid", "qid", "acontent",
							"aUserName", "aUserId", "aCreateTime", "aPraiseNum").getJSONObject(0).put("user_url", thumb(s, a.optString("aUserId"))));
			}
			return obj("wenti", wenti, "caina", caina, "pinglun", pinglun);
		});
		s.route("portal/know/zan", r -> {
			JSONObject a = s.one("answer", "aid", String.valueOf(r.get("aid")));
			if (a == null || s.one("zan", "uid", String.valueOf(r.get("uid")), "aid", a.getString("aid")) != null)
				return obj("stust", "error", "content", "您已经点过赞了");
			s.table("zan").add(obj("uid", r.get("uid"), "aid", a.getString("aid")));
			a.put("aPraiseNum", String.valueOf(a.optInt("aPraiseNum") + 1));
			return obj("stust", "success", "content", "点赞成功");
		});
		s.route("portal/know/shoucang", r -> {
			if (s.one("question", "qid", String.valueOf(r.get("qid"))) == null || s.one("user", "id", String.valueOf(r.get("uid"))) == null)
				return obj("stust", "error", "content", "收藏失败");
			if (s.one("know_collect", "uid", r.get("uid"), "qid", r.get("qid")) != null)
				return obj("stust", "error", "content", "您已经收藏过该问题");
			s.table("know_collect").add(obj("uid", r.get("uid"), "qid", r.get("qid"), "title", v(r.get("title")), "createtime", LocalDate.now().toString()));
			return obj("stust", "success", "content", "收藏成功");
		});
		s.route("portal/know/appanswer", r -> {
			if (s.one("question", "qid", String.valueOf(r.get("qid"))) == null || s.one("user", "id", String.valueOf(r.get("aUserId"))) == null
					|| v(r.get("acontent")).isEmpty())
				return obj("status", "error", "content", "回答失败");
			s.insert("answer", "aid", obj("qid", r.get("qid"), "aUserId", r.get("aUserId"), "aUserName", v(r.get("aUserName")),
					"acontent", r.get("acontent"), "aCreateTime", LocalDate.now().toString(), "aPraiseNum", "0"));
			return obj("status", "success", "content", "回答成功");
		});
		s.route("member/centerapp/answer", r -> {
			JSONObject q = s.one("question", "qid", String.valueOf(r.get("qid")));
			if (q == null || s.one("answer", "aid", String.valueOf(r.get("aid")), "qid", q.getString("qid")) == null)
				return obj("status", "error");
			q.put("adopt", "1").put("adoptId", r.get("aid"));
			return obj("status", "success");
		});
		s.route("portal/know/postcontent", r -> {
			for (String k : new String[] { "brandId", "fid", "title", "content" })
				if (v(r.get(k)).isEmpty())
					return obj("status", "error");
			if (s.one("user", "id", String.valueOf(r.get("uid"))) == null)
				return obj("status", "error");
			s.insert("question", "qid", obj("uid", r.get("uid"), "uname", v(r.get("uname")), "brandId", r.get("brandId"), "typeId",
					v(r.get("typeId")), "fid", r.get("fid"), "sid", v(r.get("sid")), "qtitle", r.get("title"), "qcontent", r.get("content"),
					"createTime", LocalDate.now().toString(), "adopt", "0", "adoptId", "", "click", "0"));
			return obj("status", "success");
		});

		// series that have pictures, as tiles
		s.route("portal/images/appImages", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject se : s.table("series"))
				if (!pictures(s, se.getString("id"), null).isEmpty())
					a.put(obj("id", se.get("id"), "name", se.get("name"), "parentid", se.get("brand"), "listorder", se.get("id"), "markpl", "",
							"picture", thumb(se.optString("picture")), "recommend", "1", "pname",
							s.one("brand", "id", se.getString("brand")).get("name"), "remark3", JSONObject.NULL, "status", "1"));
			return obj("list", a);
		});
		s.route("portal/images/appbandimages", r -> obj("list", pick(SearchRoutes.sorted(s.table("brand"), "py"), "id", "name")));
		s.route("portal/images/appimagesband", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject se : s.where("series", "brand", String.valueOf(r.get("bandid"))))
				a.put(obj("id", se.get("id"), "name", se.get("name"), "picture", thumb(se.optString("picture")), "count",
						String.valueOf(pictures(s, se.getString("id"), null).size())));
			return obj("list", a);
		});
		// with /id/{brand}: that brand's series; without: the brands in pinyin order
		s.route("portal/images/appimageser", r -> obj("list", pick(r.get("id") == null ? SearchRoutes.sorted(s.table("brand"), "py")
				: s.where("series", "brand", r.get("id")), "id", "name")));
		s.route("portal/images/appimageseries", r -> {
			JSONObject o = new JSONObject();
			for (int i = 0; i < SECTIONS.length; i += 2)
				o.put(SECTIONS[i], models(s, r, SECTIONS[i + 1], false));
			return o;
		});
		s.route("portal/images/appchakan", r -> obj("list", models(s, r, String.valueOf(r.get("pclass")), true)));
	}

	static boolean is(JSONObject row, String key, String value) {
		return value == null || value.equals(row.optString(key));
	}

	/** Questions with their reply count, most clicked or newest first. */
	static List<JSONObject> sorted(StubServer s, List<JSONObject> qs, boolean byClick) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>(qs);
		for (JSONObject q : l)
			q.put("replyNum", String.valueOf(s.where("answer", "qid", q.getString("qid")).size()));
		l.sort(Comparator.comparingInt((JSONObject q) -> -q.optInt(byClick ? "click" : "qid")));
		return l;
	}

	static String thumb(String picture) throws JSONException {
		return picture.isEmpty() ? "" : obj("thumb", picture).toString();
	}

	static String thumb(StubServer s, String uid) throws JSONException {
		JSONObject u = s.one("user", "id", uid);
		return thumb(u == null ? "" : u.optString("avatar"));
	}

	static List<JSONObject> pictures(StubServer s, String series, String pclass) {
		return s.filter("picture", p -> (pclass == null || pclass.equals(p.optString("pclass")))
				&& !s.where("model", "id", p.optString("model"), "series", series).isEmpty());
	}

	/** A section's pictures of the series (of the brand asked), as the first of each model with its count, or each one. */
	static JSONArray models(StubServer s, StubServer.Req r, String pclass, boolean each) throws JSONException {
		Map<String, List<JSONObject>> byModel = new LinkedHashMap<String, List<JSONObject>>();
		if (s.one("series", "id", String.valueOf(r.get("seriesid")), "brand", String.valueOf(r.get("bandid"))) != null)
			for (JSONObject p : pictures(s, r.get("seriesid"), pclass))
				byModel.computeIfAbsent(p.getString("model"), k -> new ArrayList<JSONObject>()).add(p);
		JSONArray a = new JSONArray();
		for (List<JSONObject> ps : byModel.values())
			for (JSONObject p : each ? ps : ps.subList(0, 1))
				a.put(obj("Air_ID", p.get("model"), "Air_XingHaoMingCheng", s.one("model", "id", p.getString("model")).get("name"), "purl",
						p.get("purl"), "count", String.valueOf(ps.size())));
		return a;
	}
}
