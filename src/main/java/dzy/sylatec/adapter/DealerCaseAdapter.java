/*
 * Adapts DealerCaseBean items into frag_case_item rows showing a title, a content text and a
 * thumbnail. getView reuses rows through a HolderView tag, sets both texts, then loads the
 * thumbnail through ImageLoadUtils from the JSON in the bean's smeta field, falling back to the
 * default picture.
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

import dzy.sylatec.bean.DealerCaseBean;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DealerCaseAdapter extends BaseAdapter {
	public ArrayList<DealerCaseBean> dealerbeanItems = new ArrayList<DealerCaseBean>();
	Context context;
	int height;

	public DealerCaseAdapter(Context context, ArrayList<DealerCaseBean> items,
			int height) {
		// Holds the caller's list by reference; the height argument is not stored, and rows take
		// their size from the parent instead.
		this.dealerbeanItems = items;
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

		System.out.println("3232");
		DealerCaseBean dealer = dealerbeanItems.get(position);
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.frag_case_item, null);
			// Set only on fresh inflation, so a recycled row keeps the height computed when it was
			// created, a fifth of the parent's height at that time.
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(parent
							.getWidth(), parent.getHeight() / 5));
			holder.title = (TextView) convertView.findViewById(R.id.cpname);
			holder.content = (TextView) convertView.findViewById(R.id.casename);
			holder.smeta = (ImageView) convertView.findViewById(R.id.caseimg);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.title.setText(dealer.getTitle());
		holder.content.setText(dealer.getContent());
		// smeta is JSON text. Its "thumb" path is appended to the upload base, e.g.
		// {"thumb":"a/b.jpg"} gives .../upload/a/b.jpg. A parse failure is caught after the texts
		// are set, and the image view is reset to the default picture.
		try {
			JSONObject jb = new JSONObject(dealer.smeta);
			String url = jb.getString("thumb");
			String imgUrl = "http://www.images.example/data/upload/" + url;
			// Visibility is forced only on the success path; the catch branch leaves a recycled
			// row's visibility as it was.
			holder.smeta.setVisibility(View.VISIBLE);
			ImageLoadUtils.displayImage(context, imgUrl, holder.smeta,
					R.drawable.default_picture);
		} catch (Exception e) {
			e.printStackTrace();
			ImageLoadUtils.displayImage(context, null, holder.smeta, R.drawable.default_picture);
		}
		return convertView;
	}

	/**
	 * Caches the three views per row so getView skips findViewById on recycled rows.
	 */
	static final class HolderView {
		TextView title;
		TextView content;
		ImageView smeta;
	}
}
