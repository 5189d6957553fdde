package dzy.sylatec.base;

import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/** Adapter over a list of T shown in a Q (ListView, GridView, ...); subclasses write getView. */
public abstract class QLBaseAdapter<T, Q> extends BaseAdapter {
	protected Context ct;
	protected List<T> list;

	public QLBaseAdapter(Context ct, List<T> list) {
		this.ct = ct;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
