package dzy.sylatec.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import dzy.airhome.view.FragmentImages;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.view.FragmentAsk;
import dzy.sylatec.view.FragmentNewest;
import dzy.sylatec.view.FragmentNews;
import dzy.sylatec.view.FragmentPurchase;
import dzy.sylatec.view.FragmentSkill;
import dzy.sylatec.view.FragmentWiki;

import java.util.ArrayList;

public class RecommendActivity extends FragmentActivity {
	/**
	 * Titles are matched to pages by index, so TITLE and the order of pages.add must stay aligned.
	 * Both hold seven entries.
	 */
	private static final String[] TITLE = new String[] { "最新", "资讯", "导购", "技术",
			"图片", "问答", "百科" };
	public FragmentNewest newest;
	private FragmentNews news;
	private FragmentPurchase purchase;
	private FragmentSkill skill;
	private FragmentImages images;
	private FragmentAsk ask;
	private FragmentWiki wiki;

	LinearLayout ll_more_columns; // 右边更多栏目的布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recommend_view);
		// 右边更多栏目的布局
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		ll_more_columns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogView dialog = new DialogView(RecommendActivity.this);
				dialog.show();
			}
		});
		newest = new FragmentNewest();
		news = new FragmentNews();
		purchase = new FragmentPurchase();
		skill = new FragmentSkill();
		images = new FragmentImages();
		ask = new FragmentAsk();
		wiki = new FragmentWiki();
		// The add order fixes the positions: 0 is newest, 5 is ask and 6 is wiki.
		pages.add(newest);
		pages.add(news);
		pages.add(purchase);
		pages.add(skill);
		pages.add(images);
		pages.add(ask);
		pages.add(wiki);

		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.r_pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_tab);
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
		// FragmentAsk.where is a static value, read here when this activity is created and by
		// FragmentAsk when it shows again. "1" opens position 5, the ask page.
		if (FragmentAsk.where.equals("1")) {
			// 从其他页面跳过来的,跳到第5个页面
			pager.setCurrentItem(5);
		} else {
			// 直接进入的,跳到第0个
			pager.setCurrentItem(0);
		}
	}


	/**
	 * Filled in onCreate. The adapter returns these same instances, so each position always maps
	 * to one fragment object.
	 */
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();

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
			// The modulo keeps the index in range.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}
}
