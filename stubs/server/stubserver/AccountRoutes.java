/*
 * Registers the account endpoints. Each is a lambda that reads form fields from the request and
 * answers with a JSON object built by obj, reading and changing the user, sms, notice and feedback
 * tables in place. Login matches the name against a user's login or phone. Registration needs a
 * code stored for that phone. profile registers one route per profile field, and each stores the
 * named form value into that field of the user's row.
 */
package stubserver;

import static stubserver.StubServer.obj;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/** Accounts: log in, register, codes by SMS (stored in table sms), passwords, profile, avatar, system notices, feedback (stored in table feedback). */
class AccountRoutes {
	static final Random RANDOM = new Random();

	static void register(StubServer s) {
		s.route("user_index/dealerdologin", r -> {
			String name = r.get("username");
			List<JSONObject> l = s.filter("user", u -> (name.equals(u.optString("login")) || name.equals(u.optString("phone")))
					&& u.optString("pass").equals(r.get("password")));
			if (l.isEmpty())
				return obj("status", "error", "content", "账号或者密码不正确");
			JSONObject u = l.get(0);
			return obj("list", u.optString("role").equals("3")
					? obj("role_id", "3", "dealerid", u.optString("dealer"), "user_login", u.optString("login"), "user_email", u.optString("email"))
					: obj("role_id", u.optString("role"), "ID", u.optString("id"), "user_nicename", u.optString("nicename"),
							"user_login", u.optString("login"), "user_email", u.optString("email")));
		});
		s.route("portal/user_index/appgetf", r -> obj("content", obj("telephoneVf", sendCode(s, r.get("user_telephone")))));
		s.route("portal/user_index/apprest", r -> {
			String phone = r.get("user_telephone");
			if (s.one("user", "phone", phone) != null)
				return obj("sturt", "error", "result", "该手机号已注册！");
			if (s.one("sms", "phone", phone, "code", r.get("user_verify")) == null)
				return obj("sturt", "error", "result", "验证码不正确！");
			s.insert("user", "id", obj("login", phone, "pass", r.get("user_pass"), "role", "6", "nicename", r.get("user_nickname"),
					"sex", "", "phone", phone, "email", r.get("user_email"), "avatar", ""));
			return obj("sturt", "success", "result", "注册成功");
		});
		s.route("user_index/forgettif", r -> {
			if (r.get("verify") != null) {
				List<JSONObject> sms = s.table("sms");
				return obj("status", !sms.isEmpty() && sms.get(sms.size() - 1).optString("code").equals(r.get("verify")) ? "success" : "error");
			}
			if (s.one("user", "phone", r.get("user_telephone")) == null)
				return obj("status", "error", "content", "该手机号未注册");
			sendCode(s, r.get("user_telephone"));
			return obj("status", "success", "content", "验证码已发送");
		});
		s.route("user_index/modifypass", r -> {
			JSONObject u = s.one("user", "phone", r.get("telephone"));
			if (u == null)
				return obj("status", "error", "content", "该手机号未注册");
			u.put("pass", r.get("password"));
			return obj("status", "success", "content", "密码修改成功");
		});
		s.route("portal/user_index/appismima", r -> {
			JSONObject u = s.one("user", r.get("roid").equals("3") ? "dealer" : "id", r.get("id"), "role", r.get("roid"));
			if (u == null || !u.optString("pass").equals(r.get("oldPwd")))
				return obj("stauts", "error", "data", "原密码不正确");
			u.put("pass", r.get("newPwd"));
			return obj("stauts", "success", "data", "密码修改成功");
		});
		s.route("user_index/appxinxi", r -> {
			JSONObject u = s.one("user", "id", r.get("userid"));
			if (u == null)
				return obj("status", "error", "content", "用户不存在");
			String avatar = u.optString("avatar");
			return obj("list", obj("ID", u.optString("id"), "user_nickname", u.optString("nicename"), "user_telephone", u.optString("phone"),
					"user_sex", u.optString("sex"), "user_email", u.optString("email"),
					"user_url", avatar.isEmpty() ? "" : obj("thumb", avatar).toString()));
		});
		profile(s, "updateusernickname", "user_nickname", "nicename");
		profile(s, "updatemembersex", "usersex", "sex");
		profile(s, "updatemembertel", "usertel", "phone");
		profile(s, "updatememberemail", "useremail", "email");
		s.route("portal/user_index/uploadpic", r -> {
			JSONObject u = s.one("user", "id", r.get("userid"));
			byte[] pic = r.files.get("picture");
			if (u == null || pic == null)
				return obj("status", "error", "content", "头像上传失败");
			String name = "avatar/" + u.optString("id") + "_" + System.currentTimeMillis() + ".jpg";
			s.uploads.put(name, pic);
			u.put("avatar", name);
			return obj("status", "success", "content", "头像上传成功");
		});
		s.route("member/centerapp/sysmsglist", r -> obj("list", StubServer.pick(s.table("notice"), "id", "uid", "uname", "content",
				"createtime", "pubtime", "title")));
		s.route("member/centerapp/sysmsgshow", r -> {
			JSONObject n = s.one("notice", "id", r.get("mid"));
			return n == null ? obj("status", "error") : n;
		});
		s.route("member/centerapp/feedbackPost", r -> {
			String text = r.get("content");
			if (text == null || text.trim().isEmpty())
				return obj("status", "error", "content", "反馈内容不能为空");
			s.insert("feedback", "id", obj("uid", r.get("userid"), "content", text, "createtime", StubServer.now()));
			return obj("status", "success", "content", "感谢您的反馈");
		});
	}

	/** Stores a new 4-digit code for the phone, as an SMS would carry it. */
	static String sendCode(StubServer s, String phone) throws Exception {
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		s.table("sms").add(obj("phone", phone, "code", code));
		return code;
	}

	static void profile(StubServer s, String action, String key, String field) {
		s.route("portal/user_index/" + action, r -> {
			JSONObject u = s.one("user", "id", r.get("userid"));
			if (u == null)
				return obj("status", "error", "content", "用户不存在");
			u.put(field, r.get(key));
			return obj("status", "success", "content", "修改成功");
		});
	}
}
