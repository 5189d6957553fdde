/*
 * Shows a popup list of entries from the appsearch endpoint and applies the picked one to the
 * search by re-querying the match counts. The constructor saves the request suffix and the shared
 * ParameterBean and runs init, which inflates the list, shows the popup below bean.baseline and
 * calls initupWindowDate to post url, parse the "leixing" array, assign sort letters and sort. A
 * tap writes the chosen id and name into bean.currentParameter, posts bean.getUrl(), and on a
 * valid reply sets the counts, result text and leixingname label, otherwise restoring the old
 * values. leixingList is the one list the adapter and parser share.
 */
package dzy.airhome.view.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 查询条件界面的类型部分
 */

public class Conditions_LeiXing implements AdapterView.OnItemClickListener {

	public TextView titlename;
	public SideBar sidrbar_brand;
	public TextView dialog_brand;
	public TextView close;
	public FrameLayout shangceng_window;
	public String url = "";
	public ListView lv_2;
	public PopupWindow popupWindow;
	/**
	 * Shared with leixingAdapter; filled in the background task's onPostExecute, followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<LeiXing> leixingList;
	public LeiXingAdapter leixingAdapter;
	public CharacterParser characterParser;
	public MyPinyinComparator pinyinComparator;
	public ParameterBean bean;

	/**
	 * url is the suffix for the initial list request; bean must already carry context, metrics,
	 * rootview and baseline, since init uses them to show the popup straight away.
	 */
	public Conditions_LeiXing(String url, ParameterBean bean) {
		this.url = url;
		this.bean = bean;
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new MyPinyinComparator();
		init();
	}

