/*
 * Shows a popup list of entries loaded from the appsearch endpoint, lets the user pick one, then
 * re-queries how many series and models match. The constructor stores the request suffix and the
 * shared ParameterBean and calls init, which inflates the list, shows the popup under
 * bean.baseline and starts initupWindowDate to post url, read the "leibie" array, give each entry
 * a sort letter and sort the list. A tap (onItemClick) writes the chosen id and name into
 * bean.currentParameter, posts bean.getUrl(), and either updates the result text and label or
 * restores the previous choice. The adapter and the background parser share one leibieList
 * instance.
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
 * 查询条件界面的类别部分
 */

public class Conditions_LeiBie implements AdapterView.OnItemClickListener{

	public TextView titlename;
	public SideBar sidrbar_brand;
	public TextView dialog_brand;
	public TextView close;
	public FrameLayout shangceng_window;
	public String url="";
	public ListView lv_2;
	public PopupWindow popupWindow;
	/**
	 * One list instance shared with leibieAdapter; the parser appends to it in onPostExecute's
	 * thread and then calls notifyDataSetChanged so the ListView redraws.
	 */
	public ArrayList<LeiBie> leibieList;
	public LeiBieAdapter leibieAdapter;
	public CharacterParser characterParser;
	public MyPinyinComparator pinyinComparator;
	public ParameterBean bean;

	/**
	 * url is appended to the endpoint base for the initial list request; bean must already hold
	 * context, metrics, rootview and baseline because init reads them at once to build and show
	 * the popup.
	 */
	public Conditions_LeiBie(String url,ParameterBean bean){
		this.url=url;
		this.bean=bean;
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new MyPinyinComparator();
		init();
	}
	
	
	
