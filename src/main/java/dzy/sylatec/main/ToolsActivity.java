/*
 * Shows two fragment pages in a swipeable pager with a tab indicator above it. onCreate keeps the
 * starting intent's extras in the public bundle field and builds both fragments. It adds them to
 * pages, binds the adapter to the pager and the indicator to the pager, and then opens page 0.
 */
package dzy.sylatec.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.view.AskTools_ProInfo;
import dzy.sylatec.view.AskTools_Tables;

import java.util.ArrayList;

public class ToolsActivity extends FragmentActivity {
	/**
	 * Titles pair with pages by index: 0 is ask_tables and 1 is proInfo. The modulo in
	 * getPageTitle keeps any position in range, so 3 % 2 gives 1.
	 */
	private static final String[] TITLE = new String[] { "空调报价表", "项目信息" };
	TextView back;
	public Bundle bundle;
	private AskTools_Tables ask_tables;
	private AskTools_ProInfo proInfo;

	private ArrayList<Fragment> pages = new ArrayList<Fragment>();
	int currentitme = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asktools_layout_main);

		Intent intent = this.getIntent();
		// getExtras returns null when the intent carries no extras, so bundle can be null.
		bundle = intent.getExtras();

		proInfo = new AskTools_ProInfo();
		ask_tables = new AskTools_Tables();
		// The add order fixes the positions that TITLE and setCurrentItem refer to.
		pages.add(ask_tables);
		pages.add(proInfo);
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.asktools_pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.asktools_tab);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		pager.setCurrentItem(0);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE[position % TITLE.length];
		}
		@Override
		public int getCount() {
			return pages.size();
		}
	}
}
