/*
 * Supplies grid cells for ImageModel entries, each showing a model name with its count and, when a
 * picture path exists, an image fetched from the server. The adapter works on the very list given
 * to its constructor, so its add and clear methods change the caller's list. onDateChange swaps in
 * a new list and refreshes the grid, while the add and clear methods leave the refresh to the
 * caller. getView reuses recycled cells through a holder that caches their child views.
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
import dzy.sylatec.bean.ImageModel;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页<滤网，空调>型号的适配器
 */
public class FragmentImagesModelMoreAdapter extends QLBaseAdapter<ImageModel, GridView> {
	ArrayList<ImageModel> array = new ArrayList<ImageModel>();
	Context context;
	BitmapUtils bitmapUtil;
	int type;

	public FragmentImagesModelMoreAdapter(Context context, List<ImageModel> list, int type) {
		super(context, list);
		this.context = context;
		// The cast needs an ArrayList; any other List implementation throws ClassCastException
		// here.
		this.array = (ArrayList<ImageModel>) list;
		bitmapUtil = new BitmapUtils(context);
		this.type = type;
	}

	public void onDateChange(ArrayList<ImageModel> list) {
		this.array = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * Null is skipped, and nothing refreshes the grid, so call notifyDataSetChanged after adding.
	 */
	public void addSimpleData(ImageModel info) {

		if (info != null) {
			array.add(info);
		}
	}

	public void addMultiesData(ArrayList<ImageModel> infos) {
		if (infos!=null && infos.size()>0) {
			array.addAll(infos);
		}
	}

	public void cleaar() {
		if (array.size()>0) {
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
		ImageModel model = array.get(position);
		HolderView hv = null;
		if (convertView == null) {
			hv = new HolderView();
			// With no parent passed, the cell's root layout parameters are not taken from the
			// grid.
			convertView = View.inflate(context, R.layout.layout_image_index_item, null);
			hv.img1 = (ImageView) convertView.findViewById(R.id.img_iv);
			hv.title1 = (TextView) convertView.findViewById(R.id.img_title1);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}

		hv.title1.setTextColor(context.getResources().getColor(R.color.news_item_no_read_textcolor));
		// The title is the name followed by the count in brackets, so name "K5" with count 3 gives
		// "K5(3)".
		hv.title1.setText(model.Air_XingHaoMingCheng+"("+model.count+")");
		try {
			// An empty or null path hides the image, and a path is appended straight onto the
			// fixed server prefix.
			if(TextUtils.isEmpty(model.purl)){
				hv.img1.setVisibility(View.GONE);
			}else{
				String img="http://www.vendor.example"+model.purl;
				hv.img1.setVisibility(View.VISIBLE);
				bitmapUtil.display(hv.img1, img);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches a cell's title and image views in the view's tag, so a reused cell skips
	 * findViewById.
	 */
	final static class HolderView {
		TextView title1;
		ImageView img1;
	}
}
