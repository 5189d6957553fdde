/*
 * Shows brand or series entries in a GridView, each cell holding a thumbnail and a "name(count)"
 * caption. The constructor reads the screen metrics once, and getView uses them to size a cell
 * only when its view is first inflated. Recycled views keep that size and get only new text and a
 * new image. Each thumbnail path comes from the Image's picture JSON and is loaded asynchronously
 * through BitmapUtils.
 */
package dzy.sylatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.bean.Image;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagesBrandToSeriesAdapter extends QLBaseAdapter<Image,GridView> {

	ArrayList<Image> array = new ArrayList<Image>();
	Context context;
	BitmapUtils bitmapUtil;
	int type;
	public DisplayMetrics metrics;

	public ImagesBrandToSeriesAdapter(Context context, List<Image> list, int type) {
		super(context, list);
		this.context = context;
		// The caller's list is kept by reference, not copied, so the add and clear helpers below
		// also change the caller's list.
		array = (ArrayList<Image>) list;
		bitmapUtil = new BitmapUtils(context);
		this.type = type;
		// context is cast to Activity here, so the adapter can only be built from an Activity;
		// widthPixels drives all cell sizing in getView.
		metrics =new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(
				metrics);
	}

	/**
	 * Replaces the backing list and refreshes the grid. addSimpleData, addMultiesData and cleaar
	 * change the list without notifying, so callers must call notifyDataSetChanged after them.
	 */
	public void onDateChange(ArrayList<Image> news) {
		this.array = news;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Image info) {
		if (info != null) {
			array.add(info);
		}
	}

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
		// 获取当前要显示的数据
		final Image image = array.get(position);
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context, R.layout.layout_image_index_item, null);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img_iv);
			holder.title1 = (TextView) convertView.findViewById(R.id.img_title1);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img1.getLayoutParams();
			// A cell is a quarter of the screen wide and its image is 4:3. On a 1080-pixel-wide
			// screen this gives 270 by 202 pixels, with 202.5 truncated.
			lp.width = (int) (metrics.widthPixels * 0.25);
			lp.height = (int) (lp.width * 0.75);
			holder.img1.setLayoutParams(lp);

			LinearLayout.LayoutParams lp_tv = (LinearLayout.LayoutParams) holder.title1.getLayoutParams();
			lp_tv.width=(int) (metrics.widthPixels * 0.25);
			holder.title1.setLayoutParams(lp_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		//设置文本
		holder.title1.setTextColor(context.getResources().getColor(R.color.news_item_no_read_textcolor));
		// An item named "Foo" with count 12 shows as "Foo(12)".
		holder.title1.setText(image.name+"("+image.count+")");
		// picture must be a JSON object with a "thumb" key. A missing key or unparsable JSON
		// throws and hides the image, as does an empty thumb, so a recycled cell does not show the
		// previous item's picture.
		try {
			JSONObject json = new JSONObject(image.picture);
			String str = json.getString("thumb");
			if(TextUtils.isEmpty(str)){
				holder.img1.setVisibility(View.GONE);
			}else{
				String url = "http://www.aircond.example/data/upload/" + str;
				holder.img1.setVisibility(View.VISIBLE);
				bitmapUtil.display(holder.img1, url);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder.img1.setVisibility(View.GONE);
		}

		return convertView;
	}

	final static class HolderView {
		ImageView img1;
		TextView title1;
	}

}
