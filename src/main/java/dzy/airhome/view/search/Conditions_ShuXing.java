/*
 * Shows a drop-down list of attribute options fetched from the server, sorted by the pinyin
 * initial of each name, and applies the chosen option to the shared search state. The constructor
 * calls init, which builds the popup and binds an adapter to the empty shuxingList. It then shows
 * the popup below bean.baseline and starts a background request that fills and sorts that list.
 * Tapping a row dismisses the popup and stores the choice in bean.currentParameter. It then sends
 * a second request built from bean.getUrl(), whose series and model counts are written into
 * bean.result and the attribute label.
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

public class Conditions_ShuXing implements AdapterView.OnItemClickListener{

	/**
	 * Path suffix appended to the base search address for the option-list request; it is passed to
	 * execute and arrives as params[0].
	 */
	public String url = "";
	/**
	 * Shared search state; context, metrics, rootview and baseline must already be set, because
	 * init reads them inside the constructor.
	 */
	public ParameterBean bean;
	public PopupWindow popupWindow;//下拉菜单
	public TextView titlename;
	public TextView close;//关闭
	public TextView dialog_brand;
	public ListView lv_2;
	
	public ShuXingAdapter shuxingAdapter;
	/**
	 * The adapter holds this same list instance, so filling and sorting it and then calling
	 * notifyDataSetChanged is what updates the ListView.
	 */
	public ArrayList<ShuXing> shuxingList;
	
	public CharacterParser characterParser;
	public MyPinyinComparator pinyinComparator;

	public Conditions_ShuXing(String url, ParameterBean bean)
	{
		this.url = url;
		this.bean = bean;	
		// The parser and comparator must exist before init runs, because the fetch that init
		// starts uses both when parsing the response.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new MyPinyinComparator();
		init();
	}
	private void init()
	{
		// Drops any earlier popup so only one is shown.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		View popupWindow_view = LayoutInflater.from(bean.context).inflate(
				R.layout.search_upwindow_brand, null);
		lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);
		close = (TextView) popupWindow_view.findViewById(R.id.close);
		
		
		shuxingList = new ArrayList<ShuXing>();
		shuxingAdapter = new ShuXingAdapter(bean.context,shuxingList);
		lv_2.setAdapter(shuxingAdapter);
		lv_2.setOnItemClickListener(this);
		
		popupWindow = new PopupWindow();
		// Width is 80% of the screen and the x offset below is 20%, so on a 1080px wide screen the
		// popup is 864px wide and starts 216px right of the baseline view.
		popupWindow.setWidth((int)(bean.metrics.widthPixels*0.8));
		// Height copies the root view's current height, so the root view must already be laid out
		// or this is 0.
		popupWindow.setHeight(bean.rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// A non-null background is what lets the outside-touch and focus settings dismiss the
		// popup on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupWindow_view);
		// Runs after every dismissal, whether from an outside touch, the close button or an item
		// click.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				try
				{
					popupWindow.dismiss();
					popupWindow = null;
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				// Re-attaches the shared click listener to the attribute row so the row can open a
				// popup again.
				bean.search_attribute.setOnClickListener(bean.onClickListener);
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		popupWindow.showAsDropDown(bean.baseline,
				(int) (bean.metrics.widthPixels * 0.2), 0);

		// The list request starts after the popup is shown, so the popup appears empty until the
		// response arrives.
		initupWindowDate();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Dismissing triggers onDismiss, which sets popupWindow to null; later lines here read
		// only shuxingList and bean.
		popupWindow.dismiss();
		// The selection must be stored before bean.getUrl() runs in execute below, so that the
		// query includes "/hshuxing/" plus this name.
		bean.currentParameter.hshuxing = shuxingList.get(position).id;
		bean.currentParameter.hshuxingname = shuxingList.get(position).name;
		// 向服务器请求，获得系列数和型号数并刷新主界面
		new AsyncTask<String, Void, String>() {
			// Set by praseJSON; it decides whether onPostExecute updates the labels.
			boolean praseJSONerror = false;
			String xiliecount;
			String xinghaocount;

			@Override
			protected String doInBackground(String... params) {
				// On any network exception the result stays empty, new JSONObject("") then throws,
				// and the labels are left unchanged.
				String result = "";
				try
				{
					String url = "http://www.sylatec.example/index.php/Aircon/appsearch";
					result = HttpHelper
							.queryStringForPost(url + params[0]);
				} catch (Exception e)
				{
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
				try
				{
					praseJSON(result);
					// Labels change only when both counts were read, e.g. xiliecount "3" and
					// xinghaocount "12".
					if (!praseJSONerror)
					{
						bean.currentParameter.xiliecount = xiliecount;
						bean.currentParameter.xinghaocount = xinghaocount;

						bean.result.setText("共有"
								+ bean.currentParameter.xiliecount
								+ "个系列，"
								+ bean.currentParameter.xinghaocount
								+ "个型号的空调符合要求。");
						bean.shuxingname.setText(bean.currentParameter.hshuxingname);
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			private void praseJSON(String result) {
				try
				{
					JSONObject jsonarrray = new JSONObject(result);
					xiliecount = jsonarrray.getString("xiliecount");
					xinghaocount = jsonarrray
							.getString("xinghaocount");
					praseJSONerror = false;
				} catch (JSONException e)
				{
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		}.execute(bean.getUrl());
	}


	/**
	 * One option row; sortLetters is a single uppercase letter or "#", and it drives both sorting
	 * and section headers.
	 */
	class ShuXing{
		String id;
		String name;
		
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
		public String sortLetters;  //显示数据拼音的首字母
		
		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
		
	}
	
	/**
	 * Fills shuxingList from the server's "shuxing" array and sorts it; it runs once, from init.
	 */
	private void initupWindowDate() {
		new AsyncTask<String, Void, String>() {
			boolean praseJSONerror = false;

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try
				{
					String url = "http://www.sylatec.example/index.php/Aircon/appsearch";
					result = HttpHelper
							.queryStringForPost(url + params[0]);
				} catch (Exception e)
				{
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
				try
				{
					praseJSON(result);
					// Runs even after a parse error, so any entries added before the error are
					// still shown.
					shuxingAdapter.notifyDataSetChanged();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			private void praseJSON(String result) {
				try
				{
					JSONObject jsonarrray = new JSONObject(result);
					// The "shuxing" value is read as a string and parsed again as an array.
					JSONArray myList = new JSONArray(jsonarrray.getString("shuxing"));
					for (int i = 0; i < myList.length(); i++)
					{
						JSONObject jsonbean = (JSONObject) myList
								.get(i);
						// This local shadows the bean field and is only the new option row.
						ShuXing bean = new ShuXing();
						
						bean.name = jsonbean.getString("JBCS_ShuXing");

						//汉字转换成拼音
						String pinyin = characterParser.getSelling(jsonbean.getString("JBCS_ShuXing"));
						// Takes the first pinyin letter, e.g. "bianpin" gives "B"; any non-letter
						// gives "#". An empty pinyin makes substring throw, which is caught in
						// onPostExecute rather than here.
						String sortString = pinyin.substring(0, 1).toUpperCase();
						
						if(sortString.matches("[A-Z]"))
						{
							bean.setSortLetters(sortString.toUpperCase());
						}else{
							bean.setSortLetters("#");
						}
						
						shuxingList.add(bean);
					}
					// Sorted once, after all rows are added, so entries with the same letter keep
					// the server's order.
					Collections.sort(shuxingList, pinyinComparator);
					praseJSONerror = false;
				} catch (JSONException e)
				{
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		}.execute(url);
	}
	
	/**
	 * Orders rows by sortLetters: equal letters give 0, "@" goes before everything, "#" goes after
	 * everything, and other letters compare alphabetically, e.g. "#" against "A" returns 1.
	 */
	class MyPinyinComparator implements Comparator<ShuXing> {
		
		public int compare(ShuXing o1, ShuXing o2) {
			// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			}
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


	public class ShuXingAdapter extends BaseAdapter
	{
		ArrayList<ShuXing> shuxingList;
		Context context;
			
		
		public ShuXingAdapter(Context context,
				ArrayList<ShuXing> shuxingList) {
			this.context = context;
			this.shuxingList = shuxingList;
		}

		@Override
		public int getCount()
		{
			return shuxingList.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return shuxingList.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}
		/**
		 * Returns the character code of the row's sort letter, e.g. 'B' gives 66.
		 */
		public int getSectionForPosition(int position) {
			return shuxingList.get(position).getSortLetters().charAt(0);
		}
		
		/**
		 * Linear scan for the first row whose letter matches; returns -1 if none does.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = shuxingList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			
			return -1;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup arg2)
		{
			ShuXing bean = shuxingList.get(position);		
			HolderView holder;
			// Reuses the recycled row view and its cached TextViews instead of inflating a new
			// one.
			if(convertView == null)
			{
				holder = new HolderView();
				convertView = View.inflate(context,
						R.layout.search_lv_item_brand2, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				convertView.setTag(holder);
			}
			else
			{
				holder = (HolderView)convertView.getTag();
			}	
			final int section = getSectionForPosition(position);
			// The letter header is shown only on the first row of each group, which works because
			// sorting keeps rows with the same letter together.
			if(position == getPositionForSection(section))
			{
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(bean.getSortLetters());
			}else
			{
				holder.catalog.setVisibility(View.GONE);
			}
			holder.title.setText(bean.name);
			return convertView;
		}
		
		final class HolderView
		{
			TextView title;
			TextView catalog;
		}
	}
	
}
