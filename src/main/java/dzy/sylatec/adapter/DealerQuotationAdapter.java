/*
 * Adapts DealerQuotationBean items into frag_quotation_item rows with a thumbnail, a series name
 * and a category name. Each bind reuses the row's HolderView and loads the thumbnail first from
 * the bean's picture JSON. It then sets the two texts, so an image failure does not stop the texts
 * from being set.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dzy.airhome.bean.DealerQuotationBean;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DealerQuotationAdapter extends BaseAdapter {
	public ArrayList<DealerQuotationBean> dealerbeanItems = new ArrayList<DealerQuotationBean>();

	Context context;
	int height;

	public DealerQuotationAdapter(Context context,
			ArrayList<DealerQuotationBean> items, int height) {
		this.dealerbeanItems = items;
		// The list is held by reference and height is dropped; row height comes from the parent in
		// getView.
		this.context = context;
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
		DealerQuotationBean dealer = dealerbeanItems.get(position);
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.frag_quotation_item, null);
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(parent
							.getWidth(), parent.getHeight() / 5));
			holder.imagea = (ImageView) convertView
					.findViewById(R.id.quotationimg);
			holder.xilie = (TextView) convertView.findViewById(R.id.xiliename);
			holder.leibie = (TextView) convertView.findViewById(R.id.leibiename);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// picture holds JSON whose thumb path is appended to the upload base, e.g.
		// {"thumb":"x.jpg"} gives .../upload/x.jpg. Invalid JSON, a null picture or a missing
		// thumb key lands in the catch, and the default picture is shown.
		try {
			JSONObject jb = new JSONObject(dealer.picture);
			String url = jb.getString("thumb");
			String imgUrl = "http://www.images.example/data/upload/" + url;
			holder.imagea.setVisibility(View.VISIBLE);
			ImageLoadUtils.displayImage(context, imgUrl, holder.imagea,
					R.drawable.default_picture);
		} catch (Exception e) {
			e.printStackTrace();
			ImageLoadUtils.displayImage(context, null, holder.imagea, R.drawable.default_picture);
		}
		holder.xilie.setText(dealer.getJBCS_XiLie());
		holder.leibie.setText(dealer.getJBCS_LeiBie());
		return convertView;
	}

	/**
	 * One holder per inflated row, caching the image and the two text views.
	 */
	static final class HolderView {
		ImageView imagea;
		TextView xilie;
		TextView leibie;
	}
}
