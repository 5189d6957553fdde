/*
 * Screen whose view, data and click hooks, overridden from BaseFragmentActivity, all have empty
 * bodies.
 */
package dzy.sylatec.android.ui.newscenter;

import android.view.View;

import dzy.sylatec.base.BaseFragmentActivity;

public class NewsDetailActivity extends BaseFragmentActivity {

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void processClick(View v) {

	}

}
