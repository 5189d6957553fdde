/*
 * Lists the user's price-quote requests with their remark, their update time and whether a
 * merchant has replied. The list passed in is shared, not copied, and the add and clear helpers
 * change it without notifying the view. getView inflates a row once and afterwards rebinds the
 * views held in a HolderView tag.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dzy.airhome.bean.Wo_AskPriceBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

/**
 * wo模块求报价单Adapter
 * 
 */
public class Wo_AskPriceAdapter extends BaseAdapter {

	ArrayList<Wo_AskPriceBean> array = new ArrayList<Wo_AskPriceBean>();
	Context context;

	public Wo_AskPriceAdapter(Context context, ArrayList<Wo_AskPriceBean> wo_askprice) {
		this.context = context;
		this.array = wo_askprice;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Wo_AskPriceBean info) {
		if (info != null) {
			array.add(info);
		}
	}

	public void addMultiesData(ArrayList<Wo_AskPriceBean> infos) {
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
		// Ids equal positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Wo_AskPriceBean wo_collectionarticle = array.get(position);
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context, R.layout.wo_lv_item_askprice_page, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.title.setText(wo_collectionarticle.getRemark());
		holder.date.setText(wo_collectionarticle.getUpdateDate());
		//flag==1 表示用户的求报价单已回复  flag==0 表示没有商家回复
		if(wo_collectionarticle.flag.equals("0")){
			holder.reply.setText("暂无回复");
		}else if(wo_collectionarticle.flag.equals("1")){
			holder.reply.setText("已回复");
		}
		return convertView;
	}

	final static class HolderView {
		TextView title;
		TextView date;
		TextView reply;
	}

}
