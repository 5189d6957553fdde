/*
 * Adapts Image items to the shared first-letter list, using the common sortlistview_item row
 * layout and its title view for each name.
 */
package dzy.airhome.adapter;

import android.content.Context;

import dzy.airhome.main.R;
import dzy.airhome.sortlistview.SortAdapter;
import dzy.sylatec.bean.Image;

import java.util.List;

/**
 * 效果图品牌、系列列表适配器
 */
public class BrandSortAdapter extends SortAdapter<Image> {
	public BrandSortAdapter(Context mContext, List<Image> list) {
		super(mContext, list, R.layout.sortlistview_item, R.id.title);
	}
}
