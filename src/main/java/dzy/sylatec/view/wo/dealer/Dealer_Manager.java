/*
 * A five-tab activity: a MyViewPager fed by TabPageIndicatorAdapter holds the dealer fragments,
 * and a TabPageIndicator shows a TITLE entry for each. The starting tab comes from the "index"
 * intent extra and is kept in the static currentFragment, which DealerRefresh.firstInit reads to
 * decide whether to load. Selecting a tab updates currentFragment and then calls that fragment's
 * firstInit, and onRestart triggers a load again.
 */
package dzy.sylatec.view.wo.dealer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.customview.CustomProgressDialog;
import dzy.sylatec.customview.MyViewPager;
import dzy.sylatec.main.R;

import java.util.ArrayList;

public class Dealer_Manager extends FragmentActivity {
	/**
	 * The titles are in the same order as the fragments added to pages in initView.
	 */
	private static final String[] TITLE = new String[] { "空调报价",  "询价信箱",
		"经销商刷新",  "信息绑定", "修改密码" };

	private LinearLayout back;
	
	private AirPrice airPrice ;	
	private AskPriceEmail askPriceEmail;
	private DealerRefresh dealerRefresh;
	private BindingInfo bindingInfo ;
	private ModifyPassword modifyPassword;
	
	
	public TabPageIndicatorAdapter adapter;
	public TabPageIndicator indicator;
	public MyViewPager pager;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();

	public CustomProgressDialog dialog = null;

	boolean pending0 = true;
	boolean pending1 = true;
	boolean pending2 = true;
	boolean pending3 = true;
	boolean pending4 = true;
	/** 显示当前哪个Fragment */
	public static int currentFragment = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealer_manager);
		
		back= (LinearLayout)findViewById(R.id.back);
		back.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		dialog = CustomProgressDialog.createDialog(this);
		try {
			// A missing extra leads to Integer.parseInt(null), and a non-numeric value also
			// throws. The exception is logged and currentFragment keeps its previous static value,
			// which is 0 at first. Only the pending flag for the starting tab is cleared.
			currentFragment = Integer.parseInt(getIntent().getStringExtra("index"));
			if (currentFragment == 0) {
				pending0 = false;
			} else if (currentFragment == 1) {
				pending1 = false;
			} else if (currentFragment == 2) {
				pending2 = false;
			} else if (currentFragment == 3) {
				pending3 = false;
			} else if (currentFragment == 4) {
				pending4 = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Tab 0 calls airPrice.firstInit; every other tab, including 2 and 4, calls
		// bindingInfo.firstInit.
		if (pager.getCurrentItem() == 0) {
			airPrice.firstInit();
		} else {
			bindingInfo.firstInit();
		}
	}

	private void initView() {
		airPrice = new AirPrice();
		askPriceEmail = new AskPriceEmail();
		dealerRefresh = new DealerRefresh();
		bindingInfo = new BindingInfo();
		modifyPassword = new ModifyPassword();
		
		// The insertion order fixes the tab positions that onPageSelected and TITLE rely on.
		pages.add(airPrice);
		pages.add(askPriceEmail);
		pages.add(dealerRefresh);
		pages.add(bindingInfo);
		pages.add(modifyPassword);
		

		pager = (MyViewPager) findViewById(R.id.pagers);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(),
				pages);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.tab_view);
		indicator.setViewPager(pager);
		// 初始页在监听之前选中：它的Fragment建好视图时自己加载
		indicator.setCurrentItem(currentFragment);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int i) {
				try {
					if (i == 0) {
						// currentFragment is updated before firstInit because
						// DealerRefresh.firstInit only loads when it equals 2. Tab 4 only updates
						// the index.
						currentFragment = 0;
						airPrice.firstInit();
					} else if (i == 1) {
						currentFragment = 1;
						askPriceEmail.firstInit();
					} else if (i == 2) {
						currentFragment = 2;
						dealerRefresh.firstInit();
					}  else if (i == 3) {
						currentFragment = 3;
						bindingInfo.firstInit();
					}  else if (i == 4) {
						currentFragment = 4;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> fragments;
		FragmentManager fm;

		public TabPageIndicatorAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			setFragments(fragments);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			// On the constructor's call the list is still null, so nothing is removed. On a later
			// call the old fragments are removed from the manager, and the removal runs
			// immediately before the new list replaces them.
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo wraps positions beyond the title count; with five pages and five titles,
			// each position maps to its own title.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
