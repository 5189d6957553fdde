package dzy.sylatec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/** Builds its view, then its data, on creation; clicks it is registered for go to processClick. */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		processClick(v);
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void processClick(View v);
}
