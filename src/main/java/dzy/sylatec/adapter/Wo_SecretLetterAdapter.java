/*
 * Shows private letters in a list, one row per bean, with the bean's two strings in two text
 * views. The item list is public and held by reference, so callers may change it directly and then
 * refresh the list. getItemId returns the position itself.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.sylatec.bean.Wo_SecretLetterBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * 我的私信
 */
public class Wo_SecretLetterAdapter extends BaseAdapter {

	public ArrayList<Wo_SecretLetterBean> secretLetterItems;
	Context context;

	public Wo_SecretLetterAdapter(Context context,
			ArrayList<Wo_SecretLetterBean> secretLetterItems) {
		super();
		this.secretLetterItems = secretLetterItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return secretLetterItems.size();
	}

	@Override
	public Object getItem(int position) {
		return secretLetterItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to recycle; the text views are still looked
		// up on every call, since no holder is kept.
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.wo_lv_item_secretletter, null);
		}
		// One local is reused for both views: textView1 gets getStr1 and textView2 gets getStr2 of
		// the same item.
		TextView tv = (TextView) convertView.findViewById(R.id.textView1);
		tv.setText(secretLetterItems.get(position).getStr1());
		
		tv = (TextView) convertView.findViewById(R.id.textView2);
		tv.setText(secretLetterItems.get(position).getStr2());
		return convertView;
	}
}
