/*
 * Shows system notices in a list, one row per bean with its title and creation time. The list is
 * public and held by reference, so callers can change it in place before refreshing the view.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.sylatec.bean.Wo_Sys_NoticeBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class Wo_Sys_NoticeAdapter extends BaseAdapter {

	public ArrayList<Wo_Sys_NoticeBean> sys_noticeItems;
	Context context;
	
	public Wo_Sys_NoticeAdapter(Context context,
			ArrayList<Wo_Sys_NoticeBean> sys_noticeItems) {
		super();
		this.sys_noticeItems = sys_noticeItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return sys_noticeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return sys_noticeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their layout and old text, so each field must be set below on every
		// call, not only after inflation.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.wo_lv_item_sys_notice, null);
		}
		// textView1 shows the title and textView2 the creation time, both read from the item at
		// this position.
		TextView tv = (TextView) convertView.findViewById(R.id.textView1);
		tv.setText(sys_noticeItems.get(position).getTitle());
		
		tv = (TextView) convertView.findViewById(R.id.textView2);
		tv.setText(sys_noticeItems.get(position).getCreatetime());
		return convertView;
	}

}
