/*
 * Shows three search pages, by brand, by kind and by conditions, in a ViewPager with a tab strip.
 * The page instances are passed to the adapter in the same order as TITLE.
 */
package dzy.sylatec.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import dzy.airhome.view.search.Search_FindAirByBrand;
import dzy.airhome.view.search.Search_FindAirByConditions;
import dzy.airhome.view.search.Search_FindAirByKind;
import dzy.sylatec.adapter.PagesAdapter;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;

/**
 * 找空调：品牌、类别、筛选条件三页
 */
public class SearchActivity extends FragmentActivity {
	private static final String[] TITLE = new String[] { "品牌找空调", "类别找空调", "筛选条件" };
	/**
	 * These are field initialisers, so new fragment objects are made each time the activity
	 * instance is created.
	 */
	private final Fragment[] pages = { new Search_FindAirByBrand(), new Search_FindAirByKind(), new Search_FindAirByConditions() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_view);
		ViewPager pager = (ViewPager) findViewById(R.id.search_pager);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), TITLE, pages));
		((TabPageIndicator) findViewById(R.id.search_tab)).setViewPager(pager);
	}
}
