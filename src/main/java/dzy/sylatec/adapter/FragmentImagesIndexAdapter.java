/*
 * Adapts Image items into grid cells, each with a picture sized from the screen width and a name
 * beneath it. The adapter keeps its own array reference to the list also passed to QLBaseAdapter.
 * onDateChange swaps that array and refreshes, while the add and clear methods edit it in place
 * without notifying, so callers must call notifyDataSetChanged afterwards. Screen metrics are read
 * once in the constructor and reused for every cell.
 */
package dzy.sylatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.bean.Image;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.CustomGridView;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentImagesIndexAdapter extends QLBaseAdapter<Image, CustomGridView> {
	ArrayList<Image> array = new ArrayList<Image>();
	Context context;
	int type;
	public DisplayMetrics metrics;

	public FragmentImagesIndexAdapter(Context context, List<Image> list, int type) {
		super(context, list);
		this.context = context;
		// Casts rather than copies, so list must be an ArrayList (otherwise ClassCastException),
		// and add or clear calls here change the caller's list.
		this.array = (ArrayList<Image>) list;
		this.type = type;
		
		// context must be an Activity for this cast; the metrics read here stay fixed for the
		// adapter's life.
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
	}

	public void onDateChange(ArrayList<Image> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * 添加单个数据
	 * 
	 * @param info
	 */
	public void addSimpleData(Image info) {
		// Null items are ignored, and no refresh is triggered.
		if (info != null) {
			array.add(info);
		}
	}

	/**
	 * 给数据集添加内容
	 * 
	 * @param infos
	 */
	public void addMultiesData(ArrayList<Image> infos) {
		if (infos != null && infos.size() > 0) {
			array.addAll(infos);
		}
	}

	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
		}
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Image image = array.get(position);
		HolderView holder = null;

		if (convertView == null) {

			holder = new HolderView();

			convertView = View.inflate(context, R.layout.layout_image_index_item, null);

			holder.img1 = (ImageView)convertView.findViewById(R.id.img_iv);
			holder.title1 = (TextView)convertView.findViewById(R.id.img_title1);

			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) holder.img1.getLayoutParams();
			// The picture is 40% of the screen width with a 4:3 aspect, e.g. a 1080 px screen
			// gives 432 by 324 px.
			lp.width = (int) (metrics.widthPixels*0.4);
			lp.height = (int) (lp.width*0.75);
			holder.img1.setLayoutParams(lp);
			
			LinearLayout.LayoutParams lp_tv = (android.widget.LinearLayout.LayoutParams) holder.title1.getLayoutParams();
			lp_tv.width = (int) (metrics.widthPixels*0.4);
			holder.title1.setLayoutParams(lp_tv);
			
			convertView.setTag(holder);

		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The color is set on every bind, so a recycled cell does not keep a color set elsewhere.
		holder.title1.setTextColor(context.getResources().getColor(
				R.color.news_item_no_read_textcolor));
		holder.title1.setText(image.name);
		// Same "thumb" JSON as the other adapters. On failure the image view shows the default picture.
		try {
			JSONObject jb = new JSONObject(image.picture);
			String url = jb.getString("thumb");
			String imgUrl = "http://www.images.example/data/upload/" + url;
			holder.img1.setVisibility(View.VISIBLE);
			ImageLoadUtils.displayImage(context, imgUrl, holder.img1,
					R.drawable.default_picture);
		} catch (Exception e) {
			e.printStackTrace();
			ImageLoadUtils.displayImage(context, null, holder.img1, R.drawable.default_picture);
		}
		return convertView;
	}

	static final class HolderView {
		ImageView img1;
		TextView title1;
	}
}
