package dzy.sylatec.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A page that builds its view on creation; clicks it is registered for go to processClick. */
public abstract class BasePage implements View.OnClickListener {
	protected Context ct;
	protected View view;

	public BasePage(Context ct) {
		this.ct = ct;
		view = initView(LayoutInflater.from(ct));
	}

	@Override
	public void onClick(View v) {
		processClick(v);
	}

	protected abstract View initView(LayoutInflater inflater);

	public abstract void initData();

	protected abstract void processClick(View v);
}
