/*
 * Shows one of my comments per row: its text, the original item as "name：content", and the
 * creation time. Views are looked up once per inflated row and kept in a HolderView tag, so
 * recycled rows skip findViewById.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.bean.Wo_MyCommentBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * 我的评论列表：我的评论内容、评论的原文和时间
 */
public class Wo_MyCommentAdapter extends QLBaseAdapter<Wo_MyCommentBean, ListView> {
	public Wo_MyCommentAdapter(Context context, ArrayList<Wo_MyCommentBean> array) {
		super(context, array);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		Wo_MyCommentBean bean = list.get(position);
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(ct, R.layout.wo_lv_item_mycomment, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.ocontent = (TextView) convertView.findViewById(R.id.ocontent);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.content.setText(bean.content);
		// Joined with a full-width colon; a null name or content appears as the text "null".
		holder.ocontent.setText(bean.oname + "：" + bean.ocontent);
		holder.date.setText(bean.createtime);
		return convertView;
	}

	/**
	 * Caches the three TextViews of one row and is stored as that row view's tag.
	 */
	static final class HolderView {
		TextView content;
		TextView ocontent;
		TextView date;
	}
}
