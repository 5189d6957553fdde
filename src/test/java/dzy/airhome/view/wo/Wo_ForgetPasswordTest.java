/*
 * Walks the password-reset flow starting from the login page. An unregistered phone is refused and
 * a registered one gets a code. A wrong code is rejected. The code stored for that phone then sets
 * a new password, and the new password logs in. The typing, toast and login helpers come from
 * Wo_User_LoginTest.
 */
package dzy.airhome.view.wo;

import static dzy.sylatec.view.wo.Wo_User_LoginTest.logIn;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.page;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.toast;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.wo.Wo_User_Login;

public class Wo_ForgetPasswordTest extends AppTest {
	@Test
	public void codeFromTheServerSetsANewPasswordThatLogsIn() throws Exception {
		Wo_User_Login login = Robolectric.buildActivity(Wo_User_Login.class).setup().get();
		page(login, R.id.forget).findViewById(R.id.forget).performClick();
		Wo_ForgetPassword a = Robolectric.buildActivity(Wo_ForgetPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
		View v = a.getWindow().getDecorView();
		type(v, R.id.phone, "13800138009");
		a.findViewById(R.id.get_checkcode).performClick();
		toast("该手机号未注册");
		type(v, R.id.phone, "13800138002");
		a.findViewById(R.id.get_checkcode).performClick();
		toast("验证码发送成功");
		type(v, R.id.checkcode, "x");
		type(v, R.id.newPassword, "new pw");
		type(v, R.id.newPasswordAgain, "new pw");
		a.findViewById(R.id.submit).performClick();
		toast("验证码不正确！");
		// Reads the code from the server's stored sms record for this phone, so the submit works
		// whatever code was issued.
		type(v, R.id.checkcode, server.one("sms", "phone", "13800138002").getString("code"));
		a.findViewById(R.id.submit).performClick();
		toast("密码修改成功");
		assertTrue(a.isFinishing());
		// The account name passed here must be the one registered to that phone. A successful
		// login proves the new password was stored.
		logIn("lina", "new pw", "普通用户登录了！");
	}
}
