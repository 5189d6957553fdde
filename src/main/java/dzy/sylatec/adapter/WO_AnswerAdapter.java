/*
 * Lists the user's answers in a ListView, showing the author name, question title, creation time
 * and an adoption label for each. The adapter holds the caller's list by reference, so the add and
 * clear helpers change that list directly and do not refresh the view; callers call
 * notifyDataSetChanged after them. getView reuses rows through a HolderView stored in the view's
 * tag.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.sylatec.bean.WO_AnswerBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * wo模块回答内容Adapter
 * 
 */
public class WO_AnswerAdapter extends BaseAdapter {

	ArrayList<WO_AnswerBean> array = new ArrayList<WO_AnswerBean>();
	Context context;

	public WO_AnswerAdapter(Context context, ArrayList<WO_AnswerBean> wo_answerList) {
		this.context = context;
		this.array = wo_answerList;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(WO_AnswerBean info) {
		if (info != null) {
			array.add(info);
		}
	}

	public void addMultiesData(ArrayList<WO_AnswerBean> infos) {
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
		// The id is just the position, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WO_AnswerBean wo_answerBean = array.get(position);
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context, R.layout.wo_lv_item_answer_page, null);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.adopt_opinions = (TextView) convertView.findViewById(R.id.adopt_opinions);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.username.setText(wo_answerBean.getUname());
		holder.title.setText(wo_answerBean.getQtitle());
		holder.date.setText(wo_answerBean.getCreateTime());
		// 判断是否被采纳
		if(wo_answerBean.adopt.equals("0")){
			holder.adopt_opinions.setText("未采纳");
		}else if(wo_answerBean.adopt.equals("1")){
			holder.adopt_opinions.setText("已采纳");
		}
		return convertView;
	}

	final static class HolderView {
		TextView username;
		TextView date;
		TextView title;
		TextView adopt_opinions;
	}

}