	private void init(){
		// Only matters if init runs again; when called from the constructor the field is still
		// null.
		if (popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
		LayoutInflater lf = LayoutInflater.from(bean.context);
		View popupWindow_view = lf.inflate(R.layout.search_upwindow_brand,
				null);
		lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);
		close = (TextView) popupWindow_view.findViewById(R.id.close);
		leibieList = new ArrayList<LeiBie>();
		leibieAdapter = new LeiBieAdapter(bean.context, leibieList);
		lv_2.setAdapter(leibieAdapter);
		lv_2.setOnItemClickListener(this);
		popupWindow = new PopupWindow();
		// The popup takes 80% of the screen width and is shown with an x offset of the other 20%,
		// e.g. 864px wide and shifted 216px on a 1080px screen.
		popupWindow.setWidth((int) (bean.metrics.widthPixels * 0.8));
		// Uses the current root view height, so the root view must already be laid out or
		// getHeight returns 0.
		popupWindow.setHeight(bean.rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// A background drawable is set so outside touches and the back key can dismiss the popup
		// on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupWindow_view);
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
			  		  
	        @Override  
	        public void onDismiss() {  
	            try
				{
					popupWindow.dismiss();
					popupWindow = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
	             // Runs whenever the popup closes, by any route, and reattaches
	             // bean.onClickListener to bean.search_kind.
	             bean.search_kind.setOnClickListener(bean.onClickListener);
	        }  
	    });  
		
		close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// dismiss also fires the dismiss listener above, so the search_kind listener is
				// restored here too.
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		popupWindow.showAsDropDown(bean.baseline,
				(int) (bean.metrics.widthPixels * 0.2), 0);
		// The list request starts after the popup is visible, so it first shows empty and fills
		// when the reply arrives.
		initupWindowDate();
	}

	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Closing first fires the dismiss listener, so the search_kind listener is back before the
		// count request starts.
		popupWindow.dismiss();
		// The old id and name are kept so the choice can be rolled back; the new values are
		// written before bean.getUrl() is read for the request.
		final String oldleibie=bean.currentParameter.hleibie;
		final String oldleibiename=bean.currentParameter.hleibiename;
		bean.currentParameter.hleibie=leibieList.get(position).id;
		bean.currentParameter.hleibiename=leibieList.get(position).name;
		new AsyncTask<String, Void, String>(){

			boolean praseJSONerror=false;
			String xiliecount;
			String xinghaocount;
			@Override
			protected String doInBackground(String... params) {
				String result="";
				try {
					String url="http://api.vendor.example/index.php/Aircon/appsearch";
					// Any network exception is dropped and "" is returned; new JSONObject("") then
					// throws JSONException, so a failed request is treated like a parse failure.
					result=HttpHelper.queryStringForPost(url+params[0]);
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
				try{
					praseJSON(result);
					if(false==praseJSONerror){
						try{
							// An empty id hides bean.search_type and any other id shows it; a null
							// id throws and is only printed by the inner catch, with the counts
							// still applied.
							if(!bean.currentParameter.hleibie.equals("")){
								bean.search_type.setVisibility(View.VISIBLE);
							}
							else{
								bean.search_type.setVisibility(View.GONE);
							}
						}
						catch(Exception e){
							e.printStackTrace();
						}
						bean.currentParameter.xiliecount=xiliecount;
						bean.currentParameter.xinghaocount=xinghaocount;
						// E.g. counts "12" and "40" give 共有12个系列，40个型号的空调符合要求。
						bean.result.setText("共有"+bean.currentParameter.xiliecount+"个系列，"+bean.currentParameter.xinghaocount+"个型号的空调符合要求。");
						bean.leibiename.setText(bean.currentParameter.hleibiename);
					}
					else{
						// Parse failure: the previous id and name are put back, and the labels and
						// counts are left as they were.
						bean.currentParameter.hleibie=oldleibie;
						bean.currentParameter.hleibiename=oldleibiename;
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}

			private void praseJSON(String result) {
				try{
					// Both count keys must be present; getString throws JSONException on a missing
					// key, which sets the error flag.
					JSONObject jsonarrray=new JSONObject(result);//最外层
					xiliecount=jsonarrray.getString("xiliecount");
					xinghaocount=jsonarrray.getString("xinghaocount");
					praseJSONerror=false;
				}
				catch(JSONException e){
					praseJSONerror=true;
					e.printStackTrace();
				}
			}

		}.execute(bean.getUrl());
	}
	/**
	 * Posts this.url, appends the parsed entries to leibieList, sorts it and refreshes the
	 * adapter; runs once per instance, from init.
	 */
	private void initupWindowDate() {
		new AsyncTask<String, Void, String>(){

			boolean praseJSONerror=false;
			@Override
			protected String doInBackground(String... params) {
				String result="";
				try {
					String url="http://api.vendor.example/index.php/Aircon/appsearch";
					result=HttpHelper.queryStringForPost(url+params[0]);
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
				try{
					praseJSON(result);
					if(false==praseJSONerror){	
						leibieAdapter.notifyDataSetChanged();
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}

			private void praseJSON(String result) {
				try{
					JSONObject jsonarrray=new JSONObject(result);//最外层
					JSONArray myList=new JSONArray(jsonarrray.getString("leibie"));
					
					for (int i = 0; i < myList.length(); i++)
					{
						JSONObject jsonbean=(JSONObject) myList.get(i);
						LeiBie bean=new LeiBie();
						bean.setId(jsonbean.getString("id"));
						bean.setName(jsonbean.getString("name"));
						String pinyin=characterParser.getSelling(jsonbean.getString("name"));
						// The first character of getSelling's result, upper-cased, becomes the
						// sort letter when it is A–Z and "#" otherwise, e.g. "k…" gives "K" and
						// "3…" gives "#"; an empty result makes substring throw, which only the
						// catch in onPostExecute handles.
						String sortString = pinyin.substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							bean.setSortLetters(sortString.toUpperCase());
						} else {
							bean.setSortLetters("#");
						}
						leibieList.add(bean);
					}
					// Sorting keeps entries with the same letter next to each other, so getView
					// shows one header per letter group.
					Collections.sort(leibieList, pinyinComparator);
					praseJSONerror=false;
				}
				catch(JSONException e){
					praseJSONerror=true;
					e.printStackTrace();
				}
			}
		}.execute(url);
		
	}
	
	
	/**
	 * One selectable entry: id goes to currentParameter.hleibie, name is shown and stored as
	 * hleibiename, sortLetters is one of A–Z or "#".
	 */
	class LeiBie{
		String id;
		String name;
		public String sortLetters;  //显示数据拼音的首字母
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
		public String getSortLetters()
		{
			return sortLetters;
		}
		public void setSortLetters(String sortLetters)
		{
			this.sortLetters = sortLetters;
		}
	}
	
	/**
	 * Wraps the same list object the parser fills; item ids are just positions.
	 */
	public class LeiBieAdapter extends BaseAdapter{
		Context context;
		ArrayList<LeiBie> leibieList;
		
		public LeiBieAdapter(Context context,ArrayList<LeiBie> leibieList){
			this.context=context;
			this.leibieList=leibieList;
		}
		@Override
		public int getCount() {
			return leibieList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return leibieList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		/**
		 * E.g. sort letter "K" returns 75.
		 */
		public int getSectionForPosition(int position) {  //根据ListView的当前位置获取分类的首字母的Char ascii值
			return leibieList.get(position).getSortLetters().charAt(0);
		}
		
		/**
		 * Linear scan for the first row with that letter, -1 if none; letters are already
		 * upper-case, so toUpperCase does not change the match.
		 */
		public int getPositionForSection(int section) {        //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
			for (int i = 0; i < getCount(); i++) {
				String sortStr = leibieList.get(i).getSortLetters();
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
			LeiBie bean = leibieList.get(position);
			// A recycled row keeps its two TextViews in a HolderView tag, so findViewById runs
			// only when a row is first inflated.
			if (arg1 == null) {
				holder = new HolderView();
				arg1 = View.inflate(context, R.layout.search_lv_item_brand2, null);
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
				// For sort letters K, K, M, rows 0 and 2 show a header and row 1 hides it.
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
	 * "@" sorts before every other letter and "#" after every other; the rest compare as strings,
	 * so A–Z come in order and "#" entries come last.
	 */
	class MyPinyinComparator implements Comparator<LeiBie> {

		@Override
		public int compare(LeiBie o1, LeiBie o2)            //根据这个函数进行排序操作
		{
			//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
			if (o1.getSortLetters().equals(o2.getSortLetters()))
			{
				return 0;
			}
			// E.g. "K" against "#": o2 is "#", so -1 and "K" comes first; "#" against "K" reaches
			// the next branch and gives 1.
			if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#"))
			{
				return -1;
			}
			else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@"))
			{
				return 1;
			}
			else
			{
				return o1.getSortLetters().compareTo(o2.getSortLetters());  //根据String的大小关系给listView排序
			}
			
		}
	}
	
	

}
