/*
 * Fragment that fills a ListView with five fixed strings through a small adapter. initView
 * inflates the layout and lets xUtils inject lv, which initData relies on when it casts this.ct to
 * Wo_AirCompare and builds the list. Item clicks are routed by the @OnItemClick annotation to a
 * handler that does nothing.
 */
package dzy.airhome.view.wo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import dzy.airhome.base.BaseFragment;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.main.R;

import java.util.ArrayList;
import java.util.List;

public class Wo_AirCompareMenu extends BaseFragment{
	private Wo_AirCompare act;
	@ViewInject(R.id.lv)
	private ListView lv;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wo_layout_aircompare_menu, null);
		// Fills the @ViewInject field lv and binds the @OnItemClick handler, so it must happen
		// before initMenu uses lv.
		ViewUtils.inject(this, view); // 注入view和事件
		return view;
	}

	@Override
	protected void processClick(View v) {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The cast throws ClassCastException if this.ct is not a Wo_AirCompare.
		act = (Wo_AirCompare) this.ct;
		this.initMenu();
	}

	public void initMenu() {
		ArrayList<String> ll = new ArrayList<>();
		ll.add("qqqqqqqqq");
		ll.add("wwwwwwwww");
		ll.add("eeeeeeeee");
		ll.add("rrrrrrrrrr");
		ll.add("tttttttttt");
		// A new adapter is built on each call, replacing any earlier one.
		MenuAdapter madapter = new MenuAdapter(act, ll);
		lv.setAdapter(madapter);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@OnItemClick(R.id.lv)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	class MenuAdapter extends QLBaseAdapter<String, ListView> {

		public MenuAdapter(Context context, List<String> list) {
			super(context, list);
		}

		public void reSetData() {
			// Invalidates the whole data set, making the list rebuild its rows.
			notifyDataSetInvalidated();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only once; a recycled convertView gets this position's text.
			if (convertView == null) {
				convertView = View.inflate(ct, R.layout.layout_item_menu, null);
				// Each time a new row is inflated, this invalidates the data set.
				reSetData();
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.tv_menu_item);
			tv.setText(list.get(position));

			return convertView;
		}

	}
}
