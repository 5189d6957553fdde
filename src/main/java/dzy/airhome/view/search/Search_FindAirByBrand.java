/*
 * Loads a list of brands from the server and shows it in a ListView with letter headers and a side
 * letter bar for jumping between letters. Tapping a brand locks the brand list and opens a popup
 * on the right, which a second request fills with that brand's series grouped by category. Tapping
 * a series closes the popup and starts Series_Manager with the series id. Shared fields tie these
 * steps together: beanList and adapter for brands, beanList1 and adapter1 for series, brandName
 * and popupWindow for the open popup. initPopuptWindow_View must run before initPopUpWindow_Data,
 * because the data task fills beanList1 and shows the popupWindow that the first step builds.
 */
package dzy.airhome.view.search;

import android.app.Activity;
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

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.common.series.Series_Manager;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.SideBar;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One listener serves both lists; onItemClick tells them apart by comparing parent with lv and
 * lv_2.
 */
public class Search_FindAirByBrand extends Fragment implements AdapterView.OnItemClickListener {

	ListView lv_2;
	TextView text_dialog;
	SideBar sidrbar;
	View baseline;
	private ListView lv;
	private PingPaiAdapter adapter;
	/**
	 * Holds the brand rows; onCreateView replaces it before building the adapter, so the adapter
	 * and the initData parser work on the same list object.
	 */
	private ArrayList<PinPai> beanList = new ArrayList<PinPai>();
	/**
	 * initData uses its getSortLetter to compute each brand's index letter.
	 */
	PinyinComparator pinyinComparator = new PinyinComparator();

	/**
	 * Non-null while a series popup exists; each dismiss path here sets it back to null.
	 */
	PopupWindow popupWindow;
	String selectBrandId = "";

	// XieLie
	String brandName = "";
	/**
	 * Series rows for the currently open popup; initPopuptWindow_View recreates it for each brand
	 * tap and initPopUpWindow_Data appends to it.
	 */
	private ArrayList<PinPai> beanList1 = null;
	private XieLieAdapter adapter1 = null;
	TextView close;
	TextView title;

	/**
	 * Screen metrics used to size and place the popup: width is 80% and the x offset is 20% of
	 * widthPixels, e.g. 1080 px gives width 864 and offset 216.
	 */
	DisplayMetrics dm;
	Context context;

