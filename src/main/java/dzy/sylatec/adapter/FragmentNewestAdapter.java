/*
 * Fills news list rows from Newest items: a bracketed source tag before the title, a shortened
 * publish date, an extension label for promoted items, and a thumbnail. The adapter keeps the very
 * list given to its constructor, so its add and clear methods edit the caller's list and leave
 * refreshing to notifyDataSetChanged. onDateChange, by contrast, replaces the list and refreshes
 * at once. Recycled rows come back with their child views already cached in a holder.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.bean.Newest;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作用：列表页的数据适配
 */
public class FragmentNewestAdapter extends QLBaseAdapter<Newest, ListView> {
	ArrayList<Newest> array = new ArrayList<Newest>();
	Context context;
	int type;

	public FragmentNewestAdapter(Context context, List<Newest> list, int type) {
		super(context, list);
		this.context = context;
		// The cast fails with ClassCastException unless the caller passes an ArrayList.
		this.array = (ArrayList<Newest>) list;
		this.type = type;
	}

	public void onDateChange(ArrayList<Newest> list) {
		this.array = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Newest info) {

		if (info != null) {
			array.add(info);
		}
	}

	/**
	 * A null or empty batch is ignored; no refresh is triggered.
	 */
	public void addMultiesData(ArrayList<Newest> infos) {
		if (infos!=null && infos.size()>0) {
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
		Newest news = array.get(position);
		HolderView hv = null;
		if (convertView == null) {
			hv = new HolderView();
			convertView = View.inflate(context, R.layout.layout_news_item, null);
			hv.iv = (ImageView) convertView.findViewById(R.id.iv_img);
			hv.title = (TextView) convertView.findViewById(R.id.tv_title);
			hv.pub_date = (TextView) convertView.findViewById(R.id.tv_pub_date);
			hv.extension = (TextView) convertView.findViewById(R.id.extension);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}

		// Only the exact string "1" shows the label, any other value hides it, and getSpread must
		// not return null.
		if (news.getSpread().equals("1")) {
			hv.extension.setVisibility(View.VISIBLE);
		} else {
			hv.extension.setVisibility(View.GONE);
		}
		hv.title.setTextColor(context.getResources().getColor(R.color.news_item_no_read_textcolor));
		// Attribution "A" and title "B" produce "[A]  B", with two spaces after the bracket.
		hv.title.setText("[" + news.attribution + "]" + "  " + news.post_title);
		// Only the first ten characters are kept, so a 19-character timestamp loses its time part.
		// post_date must hold at least ten characters, because this line is outside the try and a
		// shorter value throws out of getView.
		hv.pub_date.setText(news.post_date.substring(0, 10));
		try {
			// smeta must be a JSON object with a "thumb" string. If it is not, the error is
			// logged and the image view shows the default picture.
			String url = new JSONObject(news.smeta).getString("thumb");
			String img = "http://www.vendor.example/data/upload/" + url;
			hv.iv.setVisibility(View.VISIBLE);
			ImageLoadUtils.displayImage(context, img, hv.iv, R.drawable.default_picture);
		} catch (Exception e) {
			e.printStackTrace();
			ImageLoadUtils.displayImage(context, null, hv.iv, R.drawable.default_picture);
		}
		return convertView;
	}

	/**
	 * Keeps a row's four child views in its tag so recycled rows skip findViewById.
	 */
	final static class HolderView {
		ImageView iv;
		TextView title;
		TextView pub_date;
		TextView extension;
	}
}
