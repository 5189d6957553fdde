/*
 * Lists the cities of one province under the same first-letter headers, with its own row layout
 * and each row's text taken from getCity instead of the name.
 */
package dzy.airhome.sortlistview;

import android.content.Context;

import dzy.airhome.bean.Dealer_CityofPro;
import dzy.airhome.main.R;

import java.util.List;

/**
 * 省份内城市列表适配器
 */
public class SortAdapterCityofPro extends SortAdapter<Dealer_CityofPro> {
	public SortAdapterCityofPro(Context mContext, List<Dealer_CityofPro> list) {
		super(mContext, list, R.layout.sortlistview_cityofpro_item, R.id.cityofpro_title);
	}

	@Override
	String getTitle(Dealer_CityofPro item) {
		return item.getCity();
	}
}
