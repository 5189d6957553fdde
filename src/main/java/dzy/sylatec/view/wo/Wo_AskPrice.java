/*
 * Shows two pages, sent inquiries and received quotes, in a ViewPager with a tab strip, reusing
 * the question-and-answer layout. The back button closes the activity.
 */
package dzy.sylatec.view.wo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import dzy.sylatec.adapter.PagesAdapter;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.main.R;

/**
 * 询价：我的询价单和收到的报价两页
 */
public class Wo_AskPrice extends FragmentActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wo_layout_questionandanswer);
		String[] title = { "我的询价", "收到的报价" };
		// Pages are listed in the same order as the titles above.
		Fragment[] pages = { new Wo_AskPricePage(), new Wo_AskPrice_ReceiveReplyPage() };
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.Wo_QuestionAndAnswer_pager);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), title, pages));
		((TabPageIndicator) findViewById(R.id.tab_view)).setViewPager(pager);
	}
}
