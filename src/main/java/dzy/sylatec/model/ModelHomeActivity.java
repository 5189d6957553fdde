/*
 * Shows two pages for one air-conditioner model, a model home page and a parameter-configuration
 * page, in a MyViewPager with a TabPageIndicator as its tabs. onCreate copies the model id and
 * names from the launching Intent into public fields, builds both fragments up front and hands
 * them to TabPageIndicatorAdapter. The static ZongHe.where flag picks the opening page: "1" opens
 * the configuration tab once, then the flag is reset to "0".
 */
package dzy.sylatec.model;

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

import dzy.airhome.model.FragmentModelHome;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.common.series.ZongHe;
import dzy.sylatec.customview.MyViewPager;
import dzy.sylatec.main.R;

import java.util.ArrayList;

public class ModelHomeActivity extends FragmentActivity {
	/**
	 * Page list in tab order; the adapter takes both its count and its items from here, so the
	 * order must match DEALERTITLE.
	 */
	private ArrayList<Fragment> modelpages = new ArrayList<Fragment>();
	private FragmentModelHome modelHome;
	private FragmentModelConfigure modelConfigure;
	private LinearLayout backmodel; // 返回按钮
	public String airid; 	  // 空调型号
	/**
	 * These "" defaults become null when the Intent lacks the extra, since getStringExtra returns
	 * null for a missing key.
	 */
	public String airName = ""; // 空调型号名称
	public String brandName = ""; // 品牌名称
	public String xilieName = ""; // 系列名称 

	private static final String[] DEALERTITLE = new String[] { "型号首页 ",
			"参数配置" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_model_view);
		try {
			Intent intent = getIntent();
			airid = intent.getStringExtra("airid");
			airName = intent.getStringExtra("airName");
			brandName = intent.getStringExtra("brandName");
			xilieName = intent.getStringExtra("xilieName");
		} catch (Exception e) {

		}

		modelHome = new FragmentModelHome();
		modelConfigure = new FragmentModelConfigure();
		modelpages.add(modelHome);
		modelpages.add(modelConfigure);

		backmodel = (LinearLayout) findViewById(R.id.backmodel);
		backmodel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModelHomeActivity.this.finish();
			}
		});

		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		MyViewPager pager = (MyViewPager) findViewById(R.id.m_pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.modelindicator);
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
		try {
			// If where is null, equals throws and the exception is printed, and the pager stays on
			// its default first page.
			if (ZongHe.where.equals("1")) {
				pager.setCurrentItem(1);
				// Reset so the jump to the configuration tab applies to this launch only.
				ZongHe.where = "0";
			} else {
				pager.setCurrentItem(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment built in onCreate. FragmentPagerAdapter calls this only when no
			// fragment is attached for that position yet.
			return modelpages.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title array; with two pages and two titles,
			// position 1 gives "参数配置".
			return DEALERTITLE[position % DEALERTITLE.length];
		}

		@Override
		public int getCount() {
			return modelpages.size();
		}
	}
}
