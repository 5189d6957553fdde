/*
 * Lists the user's own questions, each row showing the title, the creation time and a combined
 * answer and click count. Items come from the caller's list held by reference. addSimpleData and
 * addMultiesData ignore null or empty input, cleaar empties the list, and none of them refresh the
 * view. Row views are inflated once and then reused through a HolderView kept in the view tag.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.sylatec.bean.WO_QuestionBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * wo模块提问Adapter
 * 
 */
public class WO_QuestionAdapter extends BaseAdapter {

	ArrayList<WO_QuestionBean> array = new ArrayList<WO_QuestionBean>();
	Context context;

	public WO_QuestionAdapter(Context context, ArrayList<WO_QuestionBean> wo_questionList) {
		this.context = context;
		this.array = wo_questionList;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(WO_QuestionBean info) {
		if (info != null) {
			array.add(info);
		}
	}

	public void addMultiesData(ArrayList<WO_QuestionBean> infos) {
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
		final WO_QuestionBean wo_questionBean = array.get(position);
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			// The findViewById lookups run only when a new row is inflated; recycled rows take
			// their views from the tag instead.
			convertView = View.inflate(context, R.layout.wo_lv_item_question_page, null);
			holder.myquestion = (TextView) convertView.findViewById(R.id.myquestion);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.answer_click = (TextView) convertView.findViewById(R.id.answer_click);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.myquestion.setText(wo_questionBean.getQtitle());
		holder.date.setText(wo_questionBean.getCreateTime());
		// A question with 3 replies and 120 clicks reads "3回答/120点击".
		holder.answer_click.setText(wo_questionBean.getReplyNum() + "回答/" + wo_questionBean.getClick_count() + "点击");
		return convertView;
	}

	final static class HolderView {
		TextView myquestion;
		TextView date;
		TextView answer_click;
	}

}
