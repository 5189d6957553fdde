/*
 * Logs a real user in through Wo_User_LoginTest.logIn, then walks Wo_ChangePassword through each
 * refusal in order: empty new password, missing repeat, mismatch, wrong old password, and finally
 * success. Success finishes the screen and starts Wo_User_Login. After that the server must accept
 * only the new password.
 */
package dzy.sylatec.view.wo;

import static dzy.sylatec.view.wo.Wo_User_LoginTest.logIn;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.toast;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_ChangePasswordTest extends AppTest {
	@Test
	public void checkedNewPasswordIsKeptByTheServerAndOnlyItLogsIn() {
		logIn("lina", "123456", "普通用户登录了！");
		Wo_ChangePassword a = Robolectric.buildActivity(Wo_ChangePassword.class).setup().get();
		View v = a.getWindow().getDecorView();
		// With every field empty, the new-password check must fire first, which pins the order of
		// the checks.
		submit(a, "新密码不能为空");
		type(v, R.id.newPassword, "李娜 2");
		submit(a, "请再次输入密码");
		type(v, R.id.newPasswordAgain, "李娜 3");
		submit(a, "新密码两次输入不一致");
		type(v, R.id.newPasswordAgain, "李娜 2");
		type(v, R.id.oldPassword, "12345");
		submit(a, "原密码不正确");
		type(v, R.id.oldPassword, "123456");
		submit(a, "密码修改成功");
		assertTrue(a.isFinishing());
		assertEquals(Wo_User_Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// the user was logged out, so the old password no longer passes
		logIn("lina", "123456", "账号或者密码不正确！");
		logIn("lina", "李娜 2", "普通用户登录了！");
	}

	/**
	 * Clicks submit and waits until the latest toast equals the given text.
	 */
	static void submit(Wo_ChangePassword a, String toast) {
		a.findViewById(R.id.submit).performClick();
		toast(toast);
	}
}
