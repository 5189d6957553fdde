/*
 * Adapts a list of Dealer_XH items for an AbsListView, showing each item's model name and minimum
 * price in one frag_pxinghao row. Rows are recycled through a HolderView stored as the view tag,
 * so the view lookups run once per inflated row.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.airhome.bean.Dealer_XH;
import dzy.sylatec.main.R;

import java.util.ArrayList;

public class DealerAdapterXH extends BaseAdapter {
	public ArrayList<Dealer_XH> dealerbeanItems = new ArrayList<Dealer_XH>();
	BitmapUtils bitmapUtil;
	Context context;
	int height;

	public DealerAdapterXH(Context context, ArrayList<Dealer_XH> items,
			int height) {
		// Keeps the caller's list itself, replacing the empty default, so changes the caller makes
		// appear after notifyDataSetChanged.
		this.dealerbeanItems = items;
		this.context = context;
		bitmapUtil = new BitmapUtils(context);
		// Stores a fifth of the given height, e.g. 1000 gives 200; getView sizes rows from the
		// parent's live height instead.
		this.height = height / 5;
	}

	@Override
	public int getCount() {
		return dealerbeanItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dealerbeanItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("3232");
		Dealer_XH dealer = dealerbeanItems.get(position);
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.frag_pxinghao, null);
			// Row height is a fifth of the parent's current height, e.g. 1000 px gives 200 px
			// rows, five to a full list.
			convertView.setLayoutParams(new AbsListView.LayoutParams(parent
					.getWidth(), parent.getHeight() / 5));
			holder.xinghao = (TextView) convertView
					.findViewById(R.id.xinghao_item);
			holder.price = (TextView) convertView.findViewById(R.id.price_item);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.xinghao.setText(dealer.getAir_XingHaoMingCheng());
		holder.price.setText(dealer.getMinimumPrice());
		return convertView;
	}

	static final class HolderView {
		TextView xinghao;
		TextView price;
	}
}
