/*
 * Type list: rows use the shared sortlistview_item layout and show each type's SortModel name
 * under first-letter headers.
 */
package dzy.airhome.sortlistview;

import android.content.Context;

import dzy.airhome.bean.Dealer_Type;
import dzy.airhome.main.R;

import java.util.List;

/**
 * 类别列表适配器
 */
public class SortAdapterType extends SortAdapter<Dealer_Type> {
	public SortAdapterType(Context mContext, List<Dealer_Type> list) {
		super(mContext, list, R.layout.sortlistview_item, R.id.title);
	}
}
