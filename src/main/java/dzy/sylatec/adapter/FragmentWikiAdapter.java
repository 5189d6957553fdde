/*
 * Supplies rows for a wiki index list, each showing a post title and a thumbnail whose path is
 * read from JSON in the item's smeta. The adapter works on the caller's own list, so its add and
 * clear methods change that list. Those methods leave the redraw to notifyDataSetChanged, while
 * onDateChange replaces the list and redraws. Row views are recycled through a holder stored in
 * each view's tag. The constructor also records the screen's display metrics in a public field.
 */
package dzy.sylatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.bean.Wiki;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：百科首页的数据适配
 */
public class FragmentWikiAdapter extends QLBaseAdapter<Wiki, ListView> {
	ArrayList<Wiki> array = new ArrayList<Wiki>();
	Context context;
	BitmapUtils bitmapUtil;
	int type;
	/**
	 * Filled in the constructor with the metrics of the window's default display.
	 */
	public DisplayMetrics metrics;

	public FragmentWikiAdapter(Context context, List<Wiki> list, int type) {
		super(context, list);
		this.context = context;
		// The list must be an ArrayList, or this cast throws ClassCastException.
		this.array = (ArrayList<Wiki>) list;
		bitmapUtil = new BitmapUtils(context);
		this.type = type;

		// The context must be an Activity, because the cast on the next line throws
		// ClassCastException for any other Context.
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public void onDateChange(ArrayList<Wiki> list) {
		this.array = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Wiki info) {

		if (info != null) {
			array.add(info);
		}
	}

	/**
	 * Null or empty input is ignored, and the list is not refreshed.
	 */
	public void addMultiesData(ArrayList<Wiki> infos) {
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
		Wiki wiki = array.get(position);
		HolderView hv = null;
		if (convertView == null) {
			hv = new HolderView();
			// Inflated without a parent, so the root's layout parameters are not applied from the
			// list.
			convertView = View.inflate(context, R.layout.layout_wiki_index_item, null);
			hv.iv = (ImageView) convertView.findViewById(R.id.wiki_index_iv1);
			hv.content = (TextView) convertView.findViewById(R.id.wiki_content1);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}

		hv.content.setTextColor(context.getResources().getColor(R.color.news_item_no_read_textcolor));
		hv.content.setText(wiki.getPost_title());
		try {
			// smeta must be a JSON object with a "thumb" string. A bad value is logged, and
			// the image view shows the default picture.
			String url = new JSONObject(wiki.getSmeta()).getString("thumb");
			String img = "http://www.vendor.example/data/upload/" + url;
			hv.iv.setVisibility(View.VISIBLE);
			ImageLoadUtils.displayImage(context, img, hv.iv, R.drawable.default_picture);
		} catch (JSONException e) {
			e.printStackTrace();
			ImageLoadUtils.displayImage(context, null, hv.iv, R.drawable.default_picture);
		}
		return convertView;
	}

	/**
	 * Caches a row's title and image views so recycled rows avoid repeated lookups.
	 */
	final static class HolderView {
		TextView content;
		ImageView iv;
	}
}
