/*
 * Shows a paged, pull-to-refresh list of dealers for the series id held by the host Series_Manager
 * activity, optionally filtered by a province and city picked from a popup list. onCreateView
 * finds the views, wires the listeners and calls firstInit, which starts initData. Each initData
 * run posts a request on a background thread, parses the JSON into DealerInfo rows, appends them
 * to the shared list and notifies the adapter. The province and city pickers share one popup that
 * setdPopViewData fills, with the flag field choosing which list it loads. Picking an entry stores
 * the name and reloads the dealers from page one.
 */
package dzy.airhome.common.series;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.customdialog.PouUpWindowUtils;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.dealer.PhoneDialogView;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.SideBar;
import dzy.sylatec.common.series.Series_Manager;
import dzy.sylatec.utils.ImageLoadUtils;
import dzy.sylatec.utils.SizeUtils;
import dzy.sylatec.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dealer extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Screen size, used to make each picker popup 80% of the screen width.
	 */
	DisplayMetrics dm;
	/**
	 * The adapter holds this same list object, so it is cleared and appended in place and never
	 * replaced.
	 */
	public List<DealerInfo> list;
	public DealerAdapter adapter;
	public ListView lv;
	LinearLayout province_layout;
	LinearLayout city_layout;
	View baseline;
	TextView province;
	TextView city;
	PullToRefreshListView pulllistview;
	public Context context;
	public boolean isRefresh = true;// 判断是刷新还是加载更多
	/**
	 * One-based page of the last request: raised before a load-more request and lowered again if
	 * that request fails.
	 */
	int currentPage = 1;
	/**
	 * Page count from the latest response; load more runs only while it is greater than
	 * currentPage.
	 */
	int totalpage = 1;
	/**
	 * Kept in a field so it can be detached while a request runs and reattached when it ends.
	 */
	PullToRefreshBase.OnRefreshListener onRefreshListener = null;
	/**
	 * An empty provinceName or cityName means no filter on that level; cityName is reset whenever
	 * a new province is picked.
	 */
	String provinceName = "";
	String cityName = "";
	String xilieID = "";
	/**
	 * Filled from the seriesId object of each parsed dealer response.
	 */
	Brand_Series bsBean = new Brand_Series();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The cast needs the host activity to be a Series_Manager and sits outside the try block,
		// so any other host throws here.
		xilieID = ((Series_Manager) context).xilieID;
		dm = getResources().getDisplayMetrics();
		// Set before any picker list is parsed, since both parsers turn names into pinyin with it.
		characterParser = CharacterParser.getInstance();
		View view = inflater.inflate(R.layout.xilie_dealer, null);
		// Setup errors are only printed, so a partly set-up view can still be returned.
		try {
			initView(view);
			setListener();
			firstInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;

	}

	/**
	 * The fragment handles both clicks itself, telling them apart by view id in onClick.
	 */
	private void setListener() {
		province_layout.setOnClickListener(this);
		city_layout.setOnClickListener(this);
	}

	private void initView(View view) {
		baseline = view.findViewById(R.id.baseline);
		province_layout = (LinearLayout) view
				.findViewById(R.id.province_layout);
		city_layout = (LinearLayout) view.findViewById(R.id.city_layout);
		province = (TextView) view.findViewById(R.id.province);
		city = (TextView) view.findViewById(R.id.city);
		pulllistview = (PullToRefreshListView) view
				.findViewById(R.id.lv_Refresh);
		// Pull-up is turned off and scroll loading is on, so the next page loads when the list is
		// scrolled to its end.
		pulllistview.setPullLoadEnabled(false);
		pulllistview.setScrollLoadEnabled(true);
		// 隐藏底部加载布局
		pulllistview.getFooterLoadingLayout()
				.setVisibility(View.INVISIBLE);
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				initData(provinceName, cityName);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// For example, with totalpage 3 and currentPage 3 no request is made and only the
				// footer's loading state ends.
				if (totalpage > currentPage) {
					isRefresh = false;
					initData(provinceName, cityName);
				} else {
					pulllistview.onPullUpRefreshComplete();
				}
			}
		};
		pulllistview.setOnRefreshListener(onRefreshListener);
		lv = pulllistview.getRefreshableView();
		list = new ArrayList<DealerInfo>();
		adapter = new DealerAdapter(context, list);
		lv.setAdapter(adapter);
		// The same onItemClick also serves the popup list; the parent view decides which branch
		// runs.
		lv.setOnItemClickListener(this);
		initPopView();
	}

	/**
	 * On the first load both filter names are still empty, so the first page is unfiltered.
	 */
	public void firstInit() {
		isRefresh = true;
		initData(provinceName, cityName);
	}

	/**
	 * Adapter over the fragment's shared dealer list, reusing row views through a HolderView
	 * stored in the row's tag.
	 */
	public class DealerAdapter extends BaseAdapter {
		Context context;
		List<DealerInfo> list;

		public DealerAdapter(Context context, List<DealerInfo> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		final class HolderView {
			ImageView dealerlogo;
			TextView companyName;
			TextView companyAddress;
			LinearLayout call_layout;
			LinearLayout xunjia_layout;
		}

		/**
		 * Both click listeners are set on every call, because a reused row still carries listeners
		 * bound to its earlier position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			DealerInfo bean = list.get(position);
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.xilie_dealer_item,
						null);
				holder.dealerlogo = (ImageView) convertView
						.findViewById(R.id.dealerlogo);
				holder.companyName = (TextView) convertView
						.findViewById(R.id.companyName);
				holder.companyAddress = (TextView) convertView
						.findViewById(R.id.companyAddress);
				holder.call_layout = (LinearLayout) convertView
						.findViewById(R.id.call_layout);
				holder.xunjia_layout = (LinearLayout) convertView
						.findViewById(R.id.xunjia_layout);

				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// The thumb path parsed from the response is appended to a fixed upload prefix, with
			// default_picture as the placeholder resource.
			ImageLoadUtils.displayImage(context,
					"http://www.airservice.example/data/upload/" + bean.dealerlogo,
					holder.dealerlogo, R.drawable.default_picture);
			holder.companyName.setText(bean.companyName);
			holder.companyAddress.setText(bean.companyAddress);
			holder.call_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row is read again from the list when the tap happens, using the position
					// captured when the view was bound.
					String tel = list.get(position).dealerphone;
					// An empty number or the literal text "null" gets a toast instead of the dial
					// dialog.
					if (tel.equals(null) || tel.equals("")||tel.equals("null")) {
						Toast.makeText(context, "经销商没有留电话", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// The cast holds because the adapter was built with getActivity() as its
					// context.
					PhoneDialogView pdv = new PhoneDialogView(
							(Activity) context, tel);
					pdv.show();
				}
			});
			holder.xunjia_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String dname = list.get(position).companyName;
					String did = list.get(position).dealerID;
					Bundle bundle = new Bundle();
					// The inquiry screen gets a source marker plus the dealer's id and name.
					bundle.putString("from", "dealerMian");
					bundle.putString("dealerID", did);
					bundle.putString("dealername", dname);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass((Activity) context, DealerXJ.class);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Brand id and series id from the most recent dealer response.
	 */
	class Brand_Series {
		String brandID = "";
		String xilieID = "";
	}

	/**
	 * One dealer row; fields start as empty strings, so a row whose logo failed to parse keeps an
	 * empty logo path.
	 */
	class DealerInfo {
		String dealerID = "";// 经销商ID
		String companyName = "";// 公司名称
		String companyAddress = "";// 公司地址
		String dealerlogo = "";
		String dealerphone = "";
	}

	/**
	 * The task's steps run in order: onPreExecute sets the page on the UI thread, doInBackground
	 * builds the URL and posts, and onPostExecute parses, appends and ends the refresh indicator.
	 */
	public void initData(String province, String city) {
		AsyncTask<String, Void, String> data = new AsyncTask<String, Void, String>() {
			// Set per task instance, so two runs never share these flags.
			boolean praseJSONerror = false;
			boolean requestFailed = false;

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					// currentPage was already set by onPreExecute, which runs before this method,
					// so the URL carries the page being asked for.
					String url="http://www.airservice.example/index.php/series/appseriesdealerse/id/"+xilieID+"/p/"+currentPage;// 经销商接口(系列ID, 页码)
					// The province segment is added only when a province is set, and the city
					// segment only after it; for a province with an empty city, the request stops
					// after the GoodsProvinces segment.
					if(params[0].equals("")){
						result = HttpHelper.queryStringForPost(url);
					}else{
						url=url+"/GoodsProvinces/"+params[0];
						if(params[2].equals("")){
							result = HttpHelper.queryStringForPost(url);
						}else{
							result = HttpHelper.queryStringForPost(url+"/GoodsCitys/"+params[2]);
						}
					}
				} catch (Exception e) {
					// On failure result stays empty, so the parse in onPostExecute fails and no
					// rows are added.
					requestFailed = true;
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// With the listener detached, pulling again cannot start a second request
					// while this one runs.
					pulllistview.setOnRefreshListener(null);
					// A refresh empties the list at once and restarts at page 1; load more moves
					// on one page, for example from 1 to 2.
					if (isRefresh) {
						list.clear();
						adapter.notifyDataSetChanged();
						currentPage = 1;
					} else {
						currentPage++;
					}
				} catch (Exception e) {
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					if (requestFailed) {
						// A failed load more steps the page back, for example from 2 to 1, so the
						// next scroll asks for the same page again.
						if (!isRefresh) {
							currentPage--;
						}
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
					praseJSON(result);
					// A failed parse skips the notify and adds none of the page's rows.
					if (!praseJSONerror) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				} finally {
					// Runs even when parsing throws, so the listener always comes back and the
					// matching pull indicator always ends.
					pulllistview.setOnRefreshListener(onRefreshListener);
					if (isRefresh) {
						pulllistview.onPullDownRefreshComplete();
					} else {
						pulllistview.onPullUpRefreshComplete();
					}
				}
			}

			// Rows are gathered in a local list and appended only after every entry parses, so one
			// bad required field drops the whole page.
			public void praseJSON(String result) {
				try {
					JSONObject root = new JSONObject(result);
					// A missing or non-numeric totalpage keeps the previous page count.
					try {
						totalpage = Integer.parseInt(root
								.getString("totalpage"));
					} catch (Exception e) {
					}
					JSONObject xilie = new JSONObject(
							root.getString("seriesId"));
					bsBean.brandID = xilie.getString("parentid");
					bsBean.xilieID = xilie.getString("id");
					// Each entry must have DealerID, Name, Address and Landline, or getString
					// throws and the whole page is dropped.
					JSONArray jsonarray = new JSONArray(root
							.getString("List"));
					int length = jsonarray.length();
					List<DealerInfo> rows = new ArrayList<DealerInfo>();
					for (int i = 0; i < length; i++) {
						JSONObject beanjson = (JSONObject) jsonarray.get(i);
						DealerInfo bean = new DealerInfo();
						bean.dealerID = StringUtil.getString(beanjson
								.getString("DealerID"));
						bean.companyName = StringUtil.getString(beanjson
								.getString("Name"));
						bean.companyAddress = StringUtil.getString(beanjson
								.getString("Address"));
						bean.dealerphone = StringUtil.getString(beanjson
								.getString("Landline"));				
						// The logo is optional: a missing or malformed logo object leaves
						// dealerlogo empty but keeps the row.
						try {
							JSONObject logo=new JSONObject(beanjson.getString("logo"));			
							bean.dealerlogo = logo.getString("thumb");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.i("url", result);
						rows.add(bean);
					}
					list.addAll(rows);
					praseJSONerror = false;
				} catch (Exception e) {
					praseJSONerror = true;
				}
			}
		};
		// The middle argument is never read; doInBackground takes the province from index 0 and
		// the city from index 2.
		data.execute(province, null, city);
	}

	/**
	 * One picker entry: a place name and its index letter, which is an upper-case A to Z letter or
	 * "#".
	 */
	class PopBean {
		public String id = "";
		public String name = "";
		public String sortLetters = "";

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}

	SideBar sideBar;
	TextView sideBardialog;
	TextView popViewTitle;
	TextView popViewclose;
	ListView popView_lv;
	CharacterParser characterParser;
	View popView = null;
	List<PopBean> popView_lvData = new ArrayList<PopBean>();
	PopViewAdapter popView_lv_Adapter = null;
	/**
	 * "省" means the province list is showing and "城市" the city list; an empty value makes popup
	 * taps do nothing, and the value also picks the URL and parser in setdPopViewData.
	 */
	String flag = "省";

	/**
	 * Shows picker entries, giving a letter header only to the first entry of each letter.
	 */
	class PopViewAdapter extends BaseAdapter {

		private List<PopBean> list = null;

		private Context mContext;

		public PopViewAdapter(Context mContext, List<PopBean> list) {
			this.list = list;
			this.mContext = mContext;

		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the character code of the entry's first sort letter, for example 66 for "B".
		 */
		public int getSectionForPosition(int position) {
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * Scans from the top for the first entry whose sort letter matches, giving -1 when none
		 * does; entries keep response order, so a header groups entries only when the response
		 * lists same-letter entries next to each other.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;

		}


		public View getView(int position, View view, ViewGroup arg2) {
			HolderView hoder;
			PopBean mContent = list.get(position);
			if (view == null) {
				hoder = new HolderView();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.popview_lv_item, null);
				hoder.tvTitle = (TextView) view.findViewById(R.id.title);
				hoder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				view.setTag(hoder);
			} else {
				hoder = (HolderView) view.getTag();
			}
			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				hoder.tvLetter.setVisibility(View.VISIBLE);
				hoder.tvLetter.setText(mContent.getSortLetters());
			} else {
				hoder.tvLetter.setVisibility(View.GONE);
			}
			hoder.tvTitle.setText(this.list.get(position).name);
			return view;
		}

		class HolderView {
			TextView tvLetter;
			TextView tvTitle;
		}
	}

	/**
	 * Builds the popup view once; the province and city pickers both reuse it, with only the list
	 * data changing.
	 */
	private void initPopView() {
		popView_lv_Adapter = new PopViewAdapter(context, popView_lvData);
		popView = LayoutInflater.from(context).inflate(
				R.layout.poppupwindow_text, null);

		sideBar = (SideBar) popView.findViewById(R.id.sidrbar_brand);
		sideBardialog = (TextView) popView.findViewById(R.id.dialog_brand);
		sideBar.setTextView(sideBardialog);
		sideBar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						try {
							// The touched letter is matched against each entry's upper-cased sort
							// letter; -1 leaves the list where it is.
							int position = popView_lv_Adapter
									.getPositionForSection(s.charAt(0));
							if (position != -1) {
								popView_lv.setSelection(position);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		popViewTitle = (TextView) popView.findViewById(R.id.name);
		popViewclose = (TextView) popView.findViewById(R.id.back);
		popViewclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PouUpWindowUtils.dismiss();
			}
		});
		popView_lv = (ListView) popView.findViewById(R.id.select_lv_brand);
		popView_lv.setAdapter(popView_lv_Adapter);
		// Popup taps go to the fragment's onItemClick, which reads flag to know whether a province
		// or a city was picked.
		popView_lv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.province_layout:
			flag = "省";
			// The popup is 80% of the screen width, for example 864 px on a 1080 px screen, and as
			// tall as the dealer list plus 35 dp.
			PouUpWindowUtils.showPopUpWindow(baseline, popView,
					(int) (dm.widthPixels * 0.8),
					lv.getHeight()+ SizeUtils.dip2px(context, 35.0F));
			// Loaded after the popup is shown, so the list stays empty until the response arrives.
			setdPopViewData();
			break;
		case R.id.city_layout:
			if(provinceName.equals("")){
				// Clearing flag makes onItemClick ignore popup taps until a picker is opened
				// again.
				flag = "";
				Toast.makeText(context, "请选择省份！",Toast.LENGTH_SHORT).show();
				return ;
			}
			flag = "城市";
			PouUpWindowUtils.showPopUpWindow(baseline, popView,
					(int) (dm.widthPixels * 0.8),
					lv.getHeight()+ SizeUtils.dip2px(context, 35.0F));
			setdPopViewData();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches all provinces or the picked province's cities, as flag decides; flag is read again
	 * after the response, so the parser matches the picker that is open.
	 */
	private void setdPopViewData() {
		AsyncTask<String, Void, String> data = new AsyncTask<String, Void, String>() {

			protected String doInBackground(String... params) {
				String result = "";
				try {
					// A failed request leaves result empty; the parser then throws inside its own
					// catch and the popup stays empty.
					if (flag.equals("省")) {
						// 全部省
						result = HttpHelper
								.queryStringForPost("http://www.airservice.example/index.php/dealerapp/appdealerseacher");
					} else if (flag.equals("城市")) {
						result = HttpHelper
								.queryStringForPost("http://www.airservice.example/index.php/dealerapp/appdealercity/provice/"
										+ provinceName);
					}

				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				popView_lvData.clear();
				popView_lv_Adapter.notifyDataSetChanged();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					if (flag.equals("省")) {
						praseProvinces(result);
					} else if (flag.equals("城市")) {
						praseCitys(result);
					}
					popView_lv_Adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}

			// Reads the allPrivince array and takes each entry's Province name, adding entries one
			// at a time, so a failure partway keeps the entries already added.
			private void praseProvinces(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String list = json.getString("allPrivince");
					JSONArray myList = new JSONArray(list);
					int length = myList.length();
					for (int i = 0; i < length; i++) {
						PopBean bean = new PopBean();
						bean.name = (String) myList.getJSONObject(i).get(
								"Province");
						// 汉字转换成拼音
						String pinyin = characterParser.getSelling(bean.name);
						// Only the first pinyin character sets the index letter: a letter such as
						// "b" becomes "B", and anything else falls back to "#".
						String sortString = pinyin.substring(0, 1)
								.toUpperCase();

						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]")) {
							bean.setSortLetters(sortString.toUpperCase());
						} else {
							bean.setSortLetters("#");
						}
						popView_lvData.add(bean);
					}
				} catch (Exception e) {
				}
			}

			// Works like praseProvinces, but reads the getArea array and each entry's City name.
			private void praseCitys(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String list = json.getString("getArea");
					JSONArray myList = new JSONArray(list);
					int length = myList.length();
					for (int i = 0; i < length; i++) {
						PopBean bean = new PopBean();
						bean.name = (String) myList.getJSONObject(i)
								.get("City");
						// 汉字转换成拼音
						String pinyin = characterParser.getSelling(bean.name);
						String sortString = pinyin.substring(0, 1)
								.toUpperCase();

						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]")) {
							bean.setSortLetters(sortString.toUpperCase());
						} else {
							bean.setSortLetters("#");
						}

						popView_lvData.add(bean);
					}
				} catch (Exception e) {
				}
			}
		};
		data.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup list and the dealer list share this handler, told apart by which list sent the
		// tap.
		if (parent == popView_lv) {
			if (flag.equals("省")) {
				provinceName = popView_lvData.get(position).name;
				province.setText(provinceName);
				// A new province clears the city filter and its label, so the reload is filtered
				// by province only.
				city.setText("城市");
				cityName="";
				PouUpWindowUtils.dismiss();
				// 请求数据,刷新列表
				isRefresh = true;
				// Both picks restart the dealer list from page one with the updated filters.
				initData(provinceName, cityName);
			} else if (flag.equals("城市")) {
				cityName = popView_lvData.get(position).name;
				city.setText(cityName);
				PouUpWindowUtils.dismiss();
				// 请求数据,刷新列表
				isRefresh = true;
				initData(provinceName, cityName);
			}
		}else if(parent == lv){
			Bundle bundle=new Bundle();
			// A dealer row tap opens that dealer's home screen with its id.
			bundle.putString("dealerId", list.get(position).dealerID);
			Intent intent=new Intent();
			intent.putExtras(bundle);
			intent.setClass(context, DealerHomeActivity.class);
			startActivity(intent);
		}
	}
}
