/*
 * Shows a drop-down popup of cooling-capacity options loaded from the server and applies the one
 * the user picks to the shared search parameters. The constructor calls init, which builds and
 * shows the popup and then starts initupWindowDate. That AsyncTask posts to the fixed base address
 * plus url and fills lengliangList from the "lengliang" JSON array. LengLiangAdapter holds that
 * same list object, so notifyDataSetChanged after parsing is what makes the rows appear. A tap in
 * onItemClick stores the chosen id and name in bean.currentParameter, then sends bean.getUrl() for
 * the series and model counts shown in bean.result.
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
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置查询条件--->制冷量
 */

public class Conditions_LengLiang implements AdapterView.OnItemClickListener {
	/**
	 * Set to null by the close button and by the dismiss listener; init dismisses it only when it
	 * is non-null.
	 */
	public PopupWindow popupWindow;
	public ListView lv_2;
	public TextView titlename,close;
	public LengLiangAdapter lengliangAdapter;
	/**
	 * Shared by reference with lengliangAdapter; rows are appended in the order the server sends
	 * them, each carrying a one-character sort letter.
	 */
	public ArrayList<LengLiang> lengliangList;

	/**
	 * Appended directly to the fixed base address when initupWindowDate sends its request.
	 */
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
	public SideBar sidrbar_brand;
	public FrameLayout shangceng_window;
	/**
	 * Building an instance shows the popup and starts the option request at once, so bean's
	 * context, metrics, rootview and baseline must already be set before this call.
	 */
	public Conditions_LengLiang(String url,ParameterBean bean) {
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

		lengliangList = new ArrayList<LengLiang>();

		lengliangAdapter = new LengLiangAdapter(bean.context, lengliangList);
		lv_2.setAdapter(lengliangAdapter);
		lv_2.setOnItemClickListener(this);
		popupWindow = new PopupWindow();
		// The popup is 80% of the screen width; with the 20% x offset used in showAsDropDown, a
		// 1080 px screen gives width 864 and offset 216, so the popup ends at the right edge.
		popupWindow.setWidth((int) (bean.metrics.widthPixels * 0.8));
		// Takes the root view's current height, which is 0 if the root view has not been laid out
		// yet.
		popupWindow.setHeight(bean.rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// A background drawable is set so that, together with outside-touchable and focusable,
		// touches outside the popup and the back key can dismiss it.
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

				// Puts bean.onClickListener back on the cooling-capacity trigger view so that a
				// later tap can open a new popup.
				bean.search_lengliang.setOnClickListener(bean.onClickListener);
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
		// Dismissing here runs the dismiss listener, which clears popupWindow and restores the
		// trigger's listener before the count request starts.
		popupWindow.dismiss();
		
		// The choice is stored before bean.getUrl() is called for the count request. The
		// previous choice is put back if that request fails.
		final String oldLengliangid = bean.currentParameter.hLengliangid;
		final String oldLengliangname = bean.currentParameter.hLengliangname;
		bean.currentParameter.hLengliangid = lengliangList.get(position).id;
		bean.currentParameter.hLengliangname = lengliangList.get(position).name;
		
		// The request runs off the UI thread; onPostExecute runs on the UI thread, which is why
		// the labels are updated there.
		new AsyncTask<String, Void, String>(){
			boolean praseJSONerror = false;
			String xiliecount;
			String xinghaocount;
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.aircon-app.example/index.php/Aircon/appsearch";
					// If the request throws, result stays "", new JSONObject("") then throws
					// JSONException, and onPostExecute restores the previous choice.
					result = HttpHelper.queryStringForPost(url + params[0]);
				} catch (Exception e) {
					e.printStackTrace();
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
						// For example, counts "12" and "40" give 共有12个系列，40个型号的空调符合要求。
						bean.result.setText("共有"+bean.currentParameter.xiliecount+"个系列，"+bean.currentParameter.xinghaocount+"个型号的空调符合要求。");
						bean.lengliangname.setText(bean.currentParameter.hLengliangname);
					} else {
						bean.currentParameter.hLengliangid = oldLengliangid;
						bean.currentParameter.hLengliangname = oldLengliangname;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			private void praseJSON(String result) {
				try {
					JSONObject jsonarrray = new JSONObject(result);
					// getString throws if either key is missing, which counts as a parse error;
					// numeric values come back in their string form.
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
	 * Runs once per instance; rows are appended to lengliangList, not replaced.
	 */
	private void initupWindowDate() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.aircon-app.example/index.php/Aircon/appsearch";
					// A failed request leaves result as "", so parsing throws JSONException and
					// the list stays empty.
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
					// Runs even after a JSONException, so any rows added before the failure are
					// shown.
					lengliangAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			private void praseJSON(String result) {
				try {
					JSONObject jsonarrray = new JSONObject(result);
					// Each entry needs "id" and "name". A JSONException part way through keeps the
					// rows already added, which are still notified.
					JSONArray myList = new JSONArray(jsonarrray.getString("lengliang"));

					for (int i = 0; i < myList.length(); i++) {
						JSONObject jsonbean = (JSONObject) myList.get(i);
						LengLiang bean = new LengLiang();
						bean.id = jsonbean.getString("id");
						bean.name = jsonbean.getString("name");
						String pinyin = characterParser.getSelling(jsonbean
								.getString("name"));
						// Only the first pinyin character is used: a name whose pinyin starts with
						// "z" gets "Z", while one starting with a digit or symbol fails the [A-Z]
						// test and gets "#". If getSelling returns an empty string, substring
						// throws, and that exception skips notifyDataSetChanged in onPostExecute.
						String sortString = pinyin.substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							bean.setSortLetters(sortString.toUpperCase());
						} else {
							bean.setSortLetters("#");
						}
						lengliangList.add(bean);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute(url);
	}

	/**
	 * Reads the list passed in by reference, so changes to lengliangList show up after
	 * notifyDataSetChanged.
	 */
	public class LengLiangAdapter extends BaseAdapter {
		Context context;
		ArrayList<LengLiang> list;

		public LengLiangAdapter(Context context, ArrayList<LengLiang> lengliangList) {
			this.context = context;
			this.list = lengliangList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses convertView and its HolderView tag. A letter header is shown only on the first
		 * row carrying that letter: letters A, A, B show headers on rows 0 and 2.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			LengLiang bean = list.get(position);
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
			// Returns the character code of the row's sort letter, for example 65 for "A".
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// Linear scan from the top; it returns -1 when no row matches, but getView never gets
			// -1 because the row at position itself matches its own section.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}
	}

	/**
	 * "@" sorts before everything and "#" after everything; any other letters compare as plain
	 * strings.
	 */
	class MyPinyinComparator implements Comparator<LengLiang> {

		@Override
		public int compare(LengLiang o1, LengLiang o2) {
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
	class LengLiang {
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
