/*
 * Fills a drop-down with each UserInfo's user name, one row per user.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.bean.UserInfo;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * 收件人下拉列表：每行一个好友的名字
 */
public class CustomSpinnerAdapter extends QLBaseAdapter<UserInfo, ListView> {
	public CustomSpinnerAdapter(Context context, ArrayList<UserInfo> array) {
		super(context, array);
	}

	/**
	 * The row layout's root must be a TextView, because the view is cast directly. A recycled row
	 * is reused, and only its text is replaced.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(ct, R.layout.myspinner_item, null);
		((TextView) convertView).setText(list.get(position).getUserName());
		return convertView;
	}
}
