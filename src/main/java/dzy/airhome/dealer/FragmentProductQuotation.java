/*
 * Shows a dealer's quoted air-conditioner series in a list and lets the user narrow it by brand
 * and by category, or open one series' models, all through right-side popup windows. The dealer id
 * comes from the hosting DealerHomeActivity, and every request goes through HttpHelper on an
 * AsyncTask, with parsing and view updates in onPostExecute on the UI thread. The filter fields
 * braid and typ, the dealerbean list and the single popupWindow field are shared across handlers:
 * each popup builder first calls initPopuptWindow to replace popupWindow, then wires listeners
 * that close it and clear the field. Picking a brand or a category calls regetData, which refills
 * dealerbean and rebuilds the list adapter; tapping a model starts ModelHomeActivity with that
 * model's id.
 */
package dzy.airhome.dealer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.adapter.DealerAdapterXH;
import dzy.sylatec.adapter.DealerQuotationAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.DealerQuotationBean;
import dzy.airhome.bean.Dealer_Brand;
import dzy.airhome.bean.Dealer_Type;
import dzy.airhome.bean.Dealer_XH;
import dzy.airhome.main.R;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.PinyinComparatorDealer;
import dzy.airhome.sortlistview.SideBar;
import dzy.airhome.sortlistview.SideBar.OnTouchingLetterChangedListener;
import dzy.airhome.sortlistview.SortAdapterDealer;
import dzy.airhome.sortlistview.SortAdapterType;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProductQuotation extends Fragment {

	/**
	 * Root view inflated in onCreateView; initView looks up every main-screen widget inside it.
	 */
	View quotationview;

	BitmapUtils bitmapUtil;

	ImageView pquotationimg;

	ListView plist;

	LinearLayout pbrandclick, pleibieclick;

	TextView pbrand, pleibie, pxiliename;

	TextView select_pbrand_close, select_pxinghao_close, select_type_close;// 总品牌、系列关闭

	String result;

	DealerQuotationAdapter adapter;

	/**
	 * Last array read from the BrandAndSerise key, by either the first load or a refresh.
	 */
	JSONArray myList;

	int p = 2;

	DealerAdapterXH dealerAdapterXH;

	/**
	 * Screen size in pixels from initWH; w sets the width of every popup.
	 */
	int h, w;

	SortAdapterDealer sortAdapterDealer;// 品牌适配器

	SortAdapterType sortAdapterType;// 类别适配器

	/**
	 * Series id of the last tapped row; the model request reads it when its background step runs.
	 */
	String xhid;

	/**
	 * Brand id sent as the bandid path segment by regetData; it holds "全部" until a brand is
	 * picked.
	 */
	String braid = "全部";

	String bra = "全部";

	/**
	 * Category name sent as the typename path segment by regetData; a category pick replaces it
	 * with the row's name.
	 */
	String typ = "全部";

	ListView brandsortListView;

	private ListView xHListView;

	private ListView typesortListView;

	private CharacterParser characterParser;

	private ArrayList<Dealer_Brand> allBrandList;

	private ArrayList<Dealer_Type> allTypeList;

	private ArrayList<Dealer_XH> allXHList, allXHMsgList;

	private TextView dialog;

	JSONArray pList, brandList, typeList, xhList;

	public boolean praseJSONerror = false; // 判断是否解析到JSON异常

	TextView isquo, pleibiename;

	/**
	 * At most one popup is held at a time: each initPopuptWindow call replaces it, and every close
	 * path dismisses it and sets it to null.
	 */
	private PopupWindow popupWindow;

	PinyinComparatorDealer pinyinComparatorDealer;

	String count, DealerId;

	int page;

	/**
	 * Nothing here sets this to false, so jsonToArrayList always clears dealerbean before adding
	 * rows.
	 */
	boolean isRefresh = true;

	/**
	 * Passed to both list adapters; nothing here changes it from 0.
	 */
	static int lvheight = 0;

	/**
	 * Rows behind the main list; the initial load and regetData both refill this same list, and
	 * item clicks index it by position.
	 */
	ArrayList<DealerQuotationBean> dealerbean;

	private SideBar sideBar;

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

		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container.
		quotationview = inflater.inflate(R.layout.frag_quotation, container,
				false);

		bitmapUtil = new BitmapUtils(getActivity());
		// Any exception during setup is printed and the view is still returned, so a failure
		// partway leaves later steps unrun.
		try {
			// Order matters: views must exist before setListener wires them, w must be set before
			// a popup is sized, and DealerId must be read before initData sends the first request.
			initView();
			initWH();
			getActivityData();
			setListener();

			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return quotationview;
	}

	/**
	 * Looks up the two filter bars, the quote list, the brand and category labels, and the label
	 * shown when there are no quotes.
	 */
	public void initView() {
		// 初始化品牌筛选
		pbrandclick = (LinearLayout) quotationview
				.findViewById(R.id.pbrandclick);

		// 初始化类别筛选
		pleibieclick = (LinearLayout) quotationview
				.findViewById(R.id.pleibieclick);

		plist = (ListView) quotationview.findViewById(R.id.plist);

		pbrand = (TextView) quotationview.findViewById(R.id.pbrand);
		pleibie = (TextView) quotationview.findViewById(R.id.pleibie);

		isquo = (TextView) quotationview.findViewById(R.id.isquo);
	}

	/**
	 * 
	 * 设置监听事件
	 * 
	 * 
	 */

	public void setListener() {
		pbrandclick.setOnClickListener(pBrandClick);

		pleibieclick.setOnClickListener(pLeibieClick);

		plist.setOnItemClickListener(pXinghao);
	}

	/**
	 * 获取屏幕分辨率
	 */
	private void initWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
	}

	/*
	 * 
	 * 初始化总品牌、系列等popupwindow
	 * 
	 * */
	protected View initPopuptWindow(int i) {

		// 获取自定义布局文件的视图
		View popupWindow_view = null;
		try {
			popupWindow_view = LayoutInflater.from(getActivity()).inflate(i,
					null, false);
			// 创建PopupWindow实例,宽度为80%
			popupWindow = new PopupWindow(popupWindow_view, w * 4 / 5,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// 设置弹窗外可点击
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Clearing the field on dismiss means the next tap builds a fresh popup rather than
			// reusing a closed one.
			popupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			popupWindow_view = null;
		}

		return popupWindow_view;
	}

	public void getActivityData() {
		// The cast needs the fragment to be hosted by DealerHomeActivity; otherwise the
		// ClassCastException is caught in onCreateView and the rest of setup is skipped.
		DealerId = ((DealerHomeActivity) getActivity()).getDealerId();
	}

	protected void initData() {

		dealerbean = new ArrayList<DealerQuotationBean>();

		initListData();
	}

	/**
	 * Loads the dealer's full quote list with no filters; the background step returns null when
	 * the request throws, and jsonToArrayList then handles the failed parse.
	 */
	private void initListData() {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {

				String info = null;
				try {
					info = HttpHelper.queryStringForPost("http://www.dealer-server.example/index.php/dealerapp/priceindex/dealerId/"
							+ DealerId);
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

					jsonToArrayList(result);

					listInit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// execute with no arguments; the URL comes from DealerId, which is read when the
		// background step runs.
		task.execute();
	}

	/**
	 * Turns the response into DealerQuotationBean rows in dealerbean, and shows isquo when the
	 * server sends the text "null" for the list or when nothing could be read.
	 */
	private void jsonToArrayList(String result) {
		try {
			if (isRefresh) {
				dealerbean.clear();
			}
			JSONObject jsonObject = new JSONObject(result);

			// The list arrives as a string that is parsed again, so a literal "null" is the
			// server's empty case.
			String list = jsonObject.getString("BrandAndSerise");

			if (!list.equals("null") && !list.equals(null)) {

				myList = new JSONArray(list);

				// Count and total pages are kept from the response but not read by this fragment.
				count = jsonObject.getString("count");

				page = jsonObject.getInt("totalpage");

				int length = myList.length();

				for (int i = 0; i < length; i++) {

					DealerQuotationBean dealer = new DealerQuotationBean();

					dealer.setAir_XilieID((String) myList.getJSONObject(i).get(
							"Air_XilieID"));

					dealer.setJBCS_XiLie((String) myList.getJSONObject(i).get(
							"JBCS_XiLie"));

					dealer.setJBCS_LeiBie((String) myList.getJSONObject(i).get(
							"JBCS_LeiBie"));

					// A JSON null is read as JSONObject.NULL, which equals null, so both it and
					// the text "null" give a bean with no picture.
					if (myList.getJSONObject(i).get("picture").equals(null)
							|| myList.getJSONObject(i).get("picture")
									.equals("null")) {
						String picture = null;

						dealer.setPicture(picture);

					} else {

						dealer.setPicture((String) myList.getJSONObject(i).get(
								"picture"));

					}

					dealerbean.add(dealer);
				}
			}else{
				isquo.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (dealerbean.isEmpty()) {
				isquo.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Builds a new adapter over the current dealerbean each time rather than updating the old one.
	 */
	public void listInit() {
		try {
			if (dealerbean != null) {
				adapter = new DealerQuotationAdapter(getActivity()
						.getApplicationContext(), dealerbean, lvheight);

				plist.setAdapter(adapter);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 品牌点击弹窗
	OnClickListener pBrandClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			System.out.println("--------");

			View popUpViewbrand = initPopuptWindow(R.layout.frag_pbrand);

			// 初始化PopupWindow中得控件

			initBrandPopUpViews(popUpViewbrand);

			popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
		}
	};

	// 类别点击弹窗
	OnClickListener pLeibieClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			System.out.println("--------");

			View popUpViewbrand = initPopuptWindow(R.layout.frag_pleibie);

			// 初始化PopupWindow中得控件

			initTypePopUpViews(popUpViewbrand);

			popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);

		}
	};

	/**
	 * 报价型号item点击事件
	 */
	OnItemClickListener pXinghao = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			DealerQuotationBean db = new DealerQuotationBean();
			db = dealerbean.get(position);
			xhid = db.getAir_XilieID();

			View popUpViewbrand1 = initPopuptWindow(R.layout.frag_pxinghao_item);

			initXHPopUpViews(popUpViewbrand1);

			popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);

		}

	};

	// ***************************************品牌筛选****************
	private void initBrandPopUpViews(View view) {
		try {
			characterParser = CharacterParser.getInstance();
			pinyinComparatorDealer = new PinyinComparatorDealer();

			sideBar = (SideBar) view.findViewById(R.id.dealerbar_pbrand);
			dialog = (TextView) view.findViewById(R.id.dealerdialog_pbrand);
			sideBar.setTextView(dialog);

			// 设置右侧触摸监听
			sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
				@Override
				public void onTouchingLetterChanged(String s) {
					// Letters touched before the brand data arrives are ignored, since no adapter
					// exists yet.
					if (sortAdapterDealer == null) {
						return;
					}
					// 该字母首次出现的位置
					int position = sortAdapterDealer.getPositionForSection(s
							.charAt(0));
					// A position of -1 is treated as no brand for that letter, and the list does
					// not move.
					if (position != -1) {
						brandsortListView.setSelection(position);
					}
				}
			});

			brandsortListView = (ListView) view
					.findViewById(R.id.select_lv_dealerpbrand);

			// A pick updates the brand label, sends a filtered request with the current braid and
			// typ, and closes the popup.
			brandsortListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					bra = allBrandList.get(position).getName();

					if (bra == "全部品牌") {
						braid = "全部";
					} else {
						braid = allBrandList.get(position).getId();
					}

					pbrand.setText(bra);

					regetData();

					popupWindow.dismiss();
					popupWindow = null;
				}
			});

			select_pbrand_close = (TextView) view
					.findViewById(R.id.select_pbrand_close);

			// The switch checks the id, so this listener only acts for the brand close button.
			select_pbrand_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					switch (v.getId()) {

					case R.id.select_pbrand_close:
						popupWindow.dismiss();
						popupWindow = null;
						break;

					default:
						break;
					}

				}
			});
			// Runs last because praseAllBandListJSON sets its adapter on brandsortListView, which
			// must already be looked up.
			getAllBrandListData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the dealer's brands; a failed request leaves result empty, and the JSON parse then
	 * throws a JSONException that is caught.
	 */
	public void getAllBrandListData() {

		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {

				String result = "";
				try {
					result = HttpHelper.queryStringForPost("http://www.dealer-server.example/index.php/dealerapp/getmainbrand/dealerId/"
							+ DealerId);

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
					praseAllBandListJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}

	/**
	 * Builds allBrandList from a leading "全部品牌" row with a blank sort letter followed by the
	 * server brands, sorts it, then sets the list adapter; only JSONException is caught here, and
	 * other exceptions reach onPostExecute's catch.
	 */
	public void praseAllBandListJSON(String result) {
		try {
			allBrandList = new ArrayList<Dealer_Brand>();
			allBrandList.clear();
			
			Dealer_Brand fbrand = new Dealer_Brand();
			
			fbrand.setName("全部品牌");
			fbrand.setSortLetters(" ");
			allBrandList.add(fbrand);

			JSONObject jsonObject = new JSONObject(result);
			String list = jsonObject.getString("list");

			brandList = new JSONArray(list);
			System.out.println(brandList);

			int length = brandList.length();

			for (int i = 0; i < length; i++) {

				Dealer_Brand brand = new Dealer_Brand();
				brand.setId((String) brandList.getJSONObject(i).get("brandId"));
				brand.setName((String) brandList.getJSONObject(i).get(
						"brandName"));

				// The sort letter is the upper-cased first character of getSelling's result; if it
				// starts with "g" the letter is "G", and a non-letter start such as a digit gives
				// "#".
				String sortString = characterParser.getSelling(
						(String) brandList.getJSONObject(i).get("brandName"))
						.substring(0, 1).toUpperCase();

				if (sortString.matches("[A-Z]")) {
					brand.setSortLetters(sortString.toUpperCase());
				} else {
					brand.setSortLetters("#");
				}

				allBrandList.add(brand);
			}
			System.out.println(allBrandList);
			praseJSONerror = false;

			// Sorting happens before the adapter is built, so click positions index the sorted
			// list.
			Collections.sort(allBrandList, pinyinComparatorDealer);

			sortAdapterDealer = new SortAdapterDealer(getActivity()
					.getApplicationContext(), allBrandList);
			brandsortListView.setAdapter(sortAdapterDealer);

			sortAdapterDealer.notifyDataSetChanged();

		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}
	}

	// ****************************类别筛选***********************

	private void initTypePopUpViews(View view) {
		try {
			typesortListView = (ListView) view
					.findViewById(R.id.select_lv_dealerpleibie);

			typesortListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					typ = allTypeList.get(position).getName();

					pleibie.setText(typ);

					regetData();

					popupWindow.dismiss();
					popupWindow = null;

				}
			});
			select_type_close = (TextView) view
					.findViewById(R.id.select_pleibie_close);
			select_type_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					switch (v.getId()) {

					case R.id.select_pleibie_close:
						popupWindow.dismiss();
						popupWindow = null;
						break;

					default:
						break;
					}

				}
			});

			getAllTypeListData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the dealer's categories; the empty result of a failed request fails to parse and
	 * sets praseJSONerror.
	 */
	public void getAllTypeListData() {

		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {

				String result = "";
				try {
					result = HttpHelper.queryStringForPost("http://www.dealer-server.example/index.php/dealerapp/appleibie/dealerId/"
							+ DealerId);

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

					praseAllTypeListJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}

	/**
	 * Builds allTypeList from a leading "不限" row with no id, followed by the server categories in
	 * server order, since this list is not sorted.
	 */
	public void praseAllTypeListJSON(String result) {
		try {
			allTypeList = new ArrayList<Dealer_Type>();
			allTypeList.clear();
			
			Dealer_Type ftype = new Dealer_Type();
			ftype.setName("不限");
			allTypeList.add(ftype);

			JSONObject jsonObject = new JSONObject(result);
			String list = jsonObject.getString("list");

			typeList = new JSONArray(list);
			System.out.println(typeList);

			int length = typeList.length();

			for (int i = 0; i < length; i++) {

				Dealer_Type type = new Dealer_Type();
				type.setId((String) typeList.getJSONObject(i).get("typeId"));
				type.setName((String) typeList.getJSONObject(i).get("typeName"));
				allTypeList.add(type);
			}
			praseJSONerror = false;
			sortAdapterType = new SortAdapterType(getActivity()
					.getApplicationContext(), allTypeList);
			typesortListView.setAdapter(sortAdapterType);

			sortAdapterType.notifyDataSetChanged();

		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}
	}

	// **************************型号筛选********************

	private void initXHPopUpViews(View view) {
		try {
			pleibiename = (TextView) view.findViewById(R.id.pleibiename);
			pxiliename = (TextView) view.findViewById(R.id.pxiliename);
			pquotationimg = (ImageView) view.findViewById(R.id.ppquotationimg);

			xHListView = (ListView) view
					.findViewById(R.id.select_lv_dealerpxinghao);

			xHListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					popupWindow.dismiss();
					popupWindow = null;
					
					Dealer_XH xh = allXHList.get(position);
					String airid = xh.getAir_ID();
					System.out.println("airid=" + airid);
					Intent intent = new Intent();
					// The model's Air_ID is passed as the "airid" extra for the next screen.
					intent.putExtra("airid", airid);
					intent.setClass(getActivity(), ModelHomeActivity.class);
					startActivity(intent);

				}
			});

			select_pxinghao_close = (TextView) view
					.findViewById(R.id.select_pxinghao_close);

			select_pxinghao_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					switch (v.getId()) {

					case R.id.select_pxinghao_close:
						popupWindow.dismiss();
						popupWindow = null;
						break;

					default:
						break;
					}

				}
			});
			getAllXHListData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches one series' header data and its models by xhid.
	 */
	public void getAllXHListData() {

		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {

				String result = "";
				try {
					result = HttpHelper.queryStringForPost("http://www.dealer-server.example/index.php/dealerapp/getxinghao/id/"
							+ xhid);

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
					praseAllXHListJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}

	/**
	 * Reads the series header from the first servicelist element into the popup, then fills
	 * allXHList from xinghaolist; an empty servicelist makes getJSONObject(0) throw a
	 * JSONException, so no models are shown.
	 */
	public void praseAllXHListJSON(String result) {
		try {
			allXHList = new ArrayList<Dealer_XH>();
			allXHList.clear();
			
			allXHMsgList = new ArrayList<Dealer_XH>();
			allXHMsgList.clear();

			JSONObject jsonObject = new JSONObject(result);

			String plist = jsonObject.getString("servicelist");

			pList = new JSONArray(plist);

			Dealer_XH pxh = new Dealer_XH();

			pxh.setId((String) pList.getJSONObject(0).get("id"));
			pxh.setName((String) pList.getJSONObject(0).get("name"));
			pxh.setJBCS_LeiBie((String) pList.getJSONObject(0).get(
					"JBCS_LeiBie"));

			if (pList.getJSONObject(0).get("picture").equals(null)
					|| pList.getJSONObject(0).get("picture").equals("null")) {
				String picture = null;

				pxh.setPicture(picture);

			} else {

				pxh.setPicture((String) pList.getJSONObject(0).get("picture"));

			}
			
			allXHMsgList.add(pxh);

			pleibiename.setText(pxh.getJBCS_LeiBie());
			pxiliename.setText(pxh.getName());
			String url;
			try {
				// The picture value is itself JSON text with a thumb key; if it is null or has no
				// thumb, the inner catch skips the image and its visibility stays as the layout
				// set it.
				url = new JSONObject(pxh.picture).getString("thumb");
				String imgUrl = "http://www.dealer-server.example/data/upload/"
						+ url;
				pquotationimg.setVisibility(View.VISIBLE);

				ImageLoadUtils.displayImage(getActivity(), imgUrl,
						pquotationimg, R.drawable.default_picture);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String list = jsonObject.getString("xinghaolist");

			xhList = new JSONArray(list);
			System.out.println(xhList);

			int length = xhList.length();

			for (int i = 0; i < length; i++) {

				Dealer_XH xh = new Dealer_XH();

				xh.setAir_ID((String) xhList.getJSONObject(i).get("Air_ID"));
				xh.setAir_XingHaoMingCheng((String) xhList.getJSONObject(i)
						.get("Air_XingHaoMingCheng"));

				// A JSON null, the text "null", an empty string or "0.00" is shown as "面议"; for
				// example "2999.00" is kept as is.
				if (xhList.getJSONObject(i).get("MinimumPrice").equals(null)
						|| xhList.getJSONObject(i).get("MinimumPrice")
								.equals("null")
						|| xhList.getJSONObject(i).get("MinimumPrice")
								.equals("")
						|| xhList.getJSONObject(i).get("MinimumPrice")
								.equals("0.00")) {

					xh.setMinimumPrice("面议");

				} else {

					xh.setMinimumPrice((String) xhList.getJSONObject(i).get(
							"MinimumPrice"));

				}

				allXHList.add(xh);
			}
			praseJSONerror = false;
			dealerAdapterXH = new DealerAdapterXH(getActivity()
					.getApplicationContext(), allXHList, lvheight);
			xHListView.setAdapter(dealerAdapterXH);

			dealerAdapterXH.notifyDataSetChanged();

		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}
	}

	/**
	 * Re-queries the quote list using the current braid, DealerId and typ; the lock covers only
	 * creating and starting the task, and the request runs later on a background thread.
	 */
	private void regetData() {
		synchronized (FragmentProductQuotation.this) {
			AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

				boolean iserror = false;

				@Override
				protected String doInBackground(String... arg0) {

					String result = "";

					try {
						if (typ == "不限") {
							typ = "全部";
						}
						// The three values become path segments, so the server sees the brand id,
						// dealer id and category name as part of the URL.
						result = HttpHelper.queryStringForPost("http://www.dealer-server.example/index.php/dealerapp/priceseacher/bandid/"
								+ braid
								+ "/dealerId/" + DealerId + "/typename/" + typ);

					} catch (Exception e) {

					}

					return result;

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				// After parsing, a new adapter is built over the refilled dealerbean, and the
				// finally block notifies the current adapter even when parsing failed.
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					try {

						praseJSON(result);
						listInit();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {

						adapter.notifyDataSetChanged();
					}
				}

				// Unlike jsonToArrayList, it always clears dealerbean first, so a failed or empty
				// response leaves the list with no rows.
				public void praseJSON(String result) {

					try {
						// The no-quote label is hidden first and shown again only if the new list
						// is null or cannot be read.
						isquo.setVisibility(View.GONE);
						dealerbean.clear();

						System.out.println(result);

						JSONObject jsonObject = new JSONObject(result);

						String list = jsonObject.getString("BrandAndSerise");
						if (!list.equals("null") && !list.equals(null)) {

							myList = new JSONArray(list);

							count = jsonObject.getString("count");

							page = jsonObject.getInt("totalpage");

							int length = myList.length();

							for (int i = 0; i < length; i++) {

								DealerQuotationBean dealer = new DealerQuotationBean();

								dealer.setAir_XilieID((String) myList
										.getJSONObject(i).get("Air_XilieID"));

								dealer.setJBCS_XiLie((String) myList
										.getJSONObject(i).get("JBCS_XiLie"));

								dealer.setJBCS_LeiBie((String) myList
										.getJSONObject(i).get("JBCS_LeiBie"));

								if (myList.getJSONObject(i).get("picture")
										.equals(null)
										|| myList.getJSONObject(i)
												.get("picture").equals("null")) {
									String picture = null;

									dealer.setPicture(picture);

								} else {

									dealer.setPicture((String) myList
											.getJSONObject(i).get("picture"));

								}

								dealerbean.add(dealer);

								iserror = false;

							}
						}else{
							isquo.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						iserror = true;
						e.printStackTrace();
						if (dealerbean.isEmpty()) {
							isquo.setVisibility(View.VISIBLE);
						}
					}
				}

			};
			// AsyncTask.execute runs on the default serial executor on Android 3.0 and later, so a
			// refresh queues behind any request still running.
			task.execute();
		}
	}
}