	private void init() {
		// From the constructor this is always null; it only acts if init is reached again.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		LayoutInflater lf = LayoutInflater.from(bean.context);
		View popupWindow_view = lf.inflate(R.layout.search_upwindow_brand,
				null);
		lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);
		close = (TextView) popupWindow_view.findViewById(R.id.close);
		leixingList = new ArrayList<LeiXing>();
		leixingAdapter = new LeiXingAdapter(bean.context, leixingList);
		lv_2.setAdapter(leixingAdapter);
		lv_2.setOnItemClickListener(this);
		popupWindow = new PopupWindow();
		// Width is 80% of the screen and the x offset when shown is 20%, e.g. 576px wide at offset
		// 144px on a 720px screen.
		popupWindow.setWidth((int) (bean.metrics.widthPixels * 0.8));
		// Matches the root view's current height, which is 0 if that view has not been laid out
		// yet.
		popupWindow.setHeight(bean.rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// The background drawable lets outside taps and the back key close the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupWindow_view);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				try {
					popupWindow.dismiss();
					popupWindow = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Whatever closes the popup, bean.onClickListener is put back on bean.search_type
				// here.
				bean.search_type.setOnClickListener(bean.onClickListener);
			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This dismiss runs the dismiss listener, restoring the search_type listener.
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		popupWindow.showAsDropDown(bean.baseline,
				(int) (bean.metrics.widthPixels * 0.2), 0);
		// Fetching starts after the popup is shown, so the list appears empty until the reply is
		// parsed.
		initupWindowDate();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Dismissing runs the dismiss listener before the count request is sent.
		popupWindow.dismiss();
		// Old id and name are kept for rollback; the new ones are set before bean.getUrl() builds
		// the request suffix.
		final String oldId = bean.currentParameter.hleixingid;
		final String oldName = bean.currentParameter.hleixingname;
		bean.currentParameter.hleixingid = leixingList.get(position).id;
		bean.currentParameter.hleixingname = leixingList
				.get(position).name;
		new AsyncTask<String, Void, String>() {

			boolean praseJSONerror = false;
			String xiliecount;
			String xinghaocount;

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://api.vendor.example/index.php/Aircon/appsearch";
					// Exceptions are swallowed and "" is returned, which new JSONObject rejects
					// with JSONException, so a failed request ends as a parse failure.
					result = HttpHelper.queryStringForPost(url + params[0]);
				} catch (Exception e) {

				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					// Unlike the category picker, no view visibility changes here; only counts,
					// result text and the label are updated.
					if (false == praseJSONerror) {
						bean.currentParameter.xiliecount = xiliecount;
						bean.currentParameter.xinghaocount = xinghaocount;
						// E.g. counts "3" and "9" yield 共有3个系列，9个型号的空调符合要求。
						bean.result.setText("共有"
								+ bean.currentParameter.xiliecount
								+ "个系列，"
								+ bean.currentParameter.xinghaocount
								+ "个型号的空调符合要求。");
						bean.leixingname
								.setText(bean.currentParameter.hleixingname);
					} else {
						// On a bad reply the previous id and name return and the screen is left
						// unchanged.
						bean.currentParameter.hleixingid = oldId;
						bean.currentParameter.hleixingname = oldName;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void praseJSON(String result) {
				try {
					JSONObject jsonarrray = new JSONObject(result);// 最外层
					// A missing "xiliecount" or "xinghaocount" key throws JSONException and sets
					// the error flag.
					xiliecount = jsonarrray.getString("xiliecount");
					xinghaocount = jsonarrray.getString("xinghaocount");
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					e.printStackTrace();
				}
			}

		}.execute(bean.getUrl());
	}

	/**
	 * Posts this.url, parses "leixing" into leixingList, sorts it and notifies the adapter; called
	 * once from init.
	 */
	private void initupWindowDate() {
		new AsyncTask<String, Void, String>() {

			boolean praseJSONerror = false;

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://api.vendor.example/index.php/Aircon/appsearch";
					result = HttpHelper.queryStringForPost(url + params[0]);
				} catch (Exception e) {

				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					if (false == praseJSONerror) {
						leixingAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void praseJSON(String result) {
				try {
					JSONObject jsonarrray = new JSONObject(result);// 最外层
					JSONArray myList = new JSONArray(
							jsonarrray.getString("leixing"));

					for (int i = 0; i < myList.length(); i++) {
						JSONObject jsonbean = (JSONObject) myList.get(i);
						LeiXing bean = new LeiXing();
						bean.setId(jsonbean.getString("id"));
						bean.setName(jsonbean.getString("name"));
						String pinyin = characterParser.getSelling(jsonbean
								.getString("name"));
						// Sort letter is the upper-cased first character of getSelling's result if
						// it is A–Z, else "#", e.g. "f…" gives "F" and "(…" gives "#"; an empty
						// result throws from substring and is caught only in onPostExecute.
						String sortString = pinyin.substring(0, 1)
								.toUpperCase();
						if (sortString.matches("[A-Z]")) {
							bean.setSortLetters(sortString.toUpperCase());
						} else {
							bean.setSortLetters("#");
						}
						leixingList.add(bean);
					}
					// Sorting groups equal letters so each group's first row carries the header in
					// getView.
					Collections.sort(leixingList, pinyinComparator);
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		}.execute(url);

	}

	/**
	 * One entry: id goes to hleixingid, name is shown and stored as hleixingname, sortLetters
	 * holds A–Z or "#".
	 */
	class LeiXing {
		String id;
		String name;
		public String sortLetters; // 显示数据拼音的首字母

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}

	/**
	 * Adapter over the list the parser fills; positions double as item ids.
	 */
	public class LeiXingAdapter extends BaseAdapter {
		Context context;
		ArrayList<LeiXing> leixingList;

		public LeiXingAdapter(Context context, ArrayList<LeiXing> leixingList) {
			this.context = context;
			this.leixingList = leixingList;
		}

		@Override
		public int getCount() {
			return leixingList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return leixingList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * E.g. sort letter "F" gives 70.
		 */
		public int getSectionForPosition(int position) { // 根据ListView的当前位置获取分类的首字母的Char
															// ascii值
			return leixingList.get(position).getSortLetters().charAt(0);
		}

		/**
		 * Returns the first row whose letter matches, or -1; stored letters are already
		 * upper-case.
		 */
		public int getPositionForSection(int section) { // 根据分类的首字母的Char
														// ascii值获取其第一次出现该首字母的位置
			for (int i = 0; i < getCount(); i++) {
				String sortStr = leixingList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			HolderView holder = null;
			LeiXing bean = leixingList.get(position);
			// Rows are inflated once and their TextViews cached in a HolderView tag for reuse.
			if (arg1 == null) {
				holder = new HolderView();
				arg1 = View.inflate(context, R.layout.search_lv_item_brand2,
						null);
				holder.title = (TextView) arg1.findViewById(R.id.title);
				holder.catalog = (TextView) arg1.findViewById(R.id.catalog);
				arg1.setTag(holder);
			} else {
				holder = (HolderView) arg1.getTag();
			}
			// 根据position获取首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置 则认为是第一次出现
			if (position == getPositionForSection(section)) {
				// With letters A, F, F, rows 0 and 1 show headers and row 2 does not.
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(bean.getSortLetters());
			} else {
				holder.catalog.setVisibility(View.GONE);
			}
			holder.title.setText(bean.name);
			return arg1;
		}

		final class HolderView {
			TextView title;
			TextView catalog;
		}

	}

	/**
	 * "@" always sorts first and "#" always last; other letters compare as strings, giving A–Z
	 * order with "#" entries at the end.
	 */
	class MyPinyinComparator implements Comparator<LeiXing> {

		@Override
		public int compare(LeiXing o1, LeiXing o2) // 根据这个函数进行排序操作
		{
			// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			}
			// E.g. "F" vs "#" returns -1 because o2 is "#"; "#" vs "F" falls to the next branch
			// and returns 1.
			if (o1.getSortLetters().equals("@")
					|| o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#")
					|| o2.getSortLetters().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters()); // 根据String的大小关系给listView排序
			}

		}
	}

}
