/*
 * Shows one series in three swipeable tabs, 综合, 文章 and 经销商, with a tab strip bound to the pager.
 * The series ID arrives as the "xilieID" extra and is kept in a public field rather than passed to
 * the pages. gotoDealer lets a page jump to the dealer tab.
 */
package dzy.sylatec.common.series;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import dzy.airhome.common.series.Dealer;
import dzy.sylatec.adapter.PagesAdapter;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.main.R;

/**
 * 系列页：综合、文章、经销商，系列ID由"xilieID"传入
 */
public class Series_Manager extends FragmentActivity {
	private static final String[] TITLE = new String[] { "综合", "文章", "经销商" };
	public String xilieID;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_series_view);
		// Null if the extra is missing; nothing here checks it.
		xilieID = getIntent().getStringExtra("xilieID");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager = (ViewPager) findViewById(R.id.s_pager);
		// gotoDealer selects index 2, so the dealer page must stay third both in this list and in
		// TITLE.
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), TITLE, new ZongHe(), new Article(), new Dealer()));
		((TabPageIndicator) findViewById(R.id.seriesindicator)).setViewPager(pager);
	}

	/** 综合页点经销商数时切到经销商页 */
	public void gotoDealer() {
		pager.setCurrentItem(2);
	}
}
