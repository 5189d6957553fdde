/*
 * Province list: rows use the city item layout and title view, and the row text is the province
 * instead of SortModel's name.
 */
package dzy.airhome.sortlistview;

import android.content.Context;

import dzy.airhome.bean.Dealer_City;
import dzy.airhome.main.R;

import java.util.List;

/**
 * 省份列表适配器，按首字母分组
 */
public class SortAdapterCity extends SortAdapter<Dealer_City> {
	public SortAdapterCity(Context mContext, List<Dealer_City> list) {
		super(mContext, list, R.layout.sortlistview_city_item, R.id.city_title);
	}

	@Override
	String getTitle(Dealer_City item) {
		return item.getProvince();
	}
}
