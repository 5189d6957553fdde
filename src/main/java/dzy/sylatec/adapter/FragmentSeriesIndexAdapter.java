/*
 * Supplies grid cells for Image entries, showing each entry's name and a thumbnail whose path
 * comes from JSON in its picture field. The adapter keeps the caller's list object, so its add and
 * clear methods change that list. They do not refresh the grid, whereas onDateChange replaces the
 * list and refreshes. Cells are recycled, with their title and image views cached in a holder kept
 * as the view's tag.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.bean.Image;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：列表页的数据适配
 */
public class FragmentSeriesIndexAdapter extends QLBaseAdapter<Image, GridView> {
	ArrayList<Image> array = new ArrayList<Image>();
	Context context;
	BitmapUtils bitmapUtil;
	int type;

	public FragmentSeriesIndexAdapter(Context context, List<Image> list, int type) {
		super(context, list);
		this.context = context;
		// Passing anything but an ArrayList throws ClassCastException here.
		this.array = (ArrayList<Image>) list;
		bitmapUtil = new BitmapUtils(context);
		this.type = type;
	}

	public void onDateChange(ArrayList<Image> list) {
		this.array = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * Null entries are ignored; follow with notifyDataSetChanged to show the new cell.
	 */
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
		Image image = array.get(position);
		HolderView hv = null;
		if (convertView == null) {
			hv = new HolderView();
			// Inflating with a null parent means the cell root's layout parameters are not taken
			// from the grid.
			convertView = View.inflate(context, R.layout.layout_image_index_item, null);
			hv.img1 = (ImageView) convertView.findViewById(R.id.img_iv);
			hv.title1 = (TextView) convertView.findViewById(R.id.img_title1);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}

		hv.title1.setTextColor(context.getResources().getColor(R.color.news_item_no_read_textcolor));
		hv.title1.setText(image.name);
		try {
			// picture must hold a JSON object with a "thumb" key. If parsing fails or the key is
			// missing, the JSONException is only logged and the image view keeps its current
			// state.
			JSONObject jsObject = new JSONObject(image.picture);
			String url = jsObject.getString("thumb");
			// An empty thumb hides the image; a non-empty one is joined to the fixed upload prefix
			// and shown by BitmapUtils.
			if (TextUtils.isEmpty(url)) {
				hv.img1.setVisibility(View.GONE);
			} else {
				String img = "http://www.vendor.example/data/upload/" + url;
				hv.img1.setVisibility(View.VISIBLE);
				bitmapUtil.display(hv.img1, img);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Keeps a cell's title and image views for reuse on recycling.
	 */
	final static class HolderView {
		TextView title1;
		ImageView img1;
	}
}
