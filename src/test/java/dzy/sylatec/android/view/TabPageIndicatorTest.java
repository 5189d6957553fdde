package dzy.sylatec.android.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {
	int selected = -1, clicked = -1;

	@Test
	public void tappingATabSelectsItsPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] titles = { "空调报价", "询价信箱", "修改密码" };
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return titles.length;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				container.addView(page);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		TabPageIndicator indicator = new TabPageIndicator(activity, null);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(indicator);
		root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
		activity.setContentView(root);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				selected = position;
			}
		});
		indicator.setMyOnClickListener(new TabPageIndicator.MyOnClickListener() {
			public void onClick(View view) {
				clicked = ((TabPageIndicator.TabView) view).getIndex();
			}
		});
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals("询价信箱", ((TextView) tabs.getChildAt(1)).getText().toString());

		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, selected);
		assertEquals(2, clicked);
		assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
	}
}
