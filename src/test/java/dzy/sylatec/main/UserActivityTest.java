/*
 * Tests the user tab's rows for a logged-out user, an ordinary user and a dealer. One
 * ActivityController per test drives the tab's lifecycle. Each login or logout happens while the
 * tab is stopped, and restart, start and resume then bring it back showing the new account. Every
 * row click is checked by the class of the activity it starts.
 */
package dzy.sylatec.main;

import static dzy.sylatec.view.wo.Wo_User_LoginTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.wo.Wo_Collection;
import dzy.sylatec.view.wo.Wo_Sys_Notice;
import dzy.sylatec.view.wo.Wo_UserInfo_User;
import dzy.sylatec.view.wo.Wo_User_Login;
import dzy.sylatec.view.wo.dealer.Dealer_Manager;
import dzy.sylatec.view.wo.dealer.Wo_UserInfo_Dealer;

public class UserActivityTest extends AppTest {
	/**
	 * Created once per test instance; each test calls setup() before its first use.
	 */
	ActivityController<UserActivity> tab = Robolectric.buildActivity(UserActivity.class);

	/** Clicks the row; returns what it starts, checking its class. */
	Intent click(int row, Class<? extends Activity> screen) {
		tab.get().findViewById(row).performClick();
		// getNextStartedActivity consumes the intent, so each click is matched to its own start.
		Intent i = shadowOf(tab.get()).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Leaves the tab, logs in, and comes back to it. */
	void back(String name, String toast) {
		// The tab is stopped before logIn and restarted afterwards, the same sequence as leaving
		// it and coming back. logIn also checks the login toast text it is given.
		tab.pause().stop();
		logIn(name, "123456", toast);
		tab.restart().start().resume();
	}

	@Test
	public void loggedOutRowsThatNeedAnAccountOpenLogin() {
		tab.setup();
		assertEquals("用户登录\n", text(tab.get().findViewById(R.id.user_name)));
		click(R.id.wo_str_userlogin, Wo_User_Login.class);
		// Collections need an account and lead to login, while system notices open without one.
		click(R.id.Wo_collection, Wo_User_Login.class);
		click(R.id.Wo_sys_notice, Wo_Sys_Notice.class);
	}

	@Test
	public void loggedInUserSeesHisNameAndHisProfileUntilLogout() {
		tab.setup();
		back("zhangwei", "普通用户登录了！");
		assertEquals("张伟\n", text(tab.get().findViewById(R.id.user_name)));
		click(R.id.Wo_collection, Wo_Collection.class);
		// The profile is built from the intent the row actually started, so it gets whatever
		// extras the tab passed.
		Activity profile = Robolectric.buildActivity(Wo_UserInfo_User.class, click(R.id.wo_str_userlogin, Wo_UserInfo_User.class)).setup().get();
		tab.pause().stop();
		profile.findViewById(R.id.exit_login).performClick();
		// Logging out finishes the profile screen.
		assertTrue(profile.isFinishing());
		tab.restart().start().resume();
		assertEquals("用户登录\n", text(tab.get().findViewById(R.id.user_name)));
		click(R.id.wo_str_userlogin, Wo_User_Login.class);
	}

	@Test
	public void dealerSeesTheDealerCentre() {
		tab.setup();
		back("hualeng", "经销商登录了！");
		// A dealer account shows the dealer rows in place of the ordinary user rows.
		assertEquals("hualeng\n空调报价\n询价信箱\n经销商刷新\n信息绑定\n修改密码\n", text(tab.get().findViewById(R.id.rootview)));
		click(R.id.dealer_login, Wo_UserInfo_Dealer.class);
		// The binding row opens Dealer_Manager with index "3".
		assertEquals("3", click(R.id.bing_info, Dealer_Manager.class).getStringExtra("index"));
	}

	@Test
	public void dealerLogoutBringsBackTheUserCentre() {
		tab.setup();
		back("hualeng", "经销商登录了！");
		Activity profile = Robolectric.buildActivity(Wo_UserInfo_Dealer.class, click(R.id.dealer_login, Wo_UserInfo_Dealer.class)).setup().get();
		tab.pause().stop();
		profile.findViewById(R.id.exit_login).performClick();
		tab.restart().start().resume();
		// After logout, the dealer-only quote row is gone from the tab.
		assertEquals(null, tab.get().findViewById(R.id.air_baojia));
		click(R.id.Wo_collection, Wo_User_Login.class);
	}
}
