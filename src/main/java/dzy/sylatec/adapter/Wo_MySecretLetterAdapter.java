/*
 * Backs a list of private-letter notices. It holds the caller's list by reference, and the helper
 * methods append to it or clear it in place. getView recycles rows through a tag holder and builds
 * each row's text from the bean's user name and creation time. None of the helpers calls
 * notifyDataSetChanged, so callers must refresh the list view themselves afterwards.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.sylatec.bean.Wo_MySecretLetterBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * 我的私信列表
 */
public class Wo_MySecretLetterAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so both share one list and
	 * each helper changes the caller's data.
	 */
	ArrayList<Wo_MySecretLetterBean> array = new ArrayList<Wo_MySecretLetterBean>();
	Context context;

	public Wo_MySecretLetterAdapter(Context context,
			ArrayList<Wo_MySecretLetterBean> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Wo_MySecretLetterBean mBean) {
		if (mBean != null) {

			array.add(mBean);
		}

	}

	/**
	 * Null or empty input is ignored; otherwise the items are appended in their given order after
	 * the existing ones.
	 */
	public void addMultiesData(ArrayList<Wo_MySecretLetterBean> infos) {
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

	/**
	 * Keeps the two row TextViews in the recycled view's tag, so findViewById runs only when a row
	 * is first inflated.
	 */
	final static class HolderView {
		TextView comment;
		TextView date;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		Wo_MySecretLetterBean bean = array.get(position);
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context,
					R.layout.wo_lv_item_mysecretletter, null);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();

		}

		// The first line is the sender's name followed by a fixed notice phrase; the second is the
		// creation time, two spaces and a fixed suffix.
		holder.comment.setText(bean.getUname() + "给你发来私信快去看看吧！");
		holder.date.setText(bean.getCreatetime() + "  "+"发布");
		return convertView;
	}

}
