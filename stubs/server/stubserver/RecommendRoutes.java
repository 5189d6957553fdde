/*
 * The Recommend tab's endpoints: news lists with their slides, the article page and its data,
 * comments (list, like, post), favourites, article search and the wiki (list, filters, page).
 * Tables: news (attribution 资/导/技), slide, comment, ding, favo, wiki, wikiterm (parent "0" = level 1).
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.html;
import static stubserver.StubServer.newest;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.pick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers each endpoint as a lambda that reads the request's parameters, queries the server's
 * in-memory tables and returns JSON, an HTML page, or null, which the server turns into a 404.
 * News lists and the search sort by post_date, newest first, and return one page of SIZE rows.
 * Their page count comes from the full number of matches, and each item's comment count is the
 * number of comment rows sharing its ID and attribution. Likes, favourites and comments first
 * check that the article or comment and the user exist, answering with an error status otherwise.
 * Likes and favourites also check that the same one is not already stored. Only then is a row
 * added.
 */
class RecommendRoutes {
	static final int SIZE = 5;
	static final Map<String, String> TABLES = Map.of("posts_info", "资", "posts_skill", "技", "posts_purchase", "导");

	static void register(StubServer s) {
		s.route("portal/news/appcom", r -> list(r, null).put("lunbolist",
				pick(s.table("slide"), "cid", "cat_name", "cat_idname", "cat_remark", "cat_status", "slide_id", "slide_cid",
						"slide_name", "slide_pic", "slide_url", "slide_des", "slide_content", "slide_status", "listorder",
						"post_province", "post_city", "city")));
		s.route("portal/news/appindex", r -> list(r, "资"));
		s.route("portal/purchase/apppurchase", r -> list(r, "导"));
		s.route("portal/skill/appskill", r -> list(r, "技"));
		s.route("portal/seacher/apparticleseacher", r -> {
			String word = r.get("content") == null ? "" : r.get("content");
			List<JSONObject> rows = newest("post_date", s.filter("news", o -> o.optString("post_title").contains(word)));
			return obj("totalpage", String.valueOf(pages(rows.size(), SIZE)), "list", items(s, page(rows, r.p(), SIZE)));
		});
		s.route("portal/news/newsfile", r -> {
			JSONObject n = article(r);
			return n == null ? null : html(n.getString("post_title"), n.getString("content"));
		});
		s.route("portal/news/appbody", r -> {
			JSONObject n = article(r);
			return n == null ? null : obj("post_title", n.getString("post_title"), "comment_count", comments(s, n).size() + "");
		});
		s.route("portal/dealerapp/appfavo", r -> {
			String[] key = { "uid", r.get("userid"), "object_id", r.get("id"), "table", r.get("table") };
			if (s.one("news", "ID", or(r.get("id")), "attribution", or(TABLES.get(r.get("table")))) == null
					|| s.one("user", "id", r.get("userid")) == null || !s.where("favo", key).isEmpty())
				return obj("status", "error");
			s.insert("favo", "id", obj((Object[]) key).put("url", r.get("url")).put("createtime", now()));
			return obj("status", "success");
		});
		s.route("portal/news/appcommentindex", r -> {
			JSONObject n = article(r);
			List<JSONObject> all = n == null ? new ArrayList<JSONObject>() : comments(s, n);
			JSONArray list = new JSONArray();
			for (int i = (r.p() - 1) * SIZE; i >= 0 && i < Math.min(all.size(), r.p() * SIZE); i++) {
				JSONObject c = all.get(i), u = s.one("user", "id", c.getString("uid"));
				list.put(pick(List.of(c), "id", "uid", "to_uid", "parentid", "content", "createtime").getJSONObject(0)
						.put("topNum", c.optString("topNum", "0")).put("floorNum", i + 1 + "")
						.put("full_name", u == null ? "" : u.optString("nicename"))
						.put("user_url", u == null ? "" : obj("thumb", u.optString("avatar")).toString()));
			}
			return obj("page", pages(all.size(), SIZE) + "", "list", list);
		});
		s.route("portal/news/appding", r -> {
			JSONObject c = s.one("comment", "id", r.get("cid"));
			if (c == null || s.one("user", "id", r.get("userid")) == null
					|| s.one("ding", "cid", r.get("cid"), "uid", r.get("userid")) != null)
				return obj("status", "error");
			s.table("ding").add(obj("cid", r.get("cid"), "uid", r.get("userid")));
			c.put("topNum", c.optInt("topNum") + 1 + "");
			return obj("status", "success");
		});
		s.route("portal/news/appcommentpost", r -> {
			String content = r.get("content");
			if (article(r) == null || s.one("user", "id", r.get("userid")) == null || content == null || content.isEmpty())
				return obj("status", "error", "result", "error");
			s.insert("comment", "id", obj("post_id", r.get("id"), "attribution", r.get("attribution"), "uid", r.get("userid"),
					"to_uid", or(r.get("touid")), "parentid", or(r.get("parentid")), "content", content, "createtime", now(),
					"topNum", "0"));
			return obj("status", "success", "result", "success");
		});
		s.route("portal/baike/appbaiketype", r -> {
			String term = r.get("term_id"), mark = r.get("mark");
			List<JSONObject> rows = s.filter("wiki", w -> term == null || "B".equals(mark) && term.equals(w.optString("term_id"))
					|| "A".equals(mark) && s.one("wikiterm", "term_id", w.optString("term_id"), "parent", term) != null);
			String total = pages(rows.size(), SIZE) + "";
			rows = page(rows, r.p(), SIZE);
			return obj("page", total, "list", smeta(pick(rows, "tid", "ID:object_id", "term_id", "ID", "title:post_title",
					"excerpt:post_excerpt"), rows));
		});
		s.route("portal/baike/appyiji", r -> obj("list", pick(s.where("wikiterm", "parent", "0"), "term_id", "name")));
		s.route("portal/baike/apperji",
				r -> obj("list", pick(s.where("wikiterm", "parent", String.valueOf(r.get("term_id"))), "term_id", "name")));
		s.route("portal/baike/appnewsbaikep", r -> {
			JSONObject w = s.one("wiki", "tid", r.get("tid"));
			return w == null ? null : html(w.getString("title"), w.getString("content"));
		});
	}

