package dzy.airhome.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.airhome.main.R;

import java.util.List;

/**
 * SortAdapter*共用：每行显示名称，每个首字母的第一行上方显示该字母
 */
public abstract class SortAdapter<T extends SortModel> extends BaseAdapter {
	private final Context mContext;
	private List<T> list;
	private final int layout, titleId;

	protected SortAdapter(Context mContext, List<T> list, int layout, int titleId) {
		this.mContext = mContext;
		this.list = list;
		this.layout = layout;
		this.titleId = titleId;
	}

	/** 行中显示的名称 */
	String getTitle(T item) {
		return item.getName();
	}

	/** 当ListView数据发生变化时,调用此方法来更新ListView */
	public void updateListView(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** 首字母为section的第一行，没有时为-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(mContext).inflate(layout, parent, false);
		T item = list.get(position);
		((TextView) view.findViewById(titleId)).setText(getTitle(item));
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		if (catalog != null) {
			String letters = item.getSortLetters();
			boolean first = letters != null && letters.trim().length() > 0
					&& getPositionForSection(letters.toUpperCase().charAt(0)) == position;
			catalog.setVisibility(first ? View.VISIBLE : View.GONE);
			catalog.setText(letters);
		}
		return view;
	}
}
