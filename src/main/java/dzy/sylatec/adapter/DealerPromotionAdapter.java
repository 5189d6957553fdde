/*
 * Adapts DealerPromotionBean items into compact frag_promotion_item rows showing a title and a
 * creation day. Rows are recycled via a HolderView tag and are an eighth of the parent's height,
 * shorter than the fifth used by the other dealer adapters here.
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

import dzy.airhome.bean.DealerPromotionBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

public class DealerPromotionAdapter extends BaseAdapter {
	public ArrayList<DealerPromotionBean> dealerbeanItems = new ArrayList<DealerPromotionBean>();
	BitmapUtils bitmapUtil;
	Context context;
	int height;

	public DealerPromotionAdapter(Context context,
			ArrayList<DealerPromotionBean> items, int height) {
		this.dealerbeanItems = items;
		this.context = context;
		bitmapUtil = new BitmapUtils(context);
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
		DealerPromotionBean dealer = dealerbeanItems.get(position);
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.frag_promotion_item, null);
			// An eighth of the parent's height, e.g. 800 px gives 100 px rows.
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(parent
							.getWidth(), parent.getHeight() / 8));
			holder.title = (TextView) convertView.findViewById(R.id.protxt);
			holder.date = (TextView) convertView.findViewById(R.id.protime);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Keeps the first ten characters of the date's string form, the day part of a yyyy-MM-dd
		// HH:mm:ss text. A null date throws NullPointerException and a shorter string throws
		// StringIndexOutOfBoundsException.
		String sdate = dealer.getCreateDate().toString().substring(0, 10);
		holder.title.setText(dealer.getTitil());
		holder.date.setText(sdate);
		return convertView;
	}

	static final class HolderView {
		TextView title;
		TextView date;
	}
}
