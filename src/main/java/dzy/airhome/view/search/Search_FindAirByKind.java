/*
 * Loads a list of entries from the server, sorts them by the first pinyin letter of each name, and
 * shows them with letter headers and a side letter bar that jumps through the list. Tapping an
 * entry turns off list clicks and builds a popup. It then fetches that entry's series, shows the
 * popup only if parsing succeeds, and turns clicks back on if it fails. Tapping a series dismisses
 * the popup and starts Series_Manager with the series id. Each adapter wraps the same list
 * instance its async task fills, so notifyDataSetChanged is enough to show new rows.
 */
package dzy.airhome.view.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.common.series.Series_Manager;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.SideBar;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按类别找
 */

public class Search_FindAirByKind extends Fragment implements AdapterView.OnItemClickListener
{

	/**
	 * Set to the hosting activity in onCreateView; used for toasts, inflation, image loading and
	 * the Series_Manager intent.
	 */
	Context context;

	/**
	 * Anchor view that the series popup drops down from.
	 */
	View baseline;
	private ListView lv;
	TextView text_dialog;
	SideBar sidrbar;
	/**
	 * Replaced in onCreateView before the adapter is built. initData must add to that same
	 * instance, not assign a new list, or the adapter would keep showing the old one.
	 */
	private ArrayList<PinPai> beanList = new ArrayList<Search_FindAirByKind.PinPai>();
	private PingPaiAdapter adapter;
	public CharacterParser characterParser;
	/**
	 * Used both to compute each entry's sort letter and to sort beanList.
	 */
	PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Filled in onCreateView. The popup is 80% of the screen width and is shown 20% in from the
     * left, so it meets the right edge: on a 1080 px screen it is 864 px wide at x offset 216.
     */
    DisplayMetrics dm;
    PopupWindow popupWindow;
    LinearLayout moveview;
    ListView lv_2;
    TextView close;
    String  selectBrandId = "";
    /**
     * Name of the last tapped entry; appended to the series URL in initPopUpWindow_Data.
     */
    String  leibieName = "";
    /**
     * Set by a field initializer, so getSortLetter works even before onCreateView has set
     * characterParser.
     */
    CharacterParser characterParser1 = CharacterParser.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.search_layout_findairbybrand, container, false);
		context = getActivity();

	    dm = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
		// The side bar listener reads adapter only when a letter is touched, so building the
		// adapter after initView is fine.
		initView(view);

		beanList = new ArrayList<Search_FindAirByKind.PinPai>();
		adapter = new PingPaiAdapter(getActivity(), beanList);
		// The adapter shares beanList; rows appear once initData's task adds to it and calls
		// notifyDataSetChanged.
		lv.setAdapter(adapter);

		characterParser = CharacterParser.getInstance();
		initListener();
		
		// Runs last, so the task's onPostExecute finds adapter and characterParser already set.
		initData();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	// 绑定控件
	private void initView(View view)
	{
		baseline = view.findViewById(R.id.baseline);
		lv = (ListView) view.findViewById(R.id.lv);
		text_dialog = (TextView) view.findViewById(R.id.text_dialog);
		sidrbar = (SideBar) view.findViewById(R.id.sidrbar);
		sidrbar.setTextView(text_dialog);

		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
		{

			public void onTouchingLetterChanged(String s)
			{
				// The touched letter's first char, e.g. 'B', is matched against each entry's
				// upper-cased sort letter. -1 means no entry has that letter, and the list is then
				// left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1)
				{
					lv.setSelection(position);
				}

			}
		});
	}

	private void initListener()
	{
		lv.setOnItemClickListener(this);
	}

	/**
	 * Shared by both lists; the source list is told apart by identity. Any exception is printed
	 * and dropped, so a failed tap leaves the screen as it was.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		try
		{
		if (arg0 == lv)
		{
			// Brand clicks are turned off while the series popup is being loaded or shown, so a
			// second tap cannot open a second popup. The dismiss listener, or a failed load, turns them back on.
			lv.setOnItemClickListener(null);
			
			leibieName = beanList.get(arg2).name;
			initPopuptWindow_View();
		}
		else if (arg0 == lv_2)
		{
			// 型号
			popupWindow.dismiss();
			// Dismissing fires the dismiss listener, which turns brand clicks back on before the
			// new activity starts.
			popupWindow = null;
			

			Intent intent = new Intent(context, Series_Manager.class);
			// The id holds Air_XilieID from the series JSON.
			intent.putExtra("xilieID", beanList1.get(arg2).id);
			startActivity(intent);
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 弹出型号选择框
	protected void initPopuptWindow_View()
	{
		// Builds a fresh view, list and adapter on each call, so series from an earlier tap never
		// carry over into this popup.
		try
		{
			// 获取自定义布局文件 右侧弹出菜单的视图
			if (popupWindow != null)
			{
				popupWindow.dismiss();
				popupWindow = null;
			}

			View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.right_out_popupwindow, null);
			moveview = (LinearLayout) popupWindow_view.findViewById(R.id.moveview);
			lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);

			beanList1 = new ArrayList<Search_FindAirByKind.PinPai>();
			adapter1 = new XieLieAdapter(getActivity(), beanList1);
			lv_2.setAdapter(adapter1);
			
			lv_2.setOnItemClickListener(this);
			close = (TextView) popupWindow_view.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					popupWindow.dismiss();
					popupWindow = null;
				}
			});

			// 生成PopupWindow
			popupWindow = new PopupWindow();
			popupWindow.setWidth((int)(dm.widthPixels*0.80));
			// Matches the popup's height to the brand list's current on-screen height.
			popupWindow.setHeight(lv.getHeight());
			// 隐藏/显示动画效果
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// 设置背景图片
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 点击PopupWindow以外的区域PopupWindow会消失
			popupWindow.setOutsideTouchable(true);
			// 设置PopupWindow的焦点
			popupWindow.setFocusable(true);
			// 布局填充后的View显示PopupWindow
			popupWindow.setContentView(popupWindow_view);

			
			// Covers every way the popup closes: the close button, an outside touch
			// (setOutsideTouchable with a background) and a series tap.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
					{
						@Override
						public void onDismiss()
						{
							lv.setOnItemClickListener(Search_FindAirByKind.this);
						}
					});
			// 执行初始化操作
			initPopUpWindow_Data();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/*
	 * 初始化品牌对应的型号
	 */
	private void initPopUpWindow_Data()
	{
		new AsyncTask<String, Void, String>()
		{
			// Set per task instance by praseJSON and read in onPostExecute on the UI thread.
			boolean iserror = false;
			@Override
			protected String doInBackground(String... params)
			{
				String info = null;
				try
				{
					info = "";
					info = HttpHelper.queryStringForPost("http://www.aircon-service.example/index.php/aircon/appairconseacher/did/0/name/" +leibieName);
				}
				catch (Exception e)
				{

				}
				// If the request throws, info stays empty, so parsing fails and iserror is set.
				return info;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					super.onPostExecute(result);
					praseJSON(result);
					if (!iserror)
					{
					adapter1.notifyDataSetChanged();

					// The popup is shown only after beanList1 is filled, so it never opens empty
					// because data arrived late.
					popupWindow.showAsDropDown(baseline, (int) (dm.widthPixels * 0.2), 0);
					}
					else
					{
						// The popup was never shown, so its dismiss listener cannot fire; clicks
						// must be turned back on here or the brand list stays dead.
						lv.setOnItemClickListener(Search_FindAirByKind.this);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			// For each item of "list", scans all of "serieslist" and keeps series whose
			// JBCS_PinPai equals the item's name. With list [A, B] and serieslist [b1(B), a1(A),
			// a2(A)] the result is a1, a2, b1: grouped by brand in "list" order, in serieslist
			// order within a group. A repeated name in "list" adds its series twice. On a failure
			// partway, the rows already added stay, but iserror keeps the popup hidden.
			public void praseJSON(String jsoninfo)
			{
				try
				{
					JSONObject root = new JSONObject(jsoninfo);
					JSONArray array1 = new JSONArray(root.getString("list"));
					JSONArray array = new JSONArray(root.getString("serieslist"));
					
					
					for (int j = 0; j < array1.length(); j++)
					{
						JSONObject orderjson1 = (JSONObject) array1.get(j);
						
						
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject orderjson = (JSONObject) array.get(i);
							
							if(orderjson1.getString("name").equals(orderjson.getString("JBCS_PinPai")))
							{
								
								PinPai bean = new PinPai();
								bean.id = orderjson.getString("Air_XilieID");
								bean.name = orderjson.getString("servicename");
								
								try
								{
									// "picture" holds a JSON string of its own; when it is missing
									// or cannot be parsed, the thumb path falls back to empty and
									// the row is still kept.
									JSONObject orderjsonx = new JSONObject(orderjson.getString("picture"));
									bean.picture = orderjsonx.getString("thumb");
								}
								catch (Exception e)
								{
									bean.picture = "";
								}
								
								bean.brand_name = orderjson.getString("JBCS_PinPai");
								try
								{
									JSONObject orderjsonx = new JSONObject(orderjson1.getString("picture"));
									bean.brand_picture = orderjsonx.getString("thumb");
								}
								catch (Exception e)
								{
									bean.brand_picture = "";
									e.printStackTrace();
								}
	
								beanList1.add(bean);
							}
						}
						
					}
					iserror = false;
				}
				catch (Exception e)
				{
					iserror = true;
				}

			}
		}.execute();
	}

	
	

	
	/**
	 * Fetches the entry list once per view creation and fills beanList on the UI thread.
	 */
	private void initData()
	{
		new AsyncTask<String, Void, String>()
		{
			boolean iserror = false;
			@Override
			protected String doInBackground(String... params)
			{
				String info = "";
				try
				{

					// On failure info stays empty, parsing throws, and the user sees the
					// load-failed toast.
					info = HttpHelper.queryStringForPost("http://www.aircon-service.example/index.php/aircon/appairconindex//did/1");
				}
				catch (Exception e)
				{

				}
				return info;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					super.onPostExecute(result);
					praseJSON(result);
					if (!iserror)
					{
					adapter.notifyDataSetChanged();
					}
					else
					{
						Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			// Each entry needs "id" and "name"; a missing one aborts the whole parse. "picture" is
			// optional.
			public void praseJSON(String jsoninfo)
			{
				try
				{
					JSONObject root = new JSONObject(jsoninfo);
					JSONArray array = new JSONArray(root.getString("list"));
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject orderjson = (JSONObject) array.get(i);
						PinPai bean = new PinPai();
						bean.id = orderjson.getString("id");
						bean.name = orderjson.getString("name");

						bean.sortLetters = pinyinComparator.getSortLetter(bean.name);
						String pinyin = characterParser.getSelling(bean.name);
						// An empty name makes substring throw. The outer catch then drops the beans
						// added so far and sets iserror, so a load failure is shown.
						String sortString = pinyin.substring(0, 1).toUpperCase();
						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]"))
						{
							bean.setSortLetters(sortString.toUpperCase());
						}
						else
						{
							bean.setSortLetters("#");
						}
						try
						{
							JSONObject orderjsonx = new JSONObject(orderjson.getString("picture"));
							bean.picture = orderjsonx.getString("thumb");
						}
						catch (Exception e)
						{
							bean.picture = "";
							e.printStackTrace();
						}
						beanList.add(bean);
					}
					// Sorting puts equal letters next to each other, which the adapter's
					// first-in-section header test depends on.
					Collections.sort(beanList, pinyinComparator);
					iserror = false;
				}
				catch (Exception e)
				{
					// Clearing means a parse that fails partway shows no rows rather than some.
					beanList.clear();
					iserror = true;
				}

			}
		}.execute();
	}

	/**
	 * Puts "@" first and "#" last and compares other letters as strings. The "@"/"#" checks run
	 * before any equality test.
	 */
	class MyPinyinComparator implements Comparator<PinPai>
	{

		public int compare(PinPai arg0, PinPai arg1)
		{
			if (arg0.getSortLetters().equals("@") || arg1.getSortLetters().equals("#"))
			{
				return -1;
			}
			else if (arg0.getSortLetters().equals("#") || arg1.getSortLetters().equals("@"))
			{
				return 1;
			}
			else
			{
				return arg0.getSortLetters().compareTo(arg1.getSortLetters());
			}
		}
	}

	/**
	 * One row in either list. Top-list rows use id, name, picture and sortLetters; series rows use
	 * id, name, picture, brand_name and brand_picture.
	 */
	class PinPai
	{
		public void setId(String id)
		{
			this.id = id;
		}

		String id, name, picture;
		String brand_name, brand_picture;

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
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

		public String sortLetters;
	}

	/**
	 * Equal letters give 0. "@" sorts before everything and "#" after everything; other letters
	 * compare as strings. E.g. "A" against "#" returns -1, so A comes first.
	 */
	class PinyinComparator implements Comparator<PinPai>
	{

		public int compare(PinPai o1, PinPai o2)
		{
			if (o1.getSortLetters().equals(o2.getSortLetters()))
			{
				return 0;
			}
			else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#"))
			{
				return -1;
			}
			else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@"))
			{
				return 1;
			}
			else
			{
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}

		/**
		 * Same first-letter rule as initData; an empty pinyin makes substring throw.
		 */
		public String getSortLetter(String Chinese)
		{
			String pinyin = characterParser1.getSelling(Chinese);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]"))
			{
				return sortString.toUpperCase();
			}
			else
			{
				return "#";
			}
		}
	}

	public class PingPaiAdapter extends BaseAdapter
	{

		public PingPaiAdapter(Context context, ArrayList<PinPai> pinpaiList)
		{
			super();
			this.context = context;
			this.pinpaiList = pinpaiList;
		}

		Context context;
		ArrayList<PinPai> pinpaiList;

		@Override
		public int getCount()
		{
			return pinpaiList.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return pinpaiList.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		/**
		 * Returns the sort letter's char code, e.g. "G" gives 71, so it can be compared with
		 * getPositionForSection's result.
		 */
		public int getSectionForPosition(int position)
		{
			return pinpaiList.get(position).getSortLetters().charAt(0);
		}

		/**
		 * Linear scan for the first row whose upper-cased sort letter matches; -1 when there is
		 * none. Used both for side bar jumps and for header placement.
		 */
		public int getPositionForSection(int section)
		{
			for (int i = 0; i < getCount(); i++)
			{
				String sortStr = pinpaiList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section)
				{
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2)
		{
			PinPai bean = pinpaiList.get(position);
			HolderView holder = null;
			// A recycled row keeps its holder as its tag, so views are looked up only on first
			// inflation.
			if (null == convertView)
			{
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.search_lv_item_brand, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				convertView.setTag(holder);
			}
			else
			{
				holder = (HolderView) convertView.getTag();
			}

			try
			{
				// 根据position获取分类的首字母的Char ascii值
				int section = getSectionForPosition(position);

				// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
				if (position == getPositionForSection(section))
				{
					holder.catalog.setVisibility(View.VISIBLE);

					holder.catalog.setText(bean.getSortLetters());
				}
				else
				{
					holder.catalog.setVisibility(View.GONE);
				}
				holder.title.setText(bean.name);
				// The stored picture path is appended to the upload base URL; default_picture is
				// used as the placeholder image.
				ImageLoadUtils.displayImage(context, "http://www.aircon-service.example/data/upload/" + bean.picture, holder.img,
						R.drawable.default_picture);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return convertView;
		}

		final class HolderView
		{
			ImageView img;
			TextView title;
			TextView catalog;
		}

	}

	
	/**
	 * Null until the first popup is built; replaced on every popup together with adapter1, which
	 * wraps it.
	 */
	private ArrayList<PinPai> beanList1 =null;
	private XieLieAdapter adapter1 = null;
	
	/**
	 * Shows series rows with a brand header above the first series of each brand_name.
	 */
	public class XieLieAdapter extends BaseAdapter
	{
		public XieLieAdapter(Context context, ArrayList<PinPai> pinpaiList)
		{
			super();
			this.context = context;
			this.pinpaiList = pinpaiList;
		}

		Context context;
		ArrayList<PinPai> pinpaiList;

		@Override
		public int getCount()
		{
			return pinpaiList.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return pinpaiList.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		public String getSectionForPosition(int position)
		{
			return pinpaiList.get(position).brand_name;
		}

		/**
		 * Returns the first row with this brand_name, or -1 when none has it.
		 */
		public int getPositionForSection(String name)
		{
			for (int i = 0; i < getCount(); i++)
			{
				String sortStr = pinpaiList.get(i).brand_name;
				if (name.equals(sortStr))
				{
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2)
		{
			PinPai bean = pinpaiList.get(position);
			HolderView holder = null;
			if (null == convertView)
			{
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.search_lv_item_xielie, null);
				holder.head = (LinearLayout) convertView.findViewById(R.id.head);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			}
			else
			{
				holder = (HolderView) convertView.getTag();
			}
			try
			{
				// 根据position获取所属品牌名
				String section = getSectionForPosition(position);
				// 如果当前位置是该品牌第一次出现的位置，则显示品牌头部
				if (position == getPositionForSection(section))
				{
					holder.head.setVisibility(View.VISIBLE);
					holder.catalog.setText(bean.brand_name);
					ImageLoadUtils.displayImage(context, "http://www.aircon-service.example/data/upload/" + bean.brand_picture,
							holder.img_title, R.drawable.default_picture);
				}
				else
				{
					holder.head.setVisibility(View.GONE);
				}
				holder.title.setText(bean.name);
				ImageLoadUtils.displayImage(context, "http://www.aircon-service.example/data/upload/" + bean.picture, holder.img,
						R.drawable.default_picture);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return convertView;
		}

		final class HolderView
		{
			ImageView img_title, img;
			TextView title, catalog;
			LinearLayout head;
		}

	}
	
}
