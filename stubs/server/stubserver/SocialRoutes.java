/*
 * Serves member-centre requests over the letter, follow, favo, know_collect, comment and inquiry
 * tables, reading the rows that belong to the requesting userid. Most list replies go through
 * list(), which copies a JSONArray into a list, takes page r.p() at five rows per page, and
 * reports the total under the caller's count key and the page count under "page". The two posting
 * handlers check their input first and answer Status error with a message before inserting
 * anything. cancel() and attentionFriendsDelete remove only rows that match both the id and the
 * userid. data/quote returns the UTF-8 bytes of a tab-separated text instead of JSON.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.StubServer.*;

/**
 * The member centre (/member/centerapp): letters, follows, collections, comments, ask-price lists
 * (my questions and answers, huida and jieda, are AskRoutes'). Own tables: letter, follow. Read:
 * user; favo, news and comment (RecommendRoutes); know_collect and question (AskRoutes); inquiry.
 */
class SocialRoutes {
	static final int SIZE = 5;

	static void register(StubServer s) {
		s.route("member/centerapp/messageList", r -> list(r, "count", "list",
				pick(newest("id", r.s.where("letter", "to_uid", r.get("userid"))), "id", "uid", "uname", "createtime")));
		s.route("member/centerapp/messageContent", r -> {
			for (JSONObject l : r.s.where("letter", "id", r.get("mid")))
				if (r.get("userid").equals(l.optString("to_uid")) || r.get("userid").equals(l.optString("uid")))
					return obj("msg", l);
			return obj();
		});
		s.route("member/centerapp/messageWrite", r -> {
			List<JSONObject> f = r.s.where("follow", "uid", r.get("userid"));
			return obj("fid", String.valueOf(f.size()), "oid", r.get("userid"), "list", pick(f, "uid", "fid", "fname"));
		});
		s.route("member/centerapp/messageWritePost", r -> {
			JSONObject to = r.s.one("user", "id", r.get("friendId"));
			String text = r.get("msgContent");
			if (to == null || text == null || text.isEmpty())
				return obj("Status", "error", "content", to == null ? "收件人不存在" : "私信内容不能为空");
			r.s.insert("letter", "id", obj("uid", r.get("userid"), "uname", r.get("username"), "to_uid", to.getString("id"),
					"to_uname", to.optString("nicename"), "msg_content", text, "createtime", now()));
			return obj("Status", "success", "content", "发送成功");
		});

		s.route("member/centerapp/attentionFriends", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject f : r.s.where("follow", "uid", r.get("userid"))) {
				JSONObject u = r.s.one("user", "id", f.getString("fid"));
				a.put(obj("uid", f.get("uid"), "fid", f.get("fid"), "fname", f.get("fname"), "user_url",
						u == null ? "" : u.optString("avatar"), "attentionNum",
						String.valueOf(r.s.where("follow", "fid", f.getString("fid")).size())));
			}
			// Wo_Friends has no paging: it asks /p/ with the last reply's page, so every follow is on the one page
			return obj("count", String.valueOf(a.length()), "page", "1", "list", a);
		});
		s.route("member/centerapp/attentionFriendsDelete", r -> {
			boolean done = r.s.table("follow").removeAll(r.s.where("follow", "uid", r.get("userid"), "fid", r.get("fid")));
			return obj("Status", done ? "success" : "error");
		});
		s.route("member/centerapp/otherCenterAttentionAdd", r -> {
			String uid = r.get("userid"), fid = r.get("fid");
			JSONObject u = r.s.one("user", "id", fid);
			String err = u == null ? "用户不存在" : fid.equals(uid) ? "不能关注自己"
					: r.s.one("follow", "uid", uid, "fid", fid) != null ? "您已经关注过了" : null;
			if (err != null)
				return obj("Status", "error", "content", err);
			r.s.insert("follow", "id", obj("uid", uid, "fid", fid, "fname", u.optString("nicename")));
			return obj("Status", "success", "content", "关注成功");
		});

		s.route("member/centerapp/collectArticle", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject f : newest("id", r.s.where("favo", "uid", r.get("userid")))) {
				String attribution = RecommendRoutes.TABLES.getOrDefault(f.optString("table"), "");
				JSONObject n = r.s.one("news", "ID", f.optString("object_id"), "attribution", attribution);
				a.put(obj("id", f.get("id"), "uid", f.get("uid"), "title", n == null ? "" : n.optString("post_title"), "url",
						f.optString("url"), "description", "", "table", f.optString("table"), "object_id", f.get("object_id"),
						"createtime", f.optString("createtime"), "smeta", "", "attribution", attribution));
			}
			return list(r, "count", "list", a);
		});
		// a question is collected once per user, so its qid is the collection's id
		s.route("member/centerapp/collectQuestion", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : newest("createtime", r.s.where("know_collect", "uid", r.get("userid")))) {
				JSONObject q = r.s.one("question", "qid", c.optString("qid"));
				a.put(obj("id", c.get("qid"), "uid", c.get("uid"), "title", c.optString("title"), "url", "", "askId",
						c.get("qid"), "createtime", c.optString("createtime"), "adopt", q == null ? "0" : q.optString("adopt", "0")));
			}
			return list(r, "count", "list", a);
		});
		s.route("member/centerapp/collectArticleCancel", r -> cancel(r, "favo", "id", r.get("articleid")));
		s.route("member/centerapp/collectQuestionCancel", r -> cancel(r, "know_collect", "qid", r.get("questionid")));

		s.route("member/centerapp/centercomments", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : newest("id", r.s.where("comment", "to_uid", r.get("userid")))) {
				JSONObject o = r.s.one("comment", "id", c.optString("parentid"));
				if (o != null)
					a.put(obj("ocontent", o.get("content"), "uid", c.get("uid"), "newcontent", c.get("content"), "post_id",
							c.get("post_id"), "createtime", c.get("createtime"), "post_table", "posts", "full_name",
							name(r, c), "newid", c.get("id"), "a2btime", c.get("createtime"), "title",
							title(r, c), "attribution", c.get("attribution")));
			}
			return list(r, "count", "list", a);
		});
		s.route("member/centerapp/centerMycomments", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : newest("id", r.s.where("comment", "uid", r.get("userid")))) {
				JSONObject o = r.s.one("comment", "id", c.optString("parentid"));
				a.put(obj("content", c.get("content"), "uid", c.get("uid"), "ocontent",
						o == null ? "《" + title(r, c) + "》" : o.get("content"), "oname",
						o == null ? "评论文章" : name(r, o), "createtime", c.get("createtime"), "post_id",
						c.get("post_id"), "attribution", c.get("attribution")));
			}
			return list(r, "count", "list", a);
		});

		String[] ask = { "AskPriceID", "Remark", "UpdateDate", "flag", "AskUid", "fileUrl" };
		s.route("member/centerapp/askpicter", r -> list(r, "askpriceCount", "askpricelist",
				pick(newest("AskPriceID", r.s.where("inquiry", "AskUid", r.get("userid"))), ask)));
		s.route("member/centerapp/askPriceReply", r -> list(r, "askpriceCount", "askpricelist",
				pick(newest("AskPriceID", r.s.where("inquiry", "AskUid", r.get("userid"), "flag", "1")), ask)));
		s.route("data/quote", r -> {
			JSONObject q = r.s.one("inquiry", "AskPriceID", r.get("id"));
			if (q == null)
				return null;
			StringBuilder b = new StringBuilder("报价单\n");
			for (String k : new String[] { "AirconBrand", "AirconSeries", "AirconModel", "Square", "installPrice", "tax", "totalPrice", "Remark" })
				b.append(k).append('\t').append(q.optString(k)).append('\n');
			return b.toString().getBytes("UTF-8");
		});

	}

	/** Page /p/N of the rows, under the count and list keys the screen reads, with "page" the page count. */
	static JSONObject list(StubServer.Req r, String count, String list, JSONArray rows) throws Exception {
		List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < rows.length(); i++)
			all.add(rows.get(i));
		return obj(count, String.valueOf(all.size()), "page", String.valueOf(pages(all.size(), SIZE)), list,
				arr(page(all, r.p(), SIZE)));
	}

	static JSONObject cancel(StubServer.Req r, String table, String key, String id) throws Exception {
		boolean done = r.s.table(table).removeAll(r.s.where(table, key, id, "uid", r.get("userid")));
		return obj("stust", done ? "success" : "error");
	}

	static String title(StubServer.Req r, JSONObject comment) {
		JSONObject n = r.s.one("news", "ID", comment.optString("post_id"), "attribution", comment.optString("attribution"));
		return n == null ? "" : n.optString("post_title");
	}

	static String name(StubServer.Req r, JSONObject comment) {
		JSONObject u = r.s.one("user", "id", comment.optString("uid"));
		return u == null ? "" : u.optString("nicename");
	}
}
