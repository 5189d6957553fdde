/*
 * Hosts login and register as two swipeable tabs under a back button that closes the screen.
 */
package dzy.sylatec.view.wo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import dzy.airhome.view.wo.Wo_Login;
import dzy.sylatec.adapter.PagesAdapter;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.main.R;

/**
 * 登录注册：登录页关闭本界面
 */
public class Wo_User_Login extends FragmentActivity {

	/**
	 * Titles pair by position with the fragments given to PagesAdapter, so this order must match:
	 * login first, register second.
	 */
	private static final String[] TITLE = new String[] { "登录", "注册" };

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wo_layout_user_login);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.Wo_User_Login_pager);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), TITLE, new Wo_Login(), new Wo_Rgister()));
		((TabPageIndicator) findViewById(R.id.tab_view)).setViewPager(pager);
	}
}
