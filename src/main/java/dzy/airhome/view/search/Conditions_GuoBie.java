/*
 * Shows a popup list of countries of origin, taken from the JBCS_GuoBie field of a server reply,
 * sorted by pinyin initial with letter headers. The constructor builds and shows the popup, then
 * starts the download that fills guobieList, which guobieAdapter also reads. A tap on a row always
 * closes the popup, stores the country in bean.currentParameter.hguobie and hguobiename, and
 * requests new series and model counts for the search. If that reply cannot be parsed, the
 * previous values come back. Closing the popup hands bean.search_guobie back to
 * bean.onClickListener.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conditions_GuoBie implements AdapterView.OnItemClickListener{
	public PopupWindow popupWindow;
	public ListView lv_2;
	public TextView close,titlename;
	public TextView dialog_brand;
	/**
	 * Query suffix for the country list request.
	 */
	public String url="";
	public GuoBieAdapter guobieAdapter;
	/**
	 * Shared with guobieAdapter as the same instance; parsing appends to it and the adapter is
	 * then notified.
	 */
	public ArrayList<GuoBie> guobieList;
	public ParameterBean bean;
	public  CharacterParser characterParser;
	public MyPinyinComparator pinyinComparator;
	/**
	 * Comparator and parser are created before init because the load started there uses them once
	 * the reply arrives.
	 */
	public Conditions_GuoBie(String url,ParameterBean bean){
		this.url=url;
		this.bean=bean;
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new MyPinyinComparator();
		init();
	}
	private void init(){
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		View popupWindow_view = LayoutInflater.from(bean.context).inflate(R.layout.search_upwindow_brand, null);
		lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);
		close=(TextView) popupWindow_view.findViewById(R.id.close);
		guobieList= new ArrayList<GuoBie>();
		guobieAdapter= new GuoBieAdapter(bean.context, guobieList);
		lv_2.setAdapter(guobieAdapter);
		lv_2.setOnItemClickListener(this);
		popupWindow = new PopupWindow();
		// 80% width plus a 20% x offset; at 720 px wide that is 576 px placed 144 px right of the
		// anchor.
		popupWindow.setWidth((int) (bean.metrics.widthPixels*0.8));
		popupWindow.setHeight(bean.rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupWindow_view);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Errors from the repeated dismiss are logged, so the listener below is still
				// restored.
				try {
					popupWindow.dismiss();
					popupWindow=null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				bean.search_guobie.setOnClickListener(bean.onClickListener);
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				popupWindow=null;
			}
		});
		// Shown before data arrives; rows appear once the load task finishes.
		popupWindow.showAsDropDown(bean.baseline, (int) (bean.metrics.widthPixels*0.2), 0);
		initupWindowDate();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the brand popup, every tap goes straight to the count update, with no flag check.
		popupWindow.dismiss();
		// Captured as finals so onPostExecute can restore them.
		final String oldguobie=bean.currentParameter.hguobie;
		final String oldguobiename=bean.currentParameter.hguobiename;
		bean.currentParameter.hguobie=guobieList.get(position).id;
		bean.currentParameter.hguobiename=guobieList.get(position).name;
		new AsyncTask<String, Void,String>() {
			String xiliecount,xinghaocount;
			boolean praseJSONerror = false;
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.vendor.example/index.php/Aircon/appsearch";
					url += params[0];
					// On any exception result stays "", and praseJSON then flags an error.
					result=HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
				}
				return result;
			}
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					// Only a fully parsed reply updates the counts, the summary text and the
					// country label.
					if (!praseJSONerror) {
						bean.currentParameter.xiliecount=xiliecount;
						bean.currentParameter.xinghaocount=xinghaocount;
						bean.result.setText("共有"+bean.currentParameter.xiliecount+"个系列，"+bean.currentParameter.xinghaocount+"个型号的空调符合要求。");
						bean.guobiename.setText(bean.currentParameter.hguobiename);
					} else {
						// A failed parse returns both fields to the values held before the tap.
						bean.currentParameter.hguobie=oldguobie;
						bean.currentParameter.hguobiename=oldguobiename;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
			private void praseJSON(String result) {
				JSONObject jsonarrray;
				try {
					jsonarrray = new JSONObject(result);
					xiliecount=jsonarrray.getString("xiliecount");
					xinghaocount=jsonarrray.getString("xinghaocount");
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		}.execute(bean.getUrl());
	}
	
	private void initupWindowDate() {
		new AsyncTask<String, Void,String>() {
			boolean praseJSONerror = false;
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.vendor.example/index.php/Aircon/appsearch";
					url += params[0];
					result=HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
				}
				return result;
			}
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Parse errors are handled inside praseJSON, so the adapter is notified even after
				// a failed load.
				praseJSON(result);
				guobieAdapter.notifyDataSetChanged();
			}
			private void praseJSON(String result) {
				JSONObject jsonarrray;
				try {
					jsonarrray = new JSONObject(result);
					JSONArray myList = new JSONArray(jsonarrray.getString("guobie"));
					for (int i = 0; i < myList.length(); i++) {
						JSONObject jsonbean=(JSONObject) myList.get(i);
						GuoBie bean= new GuoBie();
						// Only the country name is read; it serves as both the row label and the
						// pinyin source.
						bean.name=jsonbean.getString("JBCS_GuoBie");
						String pinyin=characterParser.getSelling(jsonbean.getString("JBCS_GuoBie"));
						// The first pinyin letter, uppercased, is the group key; a name whose
						// pinyin starts with "f" goes under "F", and anything not A–Z under "#".
						String sortString = pinyin.substring(0, 1).toUpperCase();
						if(sortString.matches("[A-Z]")){
							bean.setSortLetters(sortString.toUpperCase());
						}else{
							bean.setSortLetters("#");
						}
						guobieList.add(bean);
					}
					// The sort runs after the whole array is read; an exception mid-loop skips it
					// and leaves partial entries unsorted.
					Collections.sort(guobieList, pinyinComparator);
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		}.execute(url);
	}
	
	class GuoBie{
		String id,name;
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
		public String sortLetters;
	}

	/**
	 * Adapter drawing one row per country, with a header on the first row of each initial letter.
	 */
	public class GuoBieAdapter extends BaseAdapter {
		Context context;
		ArrayList<GuoBie> guobieList;
		public GuoBieAdapter(Context context,ArrayList<GuoBie> guobieList) {
			this.context=context;
			this.guobieList=guobieList;
		}
		public int getCount() {
			return guobieList.size();
		}
		public Object getItem(int position) {
			return guobieList.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public int getSectionForPosition(int position) {
			// The key's first char as an int, e.g. "F" gives 70.
			return guobieList.get(position).getSortLetters().charAt(0);
		}
		public int getPositionForSection(int section) {
			// Returns the first row whose initial equals section, or -1 if none matches.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = guobieList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			GuoBie bean = guobieList.get(position);
			// Inflates and caches the views only for a fresh row; recycled rows reuse the cached
			// holder.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.search_lv_item_brand2, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			int section = getSectionForPosition(position);
			// A header shows only where the row is the first of its letter; with keys B, F, F it
			// shows at rows 0 and 1.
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
	}
	/**
	 * Sorts keys alphabetically, keeping "#" last and "@" first; equal keys compare as 0, so the
	 * stable sort keeps server order within a letter.
	 */
	class MyPinyinComparator implements Comparator<GuoBie> {
		public int compare(GuoBie o1, GuoBie o2) {
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			} else if (o1.getSortLetters().equals("@")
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
}
