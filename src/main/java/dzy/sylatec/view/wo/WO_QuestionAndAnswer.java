/*
 * Screen with two swipeable tabs listing questions asked and questions answered, either for the
 * current user or for another user whose id arrives in the "userid" extra. onCreate resolves that
 * id into the userid field, which WO_AnswerPage reads, and picks matching tab titles. It then
 * builds both fragments and binds them through TabPageIndicatorAdapter to a ViewPager and a tab
 * indicator. If any step of this setup throws, the screen shows a toast and closes.
 */
package dzy.sylatec.view.wo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import java.util.ArrayList;

public class WO_QuestionAndAnswer extends FragmentActivity{

	/**
	 * Static, so it is shared by all instances and replaced on each onCreate.
	 */
	private static String[] TITLE = null;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();
	
	LinearLayout back;

	private WO_QuestionPage qp1;
	private WO_AnswerPage qp2;
	
	int userid = -1;
	String woORta;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wo_layout_questionandanswer);
		
		try {
			
			back = (LinearLayout) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			if (getIntent().getStringExtra("userid") == null){
				// Integer.parseInt throws NumberFormatException for a null or non-numeric id. The
				// catch below then shows a toast and closes the screen.
				userid = Integer.parseInt(CurrentUserInfo.userID);
				TITLE = new String[] { "我发出的问题", "我解答的问题" };
			}else{
				userid = Integer.parseInt(getIntent().getStringExtra("userid"));
				TITLE = new String[] { "他发出的问题", "他解答的问题" };
			}
			
			qp1 = new WO_QuestionPage();	
			qp2 = new WO_AnswerPage();
			
			pages.add(qp1);
			pages.add(qp2);

			FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
					getSupportFragmentManager());
			ViewPager pager = (ViewPager) findViewById(R.id.Wo_QuestionAndAnswer_pager);
			pager.setAdapter(adapter);
			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_view);
			indicator.setViewPager(pager);
			// Every callback is empty, so page changes trigger no extra work here.
			indicator
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});

			pager.setCurrentItem(0);
			
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Serves the fragments in the order they were added to pages. Index 0 is the asked-questions
	 * tab and index 1 the answered tab, matching the order of TITLE.
	 */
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
			// The modulo keeps any position within the two-entry title array.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return pages.size();
		}

	}
}
