package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.StubServer.*;

/**
 * The member centre (/member/centerapp): letters, follows, collections, comments, ask-price lists,
 * my questions and answers. Own tables: letter, follow, collect_article, collect_question. Read from
 * other parts: user, news and comment (articles), question and answer, inquiry.
 */
class SocialRoutes {
	static final int SIZE = 5;

	static void register(StubServer s) {
		s.route("member/centerapp/messageList", r -> list(r, "count", "list",
				pick(newest(r.s.where("letter", "to_uid", r.get("userid"))), "id", "uid", "uname", "createtime")));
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
			return list(r, "count", "list", a);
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

		s.route("member/centerapp/collectArticle", r -> list(r, "count", "list",
				pick(newest(r.s.where("collect_article", "uid", r.get("userid"))), "id", "uid", "title", "url",
						"description", "table", "object_id", "createtime", "smeta", "attribution")));
		s.route("member/centerapp/collectQuestion", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : newest(r.s.where("collect_question", "uid", r.get("userid")))) {
				JSONObject q = r.s.one("question", "qid", c.getString("askId"));
				a.put(new JSONObject(c.toString()).put("adopt", q == null ? "0" : q.optString("adopt", "0")));
			}
			return list(r, "count", "list", a);
		});
		s.route("member/centerapp/collectArticleCancel", r -> cancel(r, "collect_article", r.get("articleid")));
		s.route("member/centerapp/collectQuestionCancel", r -> cancel(r, "collect_question", r.get("questionid")));

		s.route("member/centerapp/centercomments", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : newest(r.s.where("comment", "to_uid", r.get("userid")))) {
				JSONObject o = r.s.one("comment", "id", c.optString("parentid"));
				if (o != null)
					a.put(obj("ocontent", o.get("content"), "uid", c.get("uid"), "newcontent", c.get("content"), "post_id",
							c.get("post_id"), "createtime", c.get("createtime"), "post_table", "posts", "full_name",
							c.get("full_name"), "newid", c.get("id"), "a2btime", c.get("createtime"), "title",
							title(r, c), "attribution", c.get("attribution")));
			}
			return list(r, "count", "list", a);
		});
		s.route("member/centerapp/centerMycomments", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : newest(r.s.where("comment", "uid", r.get("userid")))) {
				JSONObject o = r.s.one("comment", "id", c.optString("parentid"));
				a.put(obj("content", c.get("content"), "uid", c.get("uid"), "ocontent",
						o == null ? "《" + title(r, c) + "》" : o.get("content"), "oname",
						o == null ? "评论文章" : o.get("full_name"), "createtime", c.get("createtime"), "post_id",
						c.get("post_id"), "attribution", c.get("attribution")));
			}
			return list(r, "count", "list", a);
		});

		String[] ask = { "AskPriceID", "Remark", "UpdateDate", "flag", "AskUid", "fileUrl" };
		s.route("member/centerapp/askpicter", r -> list(r, "askpriceCount", "askpricelist",
				pick(newest(r.s.where("inquiry", "AskUid", r.get("userid"))), ask)));
		s.route("member/centerapp/askPriceReply", r -> list(r, "askpriceCount", "askpricelist",
				pick(newest(r.s.where("inquiry", "AskUid", r.get("userid"), "flag", "1")), ask)));
		s.route("data/quote", r -> {
			JSONObject q = r.s.one("inquiry", "AskPriceID", r.get("id"));
			if (q == null)
				return null;
			StringBuilder b = new StringBuilder("报价单\n");
			for (String k : new String[] { "AirconBrand", "AirconSeries", "AirconModel", "Square", "installPrice", "tax", "totalPrice", "Remark" })
				b.append(k).append('\t').append(q.optString(k)).append('\n');
			return b.toString().getBytes("UTF-8");
		});

		s.route("member/centerapp/huida", r -> list(r, "huidaCount", "wendalist",
				questions(r, newest(r.s.where("question", "uid", r.get("userid"))))));
		s.route("member/centerapp/jieda", r -> {
			List<JSONObject> q = new ArrayList<JSONObject>();
			for (JSONObject a : newest(r.s.where("answer", "aUserId", r.get("userid"))))
				for (JSONObject o : r.s.where("question", "qid", a.getString("qid")))
					if (!q.contains(o))
						q.add(o);
			return list(r, "ansCount", "jiedaClist", questions(r, q));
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

	static List<JSONObject> newest(List<JSONObject> rows) {
		Collections.reverse(rows);
		return rows;
	}

	static JSONObject cancel(StubServer.Req r, String table, String id) throws Exception {
		boolean done = r.s.table(table).removeAll(r.s.where(table, "id", id, "uid", r.get("userid")));
		return obj("stust", done ? "success" : "error");
	}

	static String title(StubServer.Req r, JSONObject comment) {
		JSONObject n = r.s.one("news", "ID", comment.optString("post_id"));
		return n == null ? "" : n.optString("post_title");
	}

	static JSONArray questions(StubServer.Req r, List<JSONObject> rows) throws Exception {
		JSONArray a = pick(rows, "qid", "uid", "uname", "qtitle", "adoptId", "adopt", "click_count", "createTime");
		for (int i = 0; i < a.length(); i++)
			a.getJSONObject(i).put("replyNum", String.valueOf(r.s.where("answer", "qid", a.getJSONObject(i).getString("qid")).size()));
		return a;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