	/** A page of the news (of one attribution, or all), newest first, with count and page count. */
	static JSONObject list(StubServer.Req r, String attribution) throws Exception {
		List<JSONObject> rows = newest("post_date", r.s.filter("news", o -> attribution == null || attribution.equals(o.optString("attribution"))));
		return obj("list", items(r.s, page(rows, r.p(), SIZE)), "count", rows.size() + "", "page", pages(rows.size(), SIZE));
	}

	static JSONArray items(StubServer s, List<JSONObject> rows) throws Exception {
		JSONArray a = pick(rows, "ID", "post_title", "post_date", "spread", "spread_url", "attribution");
		for (int i = 0; i < rows.size(); i++)
			a.getJSONObject(i).put("comment_count", comments(s, rows.get(i)).size() + "");
		return smeta(a, rows);
	}

	/** Each item's smeta: a JSON text holding its row's thumb. */
	static JSONArray smeta(JSONArray a, List<JSONObject> rows) throws Exception {
		for (int i = 0; i < rows.size(); i++)
			a.getJSONObject(i).put("smeta", obj("thumb", rows.get(i).getString("thumb")).toString());
		return a;
	}

	static JSONObject article(StubServer.Req r) {
		String id = r.get("ID") != null ? r.get("ID") : r.get("id");
		return r.s.one("news", "ID", or(id), "attribution", or(r.get("attribution")));
	}

	static List<JSONObject> comments(StubServer s, JSONObject news) {
		return s.where("comment", "post_id", news.optString("ID"), "attribution", news.optString("attribution"));
	}

	static String or(String v) {
		return v == null ? "0" : v;
	}
}
