/*
 * Shows a drop-down popup with five fixed energy-efficiency grades and applies the picked one to
 * the shared search parameters. The constructor calls init, which builds and shows the popup, then
 * initupWindowDate fills nenghaoList locally with ids "1" to "5". It sorts the list with
 * MyPinyinComparator and refreshes NengHaoAdapter, which holds the same list object. A tap in
 * onItemClick stores the grade's id and name in bean.currentParameter and starts an AsyncTask that
 * posts bean.getUrl(). Its series and model counts update bean.result, or the previous grade is
 * put back if the reply cannot be parsed.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置查询条件---> 能耗
 *
 */
public class Conditions_NengHao implements AdapterView.OnItemClickListener {
	/**
	 * Set to null by the close button and by the dismiss listener; init dismisses it only when it
	 * is non-null.
	 */
	public PopupWindow popupWindow;
	public ListView lv_2;
	public TextView titlename,close;
	public NengHaoAdapter nenghaoAdapter;
	/**
	 * Shared by reference with nenghaoAdapter; filled and sorted in initupWindowDate.
	 */
	public ArrayList<NengHao> nenghaoList;
	
	public String url = "";
	public ParameterBean bean;
	/**
	 * 汉字转换成拼音的类
	 */
	public CharacterParser characterParser;
	public TextView dialog_brand;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	public MyPinyinComparator pinyinComparator;

	/**
	 * Building an instance shows the popup at once, so bean's context, metrics, rootview and
	 * baseline must be set before this call.
	 */
	public Conditions_NengHao(String url,ParameterBean bean) {
		this.url = url;
		this.bean = bean;

		characterParser = CharacterParser.getInstance();
		// 该类用来对逐一获得的拼音进行排序
		pinyinComparator = new MyPinyinComparator();
		init();
	}
	
	private void init() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		View popupWindow_view = LayoutInflater.from(bean.context).inflate(R.layout.search_upwindow_brand,null);

		lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);
		close = (TextView) popupWindow_view.findViewById(R.id.close);

		nenghaoList = new ArrayList<NengHao>();

		nenghaoAdapter = new NengHaoAdapter(bean.context, nenghaoList);
		lv_2.setAdapter(nenghaoAdapter);
		lv_2.setOnItemClickListener(this);
		popupWindow = new PopupWindow();
		// Width is 80% of the screen and the x offset in showAsDropDown is 20%: 1080 px gives 864
		// wide at offset 216, reaching the right edge.
		popupWindow.setWidth((int) (bean.metrics.widthPixels * 0.8));
		// Takes the root view's current height, which is 0 before the root view has been laid out.
		popupWindow.setHeight(bean.rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// The background drawable, outside-touchable and focusable settings together let outside
		// touches and the back key dismiss the popup.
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

				// Puts bean.onClickListener back on the energy trigger view so that a later tap
				// can open a new popup.
				bean.search_nenghao.setOnClickListener(bean.onClickListener);
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		popupWindow.showAsDropDown(bean.baseline, (int) (bean.metrics.widthPixels * 0.2), 0);
		initupWindowDate();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		// Dismissing runs the dismiss listener first, which clears popupWindow before the request
		// starts.
		popupWindow.dismiss();		
		// The choice is stored before bean.getUrl() is called for the count request. The
		// previous choice is put back if that request fails.
		final String oldnenghao = bean.currentParameter.hnenghao;
		final String oldnenghaoname = bean.currentParameter.hnenghaoname;
		bean.currentParameter.hnenghao = nenghaoList.get(position).id;
		bean.currentParameter.hnenghaoname = nenghaoList.get(position).name;

		// The request runs off the UI thread; onPostExecute runs on the UI thread and updates the
		// labels.
		new AsyncTask<String, Void, String>(){
			boolean praseJSONerror = false;
			String xiliecount;
			String xinghaocount;
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.aircon-app.example/index.php/Aircon/appsearch";
					// A thrown exception leaves result as "", which makes new JSONObject throw, so
					// the previous grade is restored.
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
					// On a parse error both labels keep their previous text, and
					// currentParameter gets the previous choice back.
					if (!praseJSONerror) {
						bean.currentParameter.xiliecount = xiliecount;
						bean.currentParameter.xinghaocount  = xinghaocount;
						// For example, counts "8" and "25" give 共有8个系列，25个型号的空调符合要求。
						bean.result.setText("共有"+bean.currentParameter.xiliecount+"个系列，"+bean.currentParameter.xinghaocount+"个型号的空调符合要求。");
						bean.nenghaoname.setText(bean.currentParameter.hnenghaoname);
					} else {
						bean.currentParameter.hnenghao = oldnenghao;
						bean.currentParameter.hnenghaoname = oldnenghaoname;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			private void praseJSON(String result) {
				try {
					JSONObject jsonarrray = new JSONObject(result);
					// A missing key throws JSONException and counts as a parse error; numeric
					// values come back as strings.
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
	 * Builds the five grades synchronously without a request; each block repeats the same letter
	 * derivation for one grade.
	 */
	private void initupWindowDate() {
		NengHao bean = new NengHao();
		bean.id = "1";
		bean.name="一级";
		String pinyin = characterParser.getSelling("一级");
		// Only the first pinyin character matters: pinyin starting with "s" gives "S", and a first
		// character outside A–Z after upper-casing gives "#".
		String sortString = pinyin.substring(0, 1).toUpperCase();
		if (sortString.matches("[A-Z]")) {
			bean.setSortLetters(sortString.toUpperCase());
		} else {
			bean.setSortLetters("#");
		}
		nenghaoList.add(bean);
		bean = new NengHao();
		bean.id = "2";
		bean.name="二级";
		String pinyin2 = characterParser.getSelling("二级");
		String sortString2 = pinyin2.substring(0, 1).toUpperCase();
		if (sortString2.matches("[A-Z]")) {
			bean.setSortLetters(sortString2.toUpperCase());
		} else {
			bean.setSortLetters("#");
		}
		nenghaoList.add(bean);
		bean = new NengHao();
		bean.id = "3";
		bean.name="三级";
		String pinyin3 = characterParser.getSelling("三级");
		String sortString3 = pinyin3.substring(0, 1).toUpperCase();
		if (sortString3.matches("[A-Z]")) {
			bean.setSortLetters(sortString3.toUpperCase());
		} else {
			bean.setSortLetters("#");
		}
		nenghaoList.add(bean);
		bean = new NengHao();
		bean.id = "4";
		bean.name="四级";
		String pinyin4 = characterParser.getSelling("四级");
		String sortString4 = pinyin4.substring(0, 1).toUpperCase();
		if (sortString4.matches("[A-Z]")) {
			bean.setSortLetters(sortString4.toUpperCase());
		} else {
			bean.setSortLetters("#");
		}
		nenghaoList.add(bean);
		bean = new NengHao();
		bean.id = "5";
		bean.name="五级";
		String pinyin5 = characterParser.getSelling("五级");
		String sortString5 = pinyin5.substring(0, 1).toUpperCase();
		if (sortString5.matches("[A-Z]")) {
			bean.setSortLetters(sortString5.toUpperCase());
		} else {
			bean.setSortLetters("#");
		}
		nenghaoList.add(bean);
		// Collections.sort is stable, so grades whose letters compare equal keep their insertion
		// order by id; sorting before the refresh keeps equal letters next to each other for the
		// headers.
		Collections.sort(nenghaoList, pinyinComparator);
		nenghaoAdapter.notifyDataSetChanged();		
	}

	/**
	 * Holds the list passed in by reference, so sorting nenghaoList in place is seen by the
	 * adapter.
	 */
	public class NengHaoAdapter extends BaseAdapter {
		Context context;
		ArrayList<NengHao> nenghaoList;

		public NengHaoAdapter(Context context, ArrayList<NengHao> nenghaoList) {
			this.context = context;
			this.nenghaoList = nenghaoList;
		}

		@Override
		public int getCount() {
			return nenghaoList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return nenghaoList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses convertView through its HolderView tag. A letter header is shown only on the
		 * first row with that letter: letters E, S, S, S, W show headers on rows 0, 1 and 4.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			NengHao bean = nenghaoList.get(position);
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context,
						R.layout.search_lv_item_brand2, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);

			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(bean.getSortLetters());
			} else {
				holder.catalog.setVisibility(View.GONE);
			}

			holder.title.setText(bean.name);
			return convertView;
		}

		final class HolderView {
			TextView title;
			TextView catalog;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// Returns the character code of the row's sort letter, for example 83 for "S".
			return nenghaoList.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// Linear scan from the top; returns -1 when no row matches, which getView never sees
			// because the row at position always matches its own section.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = nenghaoList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}
	}

	/**
	 * Puts "@" first and "#" last; other letters compare as plain strings, so "E" sorts before
	 * "S".
	 */
	class MyPinyinComparator implements Comparator<NengHao> {

		@Override
		public int compare(NengHao o1, NengHao o2) {
			if (o1.getSortLetters().equals("@")
					|| o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#")
					|| o2.getSortLetters().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}
	}

	/**
	 * sortLetters is a single uppercase letter or "#", as set in initupWindowDate.
	 */
	class NengHao {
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
}