	/** 汉字转换成拼音的类 */
	CharacterParser characterParser = CharacterParser.getInstance();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_layout_findairbybrand, container, false);
		// The hosting Activity; it is cast to Activity below to read the display metrics.
		context = getActivity();

		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		initView(view);

		beanList = new ArrayList<PinPai>();
		adapter = new PingPaiAdapter(getActivity(), beanList);

		lv.setAdapter(adapter);
		initListener();
		// Must come after the adapter is created, because the task's onPostExecute calls
		// adapter.notifyDataSetChanged.
		initData();

		return view;
	}

	private void initView(View view) {
		baseline = view.findViewById(R.id.baseline);
		lv = (ListView) view.findViewById(R.id.lv);

		text_dialog = (TextView) view.findViewById(R.id.text_dialog);

		sidrbar = (SideBar) view.findViewById(R.id.sidrbar);
		// The sidebar shows the touched letter in text_dialog.
		sidrbar.setTextView(text_dialog);
		// 设置右侧触摸监听
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.setSelection(position);
				}
			}
		});
	}

	/**
	 * 添加事件监听器
	 */
	private void initListener() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (parent == lv) {
				// Clearing the listener stops further taps from opening more popups while the
				// request runs; the popup's dismiss listener or a parse error in the series task
				// restores it.
				this.lv.setOnItemClickListener(null);

				// The adapter adds no header rows, so position indexes beanList directly.
				brandName = beanList.get(position).name;

				// 设置PopupWindow的View
				initPopuptWindow_View();

				initPopUpWindow_Data();
			} else if (parent == lv_2) {
				// The dismiss listener also restores lv's click listener before the next screen
				// starts.
				popupWindow.dismiss();
				popupWindow = null;

				Intent intent = new Intent(context, Series_Manager.class);
				// Series_Manager receives the series id under the key "xilieID".
				intent.putExtra("xilieID", beanList1.get(position).id);
				startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure here is only logged; if it happens before the popup exists, lv stays
			// without a click listener.
			e.printStackTrace();
		}
	}

	/* 1.初始化Popuptwindow布局 */
	protected void initPopuptWindow_View() {
		try {
			// A popup left from an earlier tap is closed first, so only one exists at a time.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}

			// 加载布局
			View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.right_out_popupwindow, null);
			lv_2 = (ListView) popupWindow_view.findViewById(R.id.lv_2);

			title = (TextView) popupWindow_view.findViewById(R.id.title);
			close = (TextView) popupWindow_view.findViewById(R.id.close);

			// 设置系列列表
			beanList1 = new ArrayList<PinPai>();
			adapter1 = new XieLieAdapter(getActivity(), beanList1);
			lv_2.setAdapter(adapter1);
			lv_2.setOnItemClickListener(this);// 点击进入下一个Activity

			// 关闭
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			});

			// 创建PopupWindow对象
			popupWindow = new PopupWindow();
			popupWindow.setWidth((int) (dm.widthPixels * 0.8));
			// The height matches the brand list's current height; lv has already been laid out,
			// because the tap came from it.
			popupWindow.setHeight(lv.getHeight());
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// A background drawable together with outside-touchable and focusable lets a tap
			// outside the popup or the back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(popupWindow_view);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Wrapped in try/catch so that lv's click listener is restored even if this
					// dismiss-and-clear step throws.
					try {
						popupWindow.dismiss();
						popupWindow = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					lv.setOnItemClickListener(Search_FindAirByBrand.this);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化PopupWindow_lv_2的数据
	 */
	private void initPopUpWindow_Data() {
		AsyncTask<String, Void, String> at = new AsyncTask<String, Void, String>() {
			// praseJSON sets this flag, and onPostExecute reads it on the UI thread.
			boolean iserror = false;

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					info = "";
					// The brand name is appended as the last path segment of the request.
					info = HttpHelper.queryStringForPost("http://www.brandsite.example/index.php/aircon/appairconseacher/did/1/name/" + brandName);
				} catch (Exception e) {
				}
				// If the request throws, info stays empty, parsing fails, and the task reports an
				// error.
				return info;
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
					// On success the popup is shown below baseline and shifted right by 20% of the
					// screen width. On error it is never shown, so no dismiss fires, and lv's
					// listener has to be restored here.
					if (!iserror) {
						adapter1.notifyDataSetChanged();
						// 显示下拉框
						popupWindow.showAsDropDown(baseline, (int) (dm.widthPixels * 0.2), 0);
					} else {
						lv.setOnItemClickListener(Search_FindAirByBrand.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void praseJSON(String jsoninfo) {
				try {
					/** 解析数据总入口 */
					JSONObject root = new JSONObject(jsoninfo);
					// The response carries two arrays: "list" holds categories and "serieslist"
					// holds series. Each series is joined to the category whose name equals its
					// JBCS_LeiBie.
					JSONArray array1 = new JSONArray(root.getString("list"));
					JSONArray array = new JSONArray(root.getString("serieslist"));

					// Putting categories in the outer loop groups series by category order, which
					// XieLieAdapter relies on to draw one header per category. Example: categories
					// [A, B] and series tagged B1, A1, B2 come out as A1, B1, B2. The cost is
					// categories times series comparisons.
					for (int j = 0; j < array1.length(); j++) {
						JSONObject orderjson1 = (JSONObject) array1.get(j);
						for (int i = 0; i < array.length(); i++) {
							JSONObject orderjson = (JSONObject) array.get(i);
							if (orderjson1.getString("name").equals(orderjson.getString("JBCS_LeiBie"))) {
								PinPai bean = new PinPai();
								bean.id = orderjson.getString("Air_XilieID");
								bean.name = orderjson.getString("JBCS_XiLie");
								try {
									// picture is itself a JSON string whose "thumb" holds the
									// image path; if it is missing or malformed, the path falls
									// back to empty.
									bean.picture = new JSONObject(orderjson.getString("picture")).getString("thumb");
								} catch (Exception e) {
									bean.picture = "";
									e.printStackTrace();
								}

								bean.leibie_id = orderjson1.getString("id");
								bean.leibie_name = orderjson1.getString("name");
								try {
									bean.leibie_picture = new JSONObject(orderjson1.getString("picture")).getString("thumb");
								} catch (Exception e) {
									bean.leibie_picture = "";
									e.printStackTrace();
								}

								beanList1.add(bean);
							}
						}
					}

					iserror = false;
					return;
				} catch (Exception e) {
					// Rows added before the failure stay in beanList1, but the popup is not shown.
					iserror = true;
				}
			}
		};
		at.execute();
	}

	/**
	 * 初始化 lv中的数据
	 */
	private void initData() {
		AsyncTask<String, Void, String> at = new AsyncTask<String, Void, String>() {
			boolean iserror = false;

			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					// Requests the full brand list; the response's "list" array supplies id, name
					// and picture.
					info = HttpHelper.queryStringForPost("http://www.brandsite.example/index.php/aircon/appairconindex//did/0");
				} catch (Exception e) {
				}
				return info;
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
					if (!iserror) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void praseJSON(String jsoninfo) {
				try {
					/** 解析数据总入口 */
					JSONObject root = new JSONObject(jsoninfo);
					JSONArray array = new JSONArray(root.getString("list"));

					for (int i = 0; i < array.length(); i++) {
						JSONObject orderjson = (JSONObject) array.get(i);
						PinPai bean = new PinPai();
						bean.id = orderjson.getString("id");
						bean.name = orderjson.getString("name");
						// The index letter is derived from the name's pinyin; see getSortLetter.
						bean.sortLetters = pinyinComparator.getSortLetter(bean.name);
						// 获得图片
						try {
							bean.picture = new JSONObject(orderjson.getString("picture")).getString("thumb");
						} catch (Exception e) {
							bean.picture = "";
							e.printStackTrace();
						}

						beanList.add(bean);
					}

					iserror = false;
					return;
				} catch (Exception e) {
					// A parse error removes any rows already added, so the brand list is either
					// complete or empty, and the adapter is not notified.
					beanList.clear();
					iserror = true;
				}
			}
		};
		at.execute();
	}

	/**
	 * 根据ASCII值的大小排列
	 */
	class MyPinyinComparator implements Comparator<PinPai> {
		@Override
		public int compare(PinPai arg0, PinPai arg1) {
			if (arg0.getSortLetters().equals("@") || arg1.getSortLetters().equals("#")) {
				return -1;
			} else if (arg0.getSortLetters().equals("#") || arg1.getSortLetters().equals("@")) {
				return 1;
			} else {
				return arg0.getSortLetters().compareTo(arg1.getSortLetters());
			}
		}
	}

	/**
	 * One row type serves both lists. Brand rows set id, name, sortLetters and picture. Series
	 * rows set id, name and picture plus the leibie fields of their category.
	 */
	class PinPai {
		String id;
		String name;
		public String sortLetters; // 显示数据拼音的首字母
		String picture;

		String leibie_id;
		String leibie_name;
		String leibie_picture;

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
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

	// lv
	public class PingPaiAdapter extends BaseAdapter {

		ArrayList<PinPai> pinpaiList;
		Context context;

		public PingPaiAdapter(Context context, ArrayList<PinPai> pinpaiList) {
			this.context = context;
			this.pinpaiList = pinpaiList;
		}

		@Override
		public int getCount() {
			return pinpaiList.size();
		}

		@Override
		public Object getItem(int position) {
			return pinpaiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// Returns the character code of the row's first sort letter as an int, e.g. 'B' gives
			// 66.
			return pinpaiList.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// Linear scan that returns the first row whose upper-cased first sort letter equals
			// section, or -1 if none matches.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = pinpaiList.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			final PinPai bean = pinpaiList.get(position);
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.search_lv_item_brand, null);

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			try {
				int section = getSectionForPosition(position);

				// Only the first row of each letter shows the catalog header; for letters A, A, B,
				// rows 0 and 2 show it.
				if (position == getPositionForSection(section)) {
					holder.catalog.setVisibility(View.VISIBLE);
					holder.catalog.setText(bean.getSortLetters());
				} else {
					holder.catalog.setVisibility(View.GONE);
				}
				holder.title.setText(bean.name);
				// The image URL is the upload base path plus the stored picture path;
				// default_picture is passed as the fallback image.
				ImageLoadUtils.displayImage(context, "http://www.brandsite.example/data/upload/" + bean.picture, holder.img, R.drawable.default_picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		final class HolderView {
			ImageView img;
			TextView title;
			TextView catalog;
		}

	}

	/**
	 * 根据ASCII值的大小排列
	 */
	class PinyinComparator implements Comparator<PinPai> {
		@Override
		public int compare(PinPai o1, PinPai o2) {
			// Same ordering as MyPinyinComparator: "@" first, "#" last, otherwise string order.
			if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}

		/**
		 * 汉字转换成拼音
		 */
		public String getSortLetter(String Chinese) {
			// getSelling converts the name to pinyin; only its first character is kept,
			// upper-cased.
			String pingyin = characterParser.getSelling(Chinese);
			String sortString = pingyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是字母
			if (sortString.matches("[A-Z]")) {
				return sortString.toUpperCase();
			} else {
				return "#";
			}
		}

	}

	// lv2
	public class XieLieAdapter extends BaseAdapter {

		ArrayList<PinPai> pinpaiList;
		Context context;

		public XieLieAdapter(Context context, ArrayList<PinPai> pinpaiList) {
			this.context = context;
			this.pinpaiList = pinpaiList;
		}

		@Override
		public int getCount() {
			return pinpaiList.size();
		}

		@Override
		public Object getItem(int position) {
			return pinpaiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 根据ListView的当前位置获取所属类别的名称
		 */
		public String getSectionForPosition(int position) {
			// The category name serves as the section key for series rows.
			return pinpaiList.get(position).leibie_name;
		}

		/**
		 * 根据类别名称获取其第一次出现的位置
		 */
		public int getPositionForSection(String name) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = pinpaiList.get(i).leibie_name;
				// Matching is exact string equality on the category name and returns the first row
				// found.
				if (name.equals(sortStr)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			final PinPai bean = pinpaiList.get(position);
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.search_lv_item_xielie, null);

				holder.head = (LinearLayout) convertView.findViewById(R.id.head);
				holder.catalog = (TextView) convertView.findViewById(R.id.catalog);

				holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);

				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);

				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			try {
				String section = getSectionForPosition(position);

				// The header, with category name and picture, shows only on the first row of each
				// category; the parse loop keeps each category's rows together.
				if (position == getPositionForSection(section)) {
					holder.head.setVisibility(View.VISIBLE);
					holder.catalog.setText(bean.leibie_name);
					ImageLoadUtils.displayImage(context, "http://www.brandsite.example/data/upload/" + bean.leibie_picture, holder.img_title, R.drawable.default_picture);
				} else {
					holder.head.setVisibility(View.GONE);
				}
				holder.title.setText(bean.name);

				ImageLoadUtils.displayImage(context, "http://www.brandsite.example/data/upload/" + bean.picture, holder.img, R.drawable.default_picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		final class HolderView {
			LinearLayout head;
			ImageView img_title;
			TextView catalog;

			ImageView img;
			TextView title;
		}

	}

}
