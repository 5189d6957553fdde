/*
 * Hosts the dealer screens as five swipeable pages under a tab strip. onCreate builds the fragment
 * list in tab order and stores the dealerId extra in a static field that the fragments read back
 * through getDealerId. It then binds a FragmentPagerAdapter and a TabPageIndicator to the pager.
 * Clicking the case tab resets that fragment to its list view through its static view fields.
 */
package dzy.sylatec.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import dzy.airhome.dealer.FragmentProductQuotation;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.main.R;

import java.util.ArrayList;

public class DealerHomeActivity extends FragmentActivity {

	/**
	 * Titles are in page order, so entry i labels entry i of dealerpages.
	 */
	private static final String[] DEALERTITLE = new String[] { "首页", "产品报价", "促销活动", "公司介绍", "工程案例"};
	/**
	 * The order of additions fixes the tab indices, including the index 4 the tab click handler
	 * tests for.
	 */
	private ArrayList<Fragment> dealerpages = new ArrayList<Fragment>();

	private FragmentDealerHome DealerHome;
	/**
	 * Static, so it is shared by all instances of this activity and outlives them; each onCreate
	 * overwrites it with its own Intent extra.
	 */
	private static String dealerId;
	public String getDealerId(){
		return dealerId;
	}
	public void setDealerId(String dealerId){
		DealerHomeActivity.dealerId = dealerId;
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dealer_view);
		backdealer = (LinearLayout) this.findViewById(R.id.backdealer);
		DealerHome = new FragmentDealerHome();
		dealerpages.add(DealerHome);
		dealerpages.add(new FragmentProductQuotation());
		dealerpages.add(new FragmentSalesPromotion());
		dealerpages.add(new FragmentCompanyIntroduction());
		dealerpages.add(new FragmentProductCase());
		Intent intent = getIntent();
		// Assigned before the adapter is attached, so the fragments the pager creates later read
		// this id in their onCreateView.
		dealerId = intent.getStringExtra("dealerId");
		System.out.println(dealerId);

		backdealer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.d_pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.dealerindicator);
		indicator.setViewPager(pager);

		indicator.setMyOnClickListener(new TabPageIndicator.MyOnClickListener() {

			@Override
			public void onClick(View view) {
				TabPageIndicator.TabView v = (TabPageIndicator.TabView) view;
				int newSelected = v.getIndex();
				// Index 4 is FragmentProductCase, the fifth page added; showing clist and hiding
				// casedetails returns that page from a case detail to its list.
				if (newSelected == 4) {
					FragmentProductCase.clist.setVisibility(View.VISIBLE);
					FragmentProductCase.casedetails.setVisibility(View.INVISIBLE);
				}
			}
		});

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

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

			return dealerpages.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo maps any position onto the title array; with five pages and five titles
			// it changes nothing, e.g. position 4 gives the last title.
			return DEALERTITLE[position % DEALERTITLE.length];
		}

		@Override
		public int getCount() {
			// The count comes from the fragment list, so each added page needs a matching
			// DEALERTITLE entry.
			return dealerpages.size();
		}
	}

	private LinearLayout backdealer;
}
