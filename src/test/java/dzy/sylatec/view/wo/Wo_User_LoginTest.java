/*
 * Tests the login screen Wo_User_Login, whose pager holds a login page and a register page. The
 * helpers here drive a real login through that screen and the test server, and other test classes
 * reuse them to start from a logged-in state. A successful login fills the static CurrentUserInfo
 * fields according to the account's role. Registration needs an SMS code, which the tests read
 * back from the server's sms records for that phone number.
 */
package dzy.sylatec.view.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_User_LoginTest extends AppTest {
	/** The page (login or register) holding the view with this id. */
	public static View page(Wo_User_Login a, int id) {
		View v = a.findViewById(id);
		// Climbs parents until reaching the pager's direct child. Both pages use ids such as
		// user_name and user_pasword, so fields must be looked up inside the right page, not the
		// activity.
		while (v.getParent() != a.findViewById(R.id.Wo_User_Login_pager))
			v = (View) v.getParent();
		return v;
	}

	public static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	public static void toast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text passes only
		// while no newer toast has replaced it.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs in on the login page; returns the screen. */
	public static Wo_User_Login logIn(String name, String password, String toast) {
		Wo_User_Login a = Robolectric.buildActivity(Wo_User_Login.class).setup().get();
		View login = page(a, R.id.but_login);
		type(login, R.id.user_name, name);
		type(login, R.id.user_pasword, password);
		// Clears old toasts so one left by an earlier login with the same text cannot satisfy the
		// wait before this click is answered.
		ShadowToast.reset();
		login.findViewById(R.id.but_login).performClick();
		toast(toast);
		return a;
	}

	@Test
	public void userLogsInAndTheScreenCloses() {
		Wo_User_Login a = logIn("zhangwei", "123456", "普通用户登录了！");
		// A normal user's login sets role "6" together with the user's id and display name.
		assertEquals("6", CurrentUserInfo.role_id);
		assertEquals("1", CurrentUserInfo.userID);
		assertEquals("张伟", CurrentUserInfo.userName);
		assertTrue(a.isFinishing());
	}

	@Test
	public void dealerLogsInWithHisDealerId() {
		// A dealer login also finishes the screen and sets dealerID.
		assertTrue(logIn("hualeng", "123456", "经销商登录了！").isFinishing());
		assertEquals("1", CurrentUserInfo.dealerID);
		assertEquals("hualeng", CurrentUserInfo.userName);
	}

	@Test
	public void loginChecksNameThenPasswordThenTheServer() {
		// The refusals come in order: empty name first, then empty password, then the server's
		// rejection. A rejected login leaves role_id unset and the screen open.
		logIn("", "123456", "账号不正确！");
		logIn("zhangwei", "", "密码不正确！");
		Wo_User_Login a = logIn("zhangwei", "654321", "账号或者密码不正确！");
		assertEquals(null, CurrentUserInfo.role_id);
		assertTrue(!a.isFinishing());
	}

	@Test
	public void registeredUserCanLogIn() throws Exception {
		Wo_User_Login a = Robolectric.buildActivity(Wo_User_Login.class).setup().get();
		View reg = page(a, R.id.but_register);
		type(reg, R.id.user_phone1, "13912345678");
		reg.findViewById(R.id.get_checkcode).performClick();
		toast("验证码已发送！");
		type(reg, R.id.user_name, "小明 Ming");
		// The code is read back from the sms record the server stored for this phone.
		type(reg, R.id.user_checkcode, server.one("sms", "phone", "13912345678").getString("code"));
		type(reg, R.id.user_email1, "xiao.ming@mail.example");
		type(reg, R.id.user_pasword, "p@ss 1%");
		type(reg, R.id.sure_pasword, "p@ss 1%");
		reg.findViewById(R.id.but_register).performClick();
		toast("注册成功！");
		assertEquals("xiao.ming@mail.example", server.one("user", "phone", "13912345678").getString("email"));
		// The registered phone number works as the login name.
		logIn("13912345678", "p@ss 1%", "普通用户登录了！");
		assertEquals("小明 Ming", CurrentUserInfo.userName);
	}

	@Test
	public void registerChecksEachFieldInOrderThenTheServer() throws Exception {
		View reg = page(Robolectric.buildActivity(Wo_User_Login.class).setup().get(), R.id.but_register);
		// Each click adds one field. The toast names the first field still wrong, fixing the
		// order: name, phone, code, email, password, repeat, then the server's duplicate-phone
		// check.
		click(reg, "请输入用户名！");
		type(reg, R.id.user_name, "李四");
		click(reg, "手机号不正确！");
		type(reg, R.id.user_phone1, "13800138001");
		click(reg, "验证码不正确！");
		reg.findViewById(R.id.get_checkcode).performClick();
		toast("验证码已发送！");
		type(reg, R.id.user_checkcode, server.one("sms", "phone", "13800138001").getString("code"));
		click(reg, "邮箱不正确！");
		type(reg, R.id.user_email1, "lisi@mail.example");
		click(reg, "密码不能为空！");
		type(reg, R.id.user_pasword, "abc");
		type(reg, R.id.sure_pasword, "abd");
		click(reg, "两次输入的密码不一致！");
		type(reg, R.id.sure_pasword, "abc");
		// Every field is now valid, but the phone already belongs to an existing user, so the
		// server refuses.
		click(reg, "该手机号已注册！");
	}

	public static void click(View reg, String toast) {
		reg.findViewById(R.id.but_register).performClick();
		toast(toast);
	}
}
