/*
 * Shows a popup list of air-conditioner brands loaded from the server, sorted by the pinyin
 * initial of each name and grouped under letter headers, and lets the user pick one as a search
 * condition. The constructor opens the popup at once and starts the list download, which fills the
 * list that the adapter shares and then refreshes it. When a brand is picked, the choice is
 * written into bean.currentParameter, and a second request fetches the series and model counts for
 * the search. If that reply cannot be parsed, the previous brand is put back. Closing the popup
 * hands bean.search_brand back to bean.onClickListener.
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

public class Conditions_Brand implements AdapterView.OnItemClickListener{
	public PopupWindow popupWindow;
	public ListView lv_2;
	public TextView close,titlename;
	public TextView dialog_brand;
	/**
	 * Query suffix appended to the search endpoint when the brand list is fetched.
	 */
	public String url="";
	public PingPaiAdapter pingpaiAdapter;
	/**
	 * The same list object is handed to pingpaiAdapter, so filling it and calling
	 * notifyDataSetChanged is all the view needs.
	 */
	public ArrayList<PinPai> pingpaiList;
	public ParameterBean bean;
	public  CharacterParser characterParser;
	public MyPinyinComparator pinyinComparator;
	/**
	 * The parser and comparator are set before init, because the load that init starts uses both
	 * when its reply arrives.
	 */
	public Conditions_Brand(String url,ParameterBean bean){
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
		pingpaiList= new ArrayList<PinPai>();
		pingpaiAdapter= new PingPaiAdapter(bean.context, pingpaiList);
		lv_2.setAdapter(pingpaiAdapter);
		lv_2.setOnItemClickListener(this);
		popupWindow = new PopupWindow();
		// Width is 80% of the screen and the x offset is the other 20%; on a 1080 px screen that
		// gives 864 px shifted 216 px, so it reaches x 1080 when the anchor starts at 0.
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
				// Dropping the reference marks the popup as closed; the close button and a picked
				// row both end up here through dismiss.
				popupWindow=null;
				bean.search_brand.setOnClickListener(bean.onClickListener);
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				popupWindow=null;
			}
		});
		// The popup appears empty and fills in when initupWindowDate's task completes.
		popupWindow.showAsDropDown(bean.baseline, (int) (bean.metrics.widthPixels*0.2), 0);
		initupWindowDate();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no flag a tap does nothing; "result" goes to doResult_2 and any other value goes to
		// doResult_1.
		if (bean.flag!=null) {
			if(bean.flag.equals("result")){
				doResult_2(position);
			}else{
				doResult_1(position);
			}
		}
	}
	private void doResult_1(int position) {
		popupWindow.dismiss();
		// Kept final so the async callback can restore them if the count request fails.
		final String oldbrandid=bean.currentParameter.brandid;
		final String oldbrandname=bean.currentParameter.brandname;
		bean.currentParameter.brandid=pingpaiList.get(position).id;
		bean.currentParameter.brandname=pingpaiList.get(position).name;
		new AsyncTask<String, Void,String>() {
			String xiliecount,xinghaocount;
			boolean praseJSONerror = false;
			protected String doInBackground(String... params) {
				// Any network exception is swallowed and leaves "", which then fails JSON parsing
				// and takes the rollback branch.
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
				try {
					praseJSON(result);
					if (!praseJSONerror) {
						bean.currentParameter.xiliecount=xiliecount;
						bean.currentParameter.xinghaocount=xinghaocount;
						// Counts are stored and shown only after both fields parsed, so the
						// displayed text never mixes old and new numbers.
						bean.result.setText("共有"+bean.currentParameter.xiliecount+"个系列，"+bean.currentParameter.xinghaocount+"个型号的空调符合要求。");
						bean.brandname.setText(bean.currentParameter.brandname);
					} else {
						// Parse failure, including the empty reply from a failed request, undoes
						// the tentative brand choice.
						bean.currentParameter.brandid=oldbrandid;
						bean.currentParameter.brandname=oldbrandname;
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
	private void doResult_2(int position) {
	}
	private void initupWindowDate() {
		new AsyncTask<String, Void,String>() {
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
				try {
					praseJSON(result);
					// Runs even when the reply held no brands, so the list then simply stays
					// empty.
					pingpaiAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
			private void praseJSON(String result) {
				JSONObject jsonarrray;
				try {
					jsonarrray = new JSONObject(result);
					JSONArray myList = new JSONArray(jsonarrray.getString("pinpai"));
					for (int i = 0; i < myList.length(); i++) {
						JSONObject jsonbean=(JSONObject) myList.get(i);
						PinPai bean= new PinPai();
						bean.setId(jsonbean.getString("id"));
						bean.setName(jsonbean.getString("name"));
						String pinyin=characterParser.getSelling(bean.getName());
						// The first pinyin letter becomes the group key; a name whose pinyin
						// starts with "g" files under "G", while one starting with a digit gets
						// "#".
						String sortString = pinyin.substring(0, 1).toUpperCase();
						if(sortString.matches("[A-Z]")){
							bean.setSortLetters(sortString.toUpperCase());
						}else{
							bean.setSortLetters("#");
						}
						pingpaiList.add(bean);
					}
					// Sorting happens only after every entry is added; if a JSONException stops
					// the loop part way, the entries already added stay in arrival order.
					Collections.sort(pingpaiList, pinyinComparator);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute(url);
	}
	
	class PinPai{
		String id,name;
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
	 * Renders the brand list as rows with a letter header shown only on the first row of each
	 * group.
	 */
	public class PingPaiAdapter extends BaseAdapter {
		Context context;
		ArrayList<PinPai> pingpaiList;
		public PingPaiAdapter(Context context,ArrayList<PinPai> pingpaiList) {
			this.context=context;
			this.pingpaiList=pingpaiList;
		}
		public int getCount() {
			return pingpaiList.size();
		}
		public Object getItem(int position) {
			return pingpaiList.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public int getSectionForPosition(int position) {
			// Returns the first character's code, e.g. "G" gives 71, which getPositionForSection
			// compares against.
			return pingpaiList.get(position).getSortLetters().charAt(0);
		}
		public int getPositionForSection(int section) {
			// Linear scan for the first row with the given initial; -1 when no row has it.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = pingpaiList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			PinPai bean = pingpaiList.get(position);
			// New rows get their two TextViews cached in a tag, so recycled rows skip
			// findViewById.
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
			// Since the list is sorted, each group is contiguous: for keys A, A, G, # the headers
			// show at positions 0, 2 and 3 only.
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
	 * Orders entries by sort key, with "#" placed after every letter and "@" before every other
	 * key.
	 */
	class MyPinyinComparator implements Comparator<PinPai> {
		public int compare(PinPai o1, PinPai o2) {
			// Equal keys return 0, so Collections.sort, being stable, keeps server order within a
			// letter.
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
