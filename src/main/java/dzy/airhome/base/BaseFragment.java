/*
 * Gives subclasses a fixed lifecycle: the host activity is kept as ct in onCreate, initView builds
 * the view in onCreateView, and initData runs in onActivityCreated with the saved state. Every
 * click this fragment is registered for goes to processClick.
 */
package dzy.airhome.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment whose view comes from initView and whose data from initData once its activity exists. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected Context ct;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ct is set before onCreateView runs, so initView may already use it.
		ct = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs only after the host activity has been created, so views built by initView exist by
		// now.
		initData(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		processClick(v);
	}

	protected abstract View initView(LayoutInflater inflater);

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void processClick(View v);
}
