/*
 * Brand list: rows use the shared sortlistview_item layout and show each brand's SortModel name
 * under first-letter headers.
 */
package dzy.airhome.sortlistview;

import android.content.Context;

import dzy.airhome.bean.Dealer_Brand;
import dzy.airhome.main.R;

import java.util.List;

/**
 * 品牌列表适配器，按首字母分组
 */
public class SortAdapterDealer extends SortAdapter<Dealer_Brand> {
	public SortAdapterDealer(Context mContext, List<Dealer_Brand> list) {
		super(mContext, list, R.layout.sortlistview_item, R.id.title);
	}
}
