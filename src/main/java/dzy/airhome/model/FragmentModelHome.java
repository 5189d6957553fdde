/*
 * Shows one air-conditioner model's page: a header with the model's picture, name and lowest
 * price, then a paged list of dealers for that model, which can be sorted by price and filtered by
 * province and city. Every dealer load goes through initData. Its AsyncTask builds the request
 * from airid, orderStatu, currentPage and the two region selections, parses the reply into list
 * and headerinfo, and then refreshes DealerAdapter. The sort buttons, the region pickers,
 * pull-down and scroll-to-bottom each change that shared state first and then call initData. The
 * region picker is a popup filled by setdPopViewData, and tapping one of its rows stores the
 * choice and reloads the dealers.
 */
package dzy.airhome.model;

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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.common.series.ZongHe;
import dzy.sylatec.customdialog.PouUpWindowUtils;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.dealer.PhoneDialogView;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.SideBar;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.utils.ImageLoadUtils;
import dzy.sylatec.utils.StringUtil;
import dzy.sylatec.view.wo.CompareBean;
import dzy.airhome.view.wo.Wo_AirCompare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick serves every button and one onItemClick serves both the dealer list and the popup
 * list; the AdapterView passed in tells the two lists apart.
 */
public class FragmentModelHome extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Set to the host activity in onCreateView; later steps cast it to ModelHomeActivity or
	 * Activity.
	 */
	public Context context;
	public ListView lv;
	ImageView picture;
	TextView xinghaoname, lowestprice;
	PullToRefreshListView pulllistview;
	PullToRefreshBase.OnRefreshListener onRefreshListener = null;
	/**
	 * True makes the next initData clear the rows and start again at page 1; false makes it append
	 * the next page.
	 */
	public boolean isRefresh = true;
	/**
	 * The same object DealerAdapter reads from. initView replaces it before the adapter is built,
	 * so the adapter and the fragment share one list.
	 */
	ArrayList<DealerBean> list = new ArrayList<DealerBean>();
	int currentPage = 1;// 当前页数
	/**
	 * Overwritten by every reply; scroll loading stops once currentPage reaches it.
	 */
	int totalpage = 1;// 总页数
	/**
	 * airid and xinghaoname come from the activity; lowestprice and pictureUrl come from each
	 * reply.
	 */
	HeaderInfo headerinfo = new HeaderInfo();
	DealerAdapter adapter;
	public String brandName = "";
	public String xilieName = "";

	// popView
	View popView = null;
	CharacterParser characterParser;
	/**
	 * Shared by both popup modes; each setdPopViewData call empties it first.
	 */
	List<PopBean> popView_lvData = new ArrayList<PopBean>();
	PopViewAdapter popView_lv_Adapter = null;
	SideBar sideBar;
	TextView sideBardialog;
	TextView popViewTitle;
	TextView popViewclose;
	ListView popView_lv;
	// 控件
	Button moren, lowprice, highprice, moren1, lowprice1, highprice1;
	RelativeLayout bijiao_layout;
	TextView text_num;
	LinearLayout add_comare;
	View baseline, showORhide;
	LinearLayout province_layout, city_layout, province_layout1, city_layout1;
	TextView province, city, province1, city1;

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
		// Stays null if any step below throws, and that null is returned.
		View view = null;
		try {
			context = this.getActivity();
			// Requires the host to be ModelHomeActivity; any other host makes the cast throw, and
			// the exception is caught.
			headerinfo.airid = ((ModelHomeActivity) context).airid;
			headerinfo.xinghaoname = ((ModelHomeActivity) context).airName;
			brandName=((ModelHomeActivity) context).brandName;
			xilieName=((ModelHomeActivity) context).xilieName;
			characterParser = CharacterParser.getInstance();
			view = inflater.inflate(R.layout.frag_modelhome, null);
			initView(view);
			// Must run after initView, because it uses the views initView assigns.
			setListener();
			// Makes the first completed load fill the picture header.
			firstinit = true;
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Inflates two header layouts for the dealer list and builds the popup view once, so the popup
	 * is reused on every open.
	 */
	public void initView(View view) {
		baseline = view.findViewById(R.id.baseline);
		showORhide = (LinearLayout) view.findViewById(R.id.showORhide);
		province_layout = (LinearLayout) view
				.findViewById(R.id.province_layout);
		province = (TextView) view.findViewById(R.id.province);
		city_layout = (LinearLayout) view.findViewById(R.id.city_layout);
		city = (TextView) view.findViewById(R.id.city);
		moren = (Button) view.findViewById(R.id.moren);
		lowprice = (Button) view.findViewById(R.id.lowprice);
		highprice = (Button) view.findViewById(R.id.highprice);
		bijiao_layout = (RelativeLayout) view.findViewById(R.id.bijiao_layout);
		text_num = (TextView) view.findViewById(R.id.text_num);
		// Shows how many entries ZongHe.compareList holds each time the view is created.
		text_num.setText(ZongHe.compareList.size() + "");
		View headerview_tab = LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_modelhometab1, null);
		province_layout1 = (LinearLayout) headerview_tab
				.findViewById(R.id.province_layout);
		province1 = (TextView) headerview_tab.findViewById(R.id.province);
		city_layout1 = (LinearLayout) headerview_tab
				.findViewById(R.id.city_layout);
		city1 = (TextView) headerview_tab.findViewById(R.id.city);
		moren1 = (Button) headerview_tab.findViewById(R.id.moren);
		lowprice1 = (Button) headerview_tab.findViewById(R.id.lowprice);
		highprice1 = (Button) headerview_tab.findViewById(R.id.highprice);

		View headerView_picture = LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_modelhometab, null);
		picture = (ImageView) headerView_picture.findViewById(R.id.picture);
		xinghaoname = (TextView) headerView_picture
				.findViewById(R.id.xinghaoname);
		lowestprice = (TextView) headerView_picture
				.findViewById(R.id.lowestprice);
		add_comare = (LinearLayout) headerView_picture
				.findViewById(R.id.add_comare);
		// PullToRefreshListView
		pulllistview = (PullToRefreshListView) view
				.findViewById(R.id.lv_Refresh);
		pulllistview.setPullLoadEnabled(false);// 关闭上啦更多
		pulllistview.setScrollLoadEnabled(true);// 允许滚动到底自动加载
		pulllistview.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
		// Kept in a field because each request detaches it and onPostExecute puts it back.
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With totalpage 3 and currentPage 3, nothing is requested and only the footer
				// indicator is closed.
				if (totalpage > currentPage) {
					isRefresh = false;
					initData();
				} else {
					pulllistview.onPullUpRefreshComplete();
				}
			}
		};
		// listview
		pulllistview.setOnRefreshListener(onRefreshListener);
		lv = pulllistview.getRefreshableView();
		list = new ArrayList<DealerBean>();
		adapter = new DealerAdapter(context, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(onScrollListener);
		// The picture header is position 0 and the tab header is position 1, so dealer rows start
		// at position 2; onItemClick relies on this order.
		lv.addHeaderView(headerView_picture);
		lv.addHeaderView(headerview_tab);
		popView_lv_Adapter = new PopViewAdapter(context, popView_lvData);
		popView = LayoutInflater.from(context).inflate(
				R.layout.wo_aircompare_poppupwindow, null);
		sideBar = (SideBar) popView.findViewById(R.id.sidrbar_brand);
		sideBardialog = (TextView) popView.findViewById(R.id.dialog_brand);
		// The touched letter jumps the popup list to the first row whose sort letter matches it;
		// -1 means no row matches and the scroll stays put.
		sideBar.setTextView(sideBardialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				try {
					// 该字母首次出现的位置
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
			public void onClick(View arg0) {
				PouUpWindowUtils.dismiss();
			}
		});
		popView_lv = (ListView) popView.findViewById(R.id.select_lv_brand);
		popView_lv.setAdapter(popView_lv_Adapter);
		// The popup list shares this fragment's onItemClick with the dealer list.
		popView_lv.setOnItemClickListener(this);

	}

	/**
	 * Sort code sent with every dealer request, set by the three sort buttons.
	 */
	String orderStatu = "0";
	boolean firstinit = true;
	/**
	 * Holds the latest dealer load, so a new load can cancel it.
	 */
	AsyncTask<String, Void, String> dealerTask = null;

	/**
	 * Starts a dealer load. Whether it clears the list or appends a page depends on isRefresh at
	 * the moment of the call.
	 */
	private void initData() {
		if (dealerTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so stale rows from
			// it are never added.
			dealerTask.cancel(true);
		}
		dealerTask = new AsyncTask<String, Void, String>() {
			// Starts true and is cleared only when praseJSON gets through the whole reply; an
			// empty or broken reply therefore shows the failure toast.
			boolean iserror = true;
			// Captures isRefresh when the task is created, so paging and the choice of indicator
			// to close stay fixed even if isRefresh changes later.
			boolean refreshing = isRefresh;

			@Override
			protected String doInBackground(String... params) {
				String res = "";
				try {
					// Built in the background, after onPreExecute has adjusted currentPage.
					// Loading more from page 2 sets page 3 first, so the URL ends in p/3.
					String url=("http://www.airshop.example/index.php/model/appmodelindex/id/" + headerinfo.airid + "/"
							+ "orderStatu/" + orderStatu + "/" + "p" + "/"
							+ currentPage);//0表示默认排序  ,,1表示价格从低到高,2表示从高到低   
					// A region segment is added only when the selection differs from its initial
					// value, which stands for no filter.
					if(!select_province.equals("全部")){
						url+="/Province/"+select_province;
					}
					if(!select_city.equals("全部")){
						url+="/city/"+select_city;
					}
					Log.i("url",url);
					// A failed request leaves res empty, and parsing it then fails.
					res = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
				}
				return res;

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// Detaching the listener keeps further pull gestures from starting another
					// load while this one runs.
					pulllistview.setOnRefreshListener(null);// 请求的时候暂停请求
					if (refreshing) {
						// On refresh the rows are cleared before the request is sent, and the page
						// goes back to 1.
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
					praseJSON(result);
					// The header is filled only once, on the first completed load, so later pages
					// and re-sorts leave it alone.
					if (firstinit) {
						firstinit = false;
						try {
							String imgUrl = "http://www.airshop.example/data/upload/"
									+ headerinfo.pictureUrl;
							ImageLoadUtils.displayImage(context, imgUrl,
									picture, R.drawable.default_picture);
							xinghaoname.setText(headerinfo.xinghaoname);
							lowestprice.setText(headerinfo.lowestprice);
						} catch (Exception e) {
						}
					}
					// The adapter is notified even when parsing failed part way.
					adapter.notifyDataSetChanged();
					if (iserror == true) {
						Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				} finally {
					// This runs on success and on failure alike. It reattaches the listener and
					// closes whichever indicator the request was started from, based on refreshing.
					pulllistview.setOnRefreshListener(onRefreshListener);
					if (refreshing) {
						pulllistview.onPullDownRefreshComplete();
					} else {
						pulllistview.onPullUpRefreshComplete();
					}
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				if (refreshing) {
					pulllistview.onPullDownRefreshComplete();
				} else {
					pulllistview.onPullUpRefreshComplete();
				}
			}

			// Reads the minimum price, the page count and the picture, then appends one DealerBean
			// per element of List. Rows parsed before a missing field throws stay in list.
			public void praseJSON(String result) {
				try {
					JSONObject json = new JSONObject(result);
					headerinfo.lowestprice = json.getString("minmunprice");
					// A non-numeric totalpage throws here, so iserror stays true.
					totalpage = Integer.parseInt(json.getString("totalpage"));
					if (StringUtil.jsonInfoisNull(headerinfo.lowestprice)) {
						// An empty-looking price is replaced with a fixed text label.
						headerinfo.lowestprice = "面议";
					}
					try {
						// picture holds a JSON string that is parsed again to reach thumb; if it
						// is missing, the picture URL stays empty.
						headerinfo.pictureUrl = (new JSONObject(
								json.getString("picture"))).getString("thumb");
					} catch (Exception e) {
						headerinfo.pictureUrl = "";
					}
					JSONArray beans = json.getJSONArray("List");
					for (int i = 0; i < beans.length(); i++) {
						JSONObject beaninfo = beans.getJSONObject(i);
						DealerBean bean = new DealerBean();
						bean.dealerid = beaninfo.getString("DealerID");
						bean.dealername = beaninfo.getString("Name");
						bean.dealeraddress = beaninfo.getString("Address");
						bean.lowestprice = beaninfo.getString("MinimumPrice");
						try {
							// logo is nested the same way as picture; if it is missing, logoUrl is
							// empty.
							bean.logoUrl = (new JSONObject(beaninfo
									.getString("logo"))).getString("thumb");
						} catch (Exception e) {
							bean.logoUrl = "";
						}
						bean.phone = beaninfo.getString("Landline");
						list.add(bean);
					}
					iserror = false;
				} catch (Exception e) {
					iserror = true;
				}
			}
		}.execute();
	}

	/**
	 * Remembers which popup is open, so onItemClick knows whether a tapped row is a province or a
	 * city.
	 */
	String cityORprovince = "";
	/**
	 * Both start at the value initData treats as no filter.
	 */
	String select_province = "全部", select_city = "全部";

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.province_layout:
			try {
				cityORprovince = "province";
				// The popup is anchored at baseline, is 80% of the screen width and as tall as the
				// dealer list; on a 1080-pixel-wide screen it is 864 pixels wide.
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				PouUpWindowUtils.showPopUpWindow(baseline, popView,
						(int) (dm.widthPixels * 0.80), lv.getHeight());
				// The popup opens first with an emptied list and fills in when the reply arrives.
				setdPopViewData("province");
			} catch (Exception e) {
			}
			break;
		case R.id.city_layout:
			try {
				cityORprovince = "city";
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				PouUpWindowUtils.showPopUpWindow(baseline, popView,
						(int) (dm.widthPixels * 0.80), lv.getHeight());
				setdPopViewData("city");
			} catch (Exception e) {
			}
			break;
		case R.id.moren:// 默认排序
			orderStatu = "0";
			// Every sort button forces a fresh load from page 1.
			isRefresh = true;
			
			int blue=moren.getResources().getColor(R.color.blue);
			int black=lowprice.getResources().getColor(R.color.black);
			int gray=highprice.getResources().getColor(R.color.black);
			
			// The selected button gets the "gray2" background and btn_truecolor text, the other
			// two get "gray1" and btn_falsecolor; the same styling is repeated on the "1" copies.
			moren.setBackgroundResource(R.drawable.rect_gray2);
			lowprice.setBackgroundResource(R.drawable.rect1_gray1);
			highprice.setBackgroundResource(R.drawable.rect2_gray1);
			moren.setTextColor(getResources().getColor(R.color.btn_truecolor));
			lowprice.setTextColor(getResources().getColor(
					R.color.btn_falsecolor));
			highprice.setTextColor(getResources().getColor(
					R.color.btn_falsecolor));
			
			int blue1=moren1.getResources().getColor(R.color.blue);
			int black1=lowprice1.getResources().getColor(R.color.black);
			int gray1=highprice1.getResources().getColor(R.color.black);
			
			moren1.setBackgroundResource(R.drawable.rect_gray2);
			lowprice1.setBackgroundResource(R.drawable.rect1_gray1);
			highprice1.setBackgroundResource(R.drawable.rect2_gray1);
			moren1.setTextColor(getResources().getColor(R.color.btn_truecolor));
			lowprice1.setTextColor(getResources().getColor(
					R.color.btn_falsecolor));
			highprice1.setTextColor(getResources().getColor(
					R.color.btn_falsecolor));
			initData();
			break;
		case R.id.lowprice:// 价格从低到高
			orderStatu = "1";
			isRefresh = true;
			moren.setBackgroundResource(R.drawable.rect_gray1);
			lowprice.setBackgroundResource(R.drawable.rect1_gray2);
			highprice.setBackgroundResource(R.drawable.rect2_gray1);
			moren.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			lowprice.setTextColor(getResources().getColor(R.color.btn_truecolor));
			highprice.setTextColor(getResources()
					.getColor(R.color.btn_falsecolor));
			
			moren1.setBackgroundResource(R.drawable.rect_gray1);
			lowprice1.setBackgroundResource(R.drawable.rect1_gray2);
			highprice1.setBackgroundResource(R.drawable.rect2_gray1);
			moren1.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			lowprice1.setTextColor(getResources().getColor(R.color.btn_truecolor));
			highprice1.setTextColor(getResources()
					.getColor(R.color.btn_falsecolor));
			initData();
			break;
		case R.id.highprice:// 价格从高到低
			orderStatu = "2";
			isRefresh = true;
			moren.setBackgroundResource(R.drawable.rect_gray1);
			lowprice.setBackgroundResource(R.drawable.rect1_gray1);
			highprice.setBackgroundResource(R.drawable.rect2_gray2);
			moren.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			lowprice.setTextColor(getResources()
					.getColor(R.color.btn_falsecolor));
			highprice.setTextColor(getResources()
					.getColor(R.color.btn_truecolor));
			
			moren1.setBackgroundResource(R.drawable.rect_gray1);
			lowprice1.setBackgroundResource(R.drawable.rect1_gray1);
			highprice1.setBackgroundResource(R.drawable.rect2_gray2);
			moren1.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			lowprice1.setTextColor(getResources()
					.getColor(R.color.btn_falsecolor));
			highprice1.setTextColor(getResources()
					.getColor(R.color.btn_truecolor));
			initData();
			break;
		case R.id.bijiao_layout:
			try {
				Intent intent = new Intent(context, Wo_AirCompare.class);
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		case R.id.add_comare:
			// Detaches itself on the first tap, even when the model is already listed, so later
			// taps on this view do nothing until setListener runs again.
			add_comare.setOnClickListener(null);
			boolean alreadyAdded = false;
			for (int i = 0; i < ZongHe.compareList.size(); i++) {
				// A model counts as already added when a stored id equals this model's airid.
				// Duplicates are reported with a toast and not added.
				if (ZongHe.compareList.get(i).xinghaoid.equals(headerinfo.airid)) {
					Toast.makeText(context, "此型号已填加！", Toast.LENGTH_SHORT).show();
					alreadyAdded = true;
					break;
				}
			}
			// 已在对比列表中的型号不再重复添加
			if (alreadyAdded) {
				break;
			}
			// Builds the compare entry from the model id, the host activity's brand and series
			// names, and the model name.
			CompareBean bean = new CompareBean();
			bean.xinghaoid = headerinfo.airid;
			bean.brandName = ((ModelHomeActivity) context).brandName;
			bean.xilieName = ((ModelHomeActivity) context).xilieName;
			bean.xinghaoName = headerinfo.xinghaoname;
			// With brand "A", series "B" and model "C", the name is "A   BC".
			bean.name = bean.brandName + "   " + bean.xilieName
					+ bean.xinghaoName;
			ZongHe.compareList.add(bean);
			text_num.setText(ZongHe.compareList.size() + "");
			break;
		default:
			break;
		}
	}

	/**
	 * 设置popView里面的内容，省市地区数据
	 */
	private void setdPopViewData(String flag) {
		// The flag is passed to execute and read back as params[0]; currentFlag keeps it for
		// parsing.
		new AsyncTask<String, Void, String>() {

			String currentFlag = "";

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					currentFlag = params[0];
					if (params[0].equals("province")) {
						result = HttpHelper
								.queryStringForPost("http://www.airshop.example/index.php/portal/model/apppro");
					} else if (params[0].equals("city")) {
						// Cities are requested for the current select_province.
						result = HttpHelper
								.queryStringForPost("http://www.airshop.example/index.php/portal/model/appcity/Province/"
										+ select_province);
					}
				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Emptied before the request, so entries from the other mode are gone while the
				// new ones load.
				popView_lvData.clear();
				popView_lv_Adapter.notifyDataSetChanged();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					popView_lv_Adapter.notifyDataSetChanged();
				} catch (Exception e) {
				} 
			}

			private void praseJSON(String result) {
				try {
					// onClick only ever passes exactly "province" or "city", so the endsWith and
					// equals checks pick the same branches.
					if (currentFlag.endsWith("province")) {
						JSONObject json = new JSONObject(result);
						String list = json.getString("prolist");
						JSONArray myList = new JSONArray(list);
						int length = myList.length();
						for (int i = 0; i < length; i++) {
							PopBean bean = new PopBean();
							bean.name = (String) myList.getJSONObject(i).get(
									"Province");
							// The sort letter is the first character of getSelling's result for
							// the name, upper-cased. A single A–Z letter is kept and anything else
							// becomes "#"; a result starting with "b" gives "B". An empty result
							// throws, which stops parsing the remaining rows.
							String pinyin = characterParser.getSelling(
									bean.name).substring(0, 1);
							String sortString = pinyin.toUpperCase();
							if (sortString.matches("[A-Z]")) {
								bean.setSortLetters(sortString.toUpperCase());
							}
							else {
								bean.setSortLetters("#");
							}
							// Rows are added in reply order; nothing here sorts them.
							popView_lvData.add(bean);
						}
					} else if (currentFlag.equals("city")) {
						JSONObject json = new JSONObject(result);
						String list = json.getString("citylist");
						JSONArray myList = new JSONArray(list);
						int length = myList.length();
						for (int i = 0; i < length; i++) {
							PopBean bean = new PopBean();
							bean.name = (String) myList.getJSONObject(i).get(
									"city");
							String pinyin = characterParser.getSelling(
									bean.name).substring(0, 1);
							String sortString = pinyin.toUpperCase();
							if (sortString.matches("[A-Z]")) {
								bean.setSortLetters(sortString.toUpperCase());
							} else {
								bean.setSortLetters("#");
							}
							popView_lvData.add(bean);
						}

					}
				} catch (Exception e) {
				}
			}
		}.execute(flag);
	}

	/**
	 * popView的适配器
	 * 
	 */
	class PopViewAdapter extends BaseAdapter {
		/**
		 * Holds popView_lvData by reference, so filling that list and notifying the adapter is
		 * enough to update the popup.
		 */
		private List<PopBean> list = null;
		private Context mContext;

		public PopViewAdapter(Context mContext, List<PopBean> list) {
			this.list = list;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the character code of the row's first sort letter; "B" gives 66.
		 */
		public int getSectionForPosition(int position) {
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * Linear scan that returns the first row whose upper-cased sort letter equals section, or
		 * -1 if none does.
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

		class HolderView {
			TextView tvLetter;
			TextView tvTitle;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final PopBean mContent = list.get(position);
			HolderView hoder = null;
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
			// The letter label is shown only on the first row that carries that letter. With rows
			// lettered B, B, C, rows 0 and 2 show a label and row 1 hides it.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				hoder.tvLetter.setVisibility(View.VISIBLE);
				hoder.tvLetter.setText(mContent.getSortLetters());
			} else {
				hoder.tvLetter.setVisibility(View.GONE);
			}
			hoder.tvTitle.setText(this.list.get(position).name);
			return view;
		}
	}

	/**
	 * PopBean
	 * 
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position counts the two headers, so position 2 opens list[0]; taps on positions 0 and 1
		// are ignored.
		if (arg0 == lv) {
			if (position > 1) {
				Bundle bundle = new Bundle();
				bundle.putString("dealerId", list.get(position - 2).dealerid);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, DealerHomeActivity.class);
				startActivity(intent);
			}
		} else if (arg0 == popView_lv) {
			if (cityORprovince.equals("province")) {// 市或省份
				select_province = popView_lvData.get(position).name;
				// Choosing a province resets the city to no filter, so a city from the previous
				// province is not sent.
				select_city = "全部";
				province.setText(select_province);
				city.setText(select_city);
				province1.setText(select_province);
				city1.setText(select_city);
				PouUpWindowUtils.dismiss();
			} else {
				select_city = popView_lvData.get(position).name;
				city.setText(select_city);
				city1.setText(select_city);
				PouUpWindowUtils.dismiss();
			}
			// Any popup choice reloads the dealers from page 1.
			isRefresh = true;
			initData();
		}
	}

	class DealerBean {
		String dealerid = "", dealername = "", dealeraddress = "",
				lowestprice = "", logoUrl = "", phone = "";
	}

	class HeaderInfo {
		String airid = "", pictureUrl = "", picture_num = "", xinghaoname = "",
				lowestprice = "";
	}

	/**
	 * Both copies of the region and sort controls route to the same onClick.
	 */
	public void setListener() {
		add_comare.setOnClickListener(this);
		bijiao_layout.setOnClickListener(this);
		province_layout.setOnClickListener(this);
		city_layout.setOnClickListener(this);
		
		province_layout1.setOnClickListener(this);
		city_layout1.setOnClickListener(this);
		
		moren.setOnClickListener(this);
		lowprice.setOnClickListener(this);
		highprice.setOnClickListener(this);
		moren1.setOnClickListener(this);
		lowprice1.setOnClickListener(this);
		highprice1.setOnClickListener(this);
	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Item 0 is the picture header. While it is the first visible item the tab strip stays
			// hidden; with firstVisibleItem 1, when the tab header reaches the top, the strip is
			// shown.
			if (firstVisibleItem == 0) {
				showORhide.setVisibility(View.INVISIBLE);
			}
			if (firstVisibleItem >= 1) {
				showORhide.setVisibility(View.VISIBLE);
			}

		}
	};

	/**
	 * DealerAdapter shows dealer rows (name, address, price, logo, phone) using the list it is given,
	 * without copying it.
	 */
	class DealerAdapter extends BaseAdapter {
		/**
		 * Must be an Activity, because the phone button casts it for PhoneDialogView.
		 */
		Context context;
		public ArrayList<DealerBean> dealerbeanItems = new ArrayList<DealerBean>();

		public DealerAdapter(Context context, ArrayList<DealerBean> items) {
			this.dealerbeanItems = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return dealerbeanItems.size();
		}

		@Override
		public Object getItem(int position) {
			return dealerbeanItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			DealerBean dealer = this.dealerbeanItems.get(position);
			HolderView holder;
			// New rows are inflated once and keep their views in a HolderView tag; reused rows
			// read the tag back.
			if (convertView == null) {
				holder = new HolderView();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.model_layout_homeitem, null);
				holder.modelname = (TextView) convertView
						.findViewById(R.id.modelname);
				holder.modeldizhi = (TextView) convertView
						.findViewById(R.id.modeldizhi);
				holder.lowestitemprice = (TextView) convertView
						.findViewById(R.id.lowestitemprice);
				holder.modellogo = (ImageView) convertView
						.findViewById(R.id.modellogo);
				holder.imgtel = (ImageView) convertView
						.findViewById(R.id.modelimgtel);
				holder.telnum = (TextView) convertView
						.findViewById(R.id.modeltelnum);
				holder.imgxunjia = (ImageView) convertView
						.findViewById(R.id.modelimgxunjia);
				holder.xunjianame = (TextView) convertView
						.findViewById(R.id.modelxunjianame);
				holder.tel_layout = (LinearLayout) convertView
						.findViewById(R.id.tel_layout);
				holder.xunjia_layout = (LinearLayout) convertView
						.findViewById(R.id.xunjia_layout);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.modeldizhi.setText(dealer.dealeraddress);
			holder.modelname.setText(dealer.dealername);
			holder.lowestitemprice.setText(dealer.lowestprice);
			String imgUrl = "http://www.airshop.example/data/upload/"
					+ dealer.logoUrl;
			ImageLoadUtils.displayImage(context, imgUrl, holder.modellogo,
					R.drawable.default_picture);
			// The listeners are rebuilt on every bind so a reused row acts on its current
			// position, and they read dealerbeanItems when clicked.
			holder.tel_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tel = dealerbeanItems.get(position).phone;
					// An empty-looking phone number shows a toast; any other opens the dialog with
					// that number.
					if (StringUtil.jsonInfoisNull(tel)) {
						Toast.makeText(context, "经销商没有留电话", Toast.LENGTH_SHORT)
								.show();
					} else {
						new PhoneDialogView((Activity) context, tel).show();
					}
				}
			});
			holder.xunjia_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, DealerXJ.class);
					// Passes the source marker, the dealer id and the dealer name to DealerXJ.
					intent.putExtra("from", "dealerMian");
					intent.putExtra("dealerID", dealerbeanItems.get(position).dealerid);
					intent.putExtra("dealername", dealerbeanItems.get(position).dealername);
					context.startActivity(intent);
				}
			});

			return convertView;
		}

		final class HolderView {
			TextView modelname, modeldizhi, lowestitemprice, telnum, xunjianame;
			ImageView modellogo, imgtel, imgxunjia;
			LinearLayout tel_layout, xunjia_layout;
		}
	}

}
