package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.sylatec.bean.UserInfo;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * 收件人下拉列表：每行一个好友的名字
 */
public class CustomSpinnerAdapter extends BaseAdapter {
	ArrayList<UserInfo> array;
	Context context;

	public CustomSpinnerAdapter(Context context, ArrayList<UserInfo> array) {
		this.context = context;
		this.array = array;
	}

	public int getCount() {
		return array.size();
	}

	public Object getItem(int position) {
		return array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(context, R.layout.myspinner_item, null);
		((TextView) convertView).setText(array.get(position).getUserName());
		return convertView;
	}
}
