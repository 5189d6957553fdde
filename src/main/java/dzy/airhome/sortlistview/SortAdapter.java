/*
 * Shared base for the first-letter lists. A subclass supplies the row layout, the id of the name
 * TextView and, if it wants, the row text; rows are grouped by a catalog header above the first
 * row of each letter. The list should already be sorted by letter, because a header appears only
 * at the first row that has its letter.
 */
package dzy.airhome.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dzy.airhome.main.R;
import dzy.sylatec.base.QLBaseAdapter;

import java.util.List;

/**
 * SortAdapter*共用：每行显示名称，每个首字母的第一行上方显示该字母
 */
public abstract class SortAdapter<T extends SortModel> extends QLBaseAdapter<T, ListView> {
	private final int layout, titleId;

	protected SortAdapter(Context mContext, List<T> list, int layout, int titleId) {
		super(mContext, list);
		this.layout = layout;
		this.titleId = titleId;
	}

	/** 行中显示的名称 */
	String getTitle(T item) {
		// Defaults to SortModel's name; the city adapters override it.
		return item.getName();
	}

	/** 当ListView数据发生变化时,调用此方法来更新ListView */
	public void updateListView(List<T> list) {
		// Replaces the reference rather than copying, so later changes to the passed list show on
		// the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

	/** 首字母为section的第一行，没有时为-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			// section is compared as a character code, so 'B' (66) matches letters that start with
			// b or B. This is a linear scan, up to n checks per call.
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(ct).inflate(layout, parent, false);
		T item = list.get(position);
		((TextView) view.findViewById(titleId)).setText(getTitle(item));
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		if (catalog != null) {
			String letters = item.getSortLetters();
			// A row shows the header only if it is the first row with its letter: in A, A, B the
			// header appears on rows 0 and 2.
			boolean first = letters != null && letters.trim().length() > 0
					&& getPositionForSection(letters.toUpperCase().charAt(0)) == position;
			// Set on every call, because a recycled view keeps the previous row's visibility;
			// layouts without a catalog view show no headers.
			catalog.setVisibility(first ? View.VISIBLE : View.GONE);
			catalog.setText(letters);
		}
		return view;
	}
}
