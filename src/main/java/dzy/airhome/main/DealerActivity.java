/*
 * Shows a paged, pull-to-refresh list of dealers and lets the user narrow it with three slide-in
 * panels for type, brand and province/city. Each panel is inflated into the single popupWindow by
 * initPopuptWindow, then wired by its init*PopUpViews method, which starts an AsyncTask whose
 * onPostExecute parses the JSON and installs a sorting adapter. Picking an entry stores a filter
 * string (typ, bra, pro, cit) and calls regetData, which reloads the first page with all four
 * filters in the URL path. Pull-down and pull-up go through getLoadData, which uses the counters p
 * and page to fetch the first page or the next one. Every dealer response is parsed into the
 * shared dealerbean list that backs the dealer adapter, so it must be created in initData before
 * any load finishes.
 */
package dzy.airhome.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.adapter.DealerindexAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.DealerBean;
import dzy.airhome.bean.Dealer_Brand;
import dzy.airhome.bean.Dealer_City;
import dzy.airhome.bean.Dealer_CityofPro;
import dzy.airhome.bean.Dealer_Type;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.sylatec.dealer.PhoneDialogView;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.ClearEditText;
import dzy.airhome.sortlistview.PinyinComparatorCity;
import dzy.airhome.sortlistview.PinyinComparatorDealer;
import dzy.airhome.sortlistview.SideBar;
import dzy.airhome.sortlistview.SideBar.OnTouchingLetterChangedListener;
import dzy.airhome.sortlistview.SortAdapterCity;
import dzy.airhome.sortlistview.SortAdapterCityofPro;
import dzy.airhome.sortlistview.SortAdapterDealer;
import dzy.airhome.sortlistview.SortAdapterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerActivity extends Activity implements OnClickListener{

	LinearLayout dealercityclick;//城市布局
	LinearLayout dealertypeclick;//类别布局
	LinearLayout dealerbrandclick;//品牌布局
	private LinearLayout leibieview;//类别显示的布局
	public LinearLayout backL;	//返回上一界面
	public LinearLayout dealerview;//父布局 popupwindow的父布局 
	LinearLayout contactUs;//联系我们
	
	private SideBar sideBar;// 品牌索引bar
	private SideBar sideBar_city;// 城市索引栏
	private TextView dialog;// 品牌索引
	private TextView dialog_city;// 城市索引
	FrameLayout prolayout;// 省份布局

	
	private ListView typesortListView;//类别的listview
	private ListView citysortListView;// 城市listview
	private ListView cityofProsortListView;//城市的listview 北京布局里面    根据选择的省份加载该省份的城市
	private ListView brandsortListView;//品牌的listview

	TextView viewtype;//类别的textview
	TextView select_type_close;//类别的关闭按钮
	TextView viewcity;//城市的Textview
	TextView viewbrand;//品牌的textview
	TextView select_city_close;//城市的关闭按钮
	TextView select_brand_close;//品牌的关闭按钮
	TextView choiceCity;//选择城市的TextView
	TextView select_city_back;//城市返回按钮
	
	/**
	 * Screen width in pixels, filled by initWH; each filter panel is four fifths of it wide.
	 */
	int w;//屏幕宽度
	int h;//屏幕高度
	/**
	 * This starts at 2 because the first response is page 1. Pull-down refresh and a filter change
	 * reset it to 2, and each page request raises it by one.
	 */
	int p = 2;//下一页页码
	/**
	 * The one filter panel that can be open; null means none is open. initPopuptWindow creates it,
	 * and the dismiss listener and every item or close handler set it back to null so the next tap
	 * can open a panel again.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Set true when a panel's JSON fails to parse with a JSONException, and false after a
	 * successful parse.
	 */
	public boolean praseJSONerror = false;

	JSONArray myList;
	JSONArray cityList;
	JSONArray cityofProList;
	JSONArray typeList;
	JSONArray brandList;
	
	/**
	 * Raw text of the last getLoadData response; it is written on the background thread and
	 * returned to onPostExecute.
	 */
	String result;//返回JSON对象
	String status;//返回状态信息
	String count;//返回信息条数
	/**
	 * Total page count from the server's "totalpage" field; onPullUpToRefresh compares the next
	 * page number p against it.
	 */
	int page;//返回页数
	
	int mScreenX = 0;
	int mScreenY = 0;
	
	/**
	 * Panel data, rebuilt on each fetch; the brand and type item clicks index these lists by row
	 * position, so the adapters must be built from the same list objects.
	 */
	private List<Dealer_City> allCityList;//城市列表集合
	private List<Dealer_CityofPro> allCityofProList;//城市列表集合
	private List<Dealer_Brand> allBrandList;//品牌列表集合
	private List<Dealer_Type> allTypeList;//类别列表集合
	
	PullToRefreshListView dealerindex;
	
	/**
	 * Backing list of the dealer adapter and the source for row clicks; a refresh or filter change
	 * clears it, and a pull-up appends to it.
	 */
	ArrayList<DealerBean> dealerbean;//商家对象
	
	SortAdapterCity sortAdapterCity;//城市适配器
	SortAdapterCityofPro sortAdapterCityofPro;//城市适配器
	SortAdapterDealer sortAdapterDealer;//品牌适配器
	SortAdapterType sortAdapterType;//类别适配器
	DealerindexAdapter adapter;
	BitmapUtils bitmapUtil;
	
	private CharacterParser characterParser;//中文转拼音解析器
	private ClearEditText mClearEditText;//搜索输入框控件
	private PinyinComparatorCity pinyinComparatorCity;//城市按照拼音排序
	private PinyinComparatorDealer pinyinComparatorDealer;//品牌按照拼音排序
	
	/**
	 * Filter values placed directly into the dealer URL path; "全部" means no filter for that field.
	 */
	String pro = "北京";//省份
	String cit = "全部";//城市
	String typ = "全部";//类别
	String bra = "全部";//品牌

	/**
	 * True for the first load and for pull-down, false for pull-up; the parsers use it to choose
	 * between clearing dealerbean and appending to it, and initListData uses it to choose which
	 * pull state to complete.
	 */
	boolean isRefresh = true;//刷新状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be found before setListener registers on them, and initData must create
		// dealerbean before its async load can parse into it; any exception here is caught and the
		// activity stays with whatever was set up.
		try {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dealer_layout_index);
		initView();//初始化控件
		setListener();//设置各种监听
		initData();//初始化数据
		// The adapter is null until the first response arrives; listInit sets a new one on the
		// list when it does.
		ListView actualListView = dealerindex.getRefreshableView();
		actualListView.setAdapter(adapter);
		} catch (Exception e) {
		}
	}

	protected void initView(){//初始化控件
		dealertypeclick = (LinearLayout) findViewById(R.id.dealertypeclick);//初始化类别布局
		dealerbrandclick = (LinearLayout) findViewById(R.id.dealerbrandclick);//初始化品牌布局
		dealercityclick = (LinearLayout) findViewById(R.id.dealercityclick);//初始化城市布局
		leibieview = (LinearLayout) findViewById(R.id.leibieview);//初始化类别布局

		backL = (LinearLayout) findViewById(R.id.dealer_head);
		dealerview = (LinearLayout) findViewById(R.id.dealerview);//初始化父布局
		contactUs=(LinearLayout) findViewById(R.id.contactUs);//初始化联系我们布局
		viewtype = (TextView) findViewById(R.id.dealertype);//初始化类别Textview
		viewbrand = (TextView) findViewById(R.id.dealerbrand);//初始化品牌Textview
		viewcity = (TextView) findViewById(R.id.dealercity);//初始化城市Textview

		dealerindex = (PullToRefreshListView) findViewById(R.id.dealerindex);//商家列表listview
		dealerindex.setPullLoadEnabled(false);
		dealerindex.setScrollLoadEnabled(true);
		
		initWH();//获取屏幕宽度和高度

		// Stored in the static lvheight and passed to every DealerindexAdapter that listInit
		// creates.
		lvheight = findViewById(R.id.lv_parent).getHeight();
		
	}

	protected void setListener() {//设置监听
		contactUs.setOnClickListener(this);
		dealertypeclick.setOnClickListener(this);//为类别布局添加监听
		dealerbrandclick.setOnClickListener(this);//品牌布局添加监听
		dealercityclick.setOnClickListener(this);//城市布局添加监听
		dealerindex.setOnScrollListener(new MyOnScrollListener());//为listview添加滚动监听
		dealerindex.getRefreshableView().setOnItemClickListener(new MyOnItemClickListener());//为listview添加点击监听
		
		// Pull-down always reloads the first page; pull-up loads the next page only while pages
		// remain.
		dealerindex.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				getLoadData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				// p starts at 2 and page comes from the last response; with totalpage 3, pull-ups
				// load page 2 (p becomes 3), then page 3 (p becomes 4), and after that 4 > 3, so
				// only the loading indicators are stopped.
				if (p<=page) {
					getLoadData();
				} else {
				onLoaded();
				}
			}
		});
		ListView actualListView = dealerindex.getRefreshableView();
		actualListView.setAdapter(adapter);
	}

	private void initWH() {//获取屏幕宽度和高度
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;  
		h = dm.heightPixels;
		
	}

	/**
	 * Returns the inflated panel view, or null when a panel is already open. With null, the
	 * caller's first findViewById throws, and its catch ends the call, leaving the open panel as
	 * it is.
	 */
	protected View initPopuptWindow(int layoutId){//初始化popupwindow,已有弹窗时返回null
		View view = null;
		if (popupWindow != null) {
		} else {
		try {
			view = LayoutInflater.from(DealerActivity.this).inflate(layoutId, null);
			// Focusable panel as tall as the parent and four fifths of the screen wide, for
			// example 864 px on a 1080 px screen, shown against the right edge of dealerview.
			popupWindow = new PopupWindow(view, w*4/5, LayoutParams.MATCH_PARENT, true);
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(dealerview, Gravity.RIGHT, 0, 0);
			
			popupWindow.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {//在消失时
					// Clearing the field here covers every way the panel can close, including back
					// and outside touches, so a later tap can open a new panel.
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}

		}
		return view;
		
	}


	@Override
	public void onClick(View v) {// 监听
		// Each filter tab opens its own layout in the shared popup; the contact entry opens a dial
		// dialog instead.
		switch (v.getId()) {
		case R.id.dealertypeclick://类别布局被点击
			//显示pipwindow,并初始化类别视图		
			initTypePopUpViews(initPopuptWindow(R.layout.dealer_tab_leibie));
			break;
		case R.id.dealerbrandclick://品牌布局被点击
			//显示pipwindow,并初始化品牌视图
			initBrandPopUpViews(initPopuptWindow(R.layout.dealer_tab_brand));
			break;
		case R.id.dealercityclick://城市布局被点击
			//显示pipwindow,并初始化城市视图	
			initCityPopUpViews(initPopuptWindow(R.layout.dealer_tab_city));
			break;

		case R.id.contactUs://在联系我们被点击时
			new PhoneDialogView(DealerActivity.this, "010-55500000").show();//显示拨号对话框
			break;

		default:
			break;
		}
	}

	
	protected void initData() {//初始化数据
		dealerbean=new ArrayList<DealerBean>();
		initListData();//获得初始数据化Listview
	}



	/**
	 * First, unfiltered load of the dealer list. Its response uses the key "dealerList", while the
	 * filtered and paged requests below read "result".
	 */
	private void initListData(){//初始化商家列表
 		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				String str = null;
				try {
					str = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/portal/dealerapp/dealer");//获取商家列表
				} catch (Exception e) {
				}
				return str;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				try {
					// jsonToArrayList catches its own errors, so listInit always runs and shows
					// whatever was parsed, which may be an empty list.
					jsonToArrayList(result);
					listInit();
						
				} catch (Exception e) {
					e.printStackTrace();
				}	
				finally{
					// isRefresh starts true, so the first load completes the pull-down state;
					// onLoaded then resets both states and hides the footer.
					if (isRefresh) {
						dealerindex.onPullDownRefreshComplete();
					} else {
						dealerindex.onPullUpRefreshComplete();
					}
					
					onLoaded();
				}
				
			}
		}.execute();
		
	}
	
	
	/**
	 * Parses the first-page response into dealerbean and records dealerCount and totalpage.
	 * Because it catches Exception, a null response or a field that is not a string stops parsing
	 * but keeps the rows added so far.
	 */
	private void jsonToArrayList(String json){//JSONToArrayList方法
		try{
			if (isRefresh) {
				
				dealerbean.clear();//如果刷新清空数据
			}
			
			JSONObject jsonObject=new JSONObject(json);
			
			// getString on an array value returns its JSON text, which is then parsed again as a
			// JSONArray.
			String fushu = jsonObject.getString("dealerList");
			
			myList=new JSONArray(fushu);
			count = jsonObject.getString("dealerCount");
			
			page = jsonObject.getInt("totalpage");
			
			int listsize=myList.length();
				for(int i=0;i<listsize;i++){
					DealerBean bean=new DealerBean();
					
					bean.setDealerID((String) myList.getJSONObject(i).get("DealerID"));
					bean.setName((String) myList.getJSONObject(i).get("Name"));
					bean.setLandline((String) myList.getJSONObject(i).get("Landline"));
					
					// JSONObject.NULL.equals(null) returns true, so this test catches a JSON null
					// as well as the literal text "null"; either case stores a null logo.
					if (myList.getJSONObject(i).get("logo").equals(null) || myList.getJSONObject(i).get("logo").equals("null")) {
						bean.setLogo(null);
					} else {
						bean.setLogo((String) myList.getJSONObject(i).get("logo"));
					}
					
					bean.setAddress((String) myList.getJSONObject(i).get("Address"));
					
					dealerbean.add(bean);
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so it is shared by every instance of this activity and keeps the value from the last
	 * initView.
	 */
	static int lvheight = 0;
	
	/**
	 * A new adapter is built over the same dealerbean list on every call and attached to the inner
	 * ListView; later appends only need notifyDataSetChanged.
	 */
	public void listInit(){//根据Adpter connect前台和后台
		if (dealerbean!=null) {
			adapter=new DealerindexAdapter(this,this,dealerbean, lvheight);//如果存在 添加   新建对象    传数据
			ListView actualListView = dealerindex.getRefreshableView();//刷新
			actualListView.setAdapter(adapter);//listview的刷新
		}
		
	}
	// 初始品牌布局
	private void initBrandPopUpViews(View view){
		
		try {
		characterParser = CharacterParser.getInstance();//中文转拼音解析器
		pinyinComparatorDealer = new PinyinComparatorDealer();//将品牌按照拼音排序
		
		sideBar = (SideBar) view.findViewById(R.id.dealerbar_brand);//实例化品牌bar
		dialog = (TextView) view.findViewById(R.id.dealerdialog_brand);//设置显示点击时bar字母的dialogtext
		sideBar.setTextView(dialog);//设置sidebar
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String letter) {// 为sidebar索引条设置监听
				// The brand list arrives asynchronously, so a touch on the letter bar before it
				// loads is ignored.
				if (sortAdapterDealer == null) {
					return;
				}
				//该字母首次出现的位置
				int position = sortAdapterDealer.getPositionForSection(letter.charAt(0));
				// -1 means no brand starts with that letter, and the list stays where it is.
				if (position != -1) {
					brandsortListView.setSelection(position);
				}
			}
		});

		brandsortListView=(ListView) view.findViewById(R.id.select_lv_dealerbrand);//实例化品牌listview
	
		// Row positions index allBrandList directly, which is valid because the adapter was built
		// from that same sorted list.
		brandsortListView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,// 为品牌listview添加点击事件
					long id) {
				bra="";
				bra = allBrandList.get(position).getName();
				viewbrand.setText(bra);// 修改button_brand的text
				regetData();
				// dismiss fires the dismiss listener, which also nulls the field; the explicit
				// null keeps the state right either way.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});//点击关闭品牌视图
		select_brand_close = (TextView) view.findViewById(R.id.select_brand_close);//设置品牌的关闭
		select_brand_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.select_brand_close:
					popupWindow.dismiss();
					popupWindow = null;
					break;

				default:
					break;
				}
				
			}
		});
		// Fetched last, because the parser attaches its adapter to brandsortListView, which must
		// already be found.
		getAllBrandListData();//传递品牌listview信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getAllBrandListData(){
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				String str = "";
				try {
					str = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/portal/images/appimageser");
				} catch (Exception e) {
				}
				return str;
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
		}.execute();	
	}
	

	/**
	 * Builds the brand list as a "全部品牌" entry followed by one entry per server brand, each tagged
	 * with a sort letter, sorts it by pinyin and attaches a new adapter. Only JSONException is
	 * caught here; a failed cast or an empty name throws on to the task's catch, and the panel
	 * then stays empty.
	 */
	public void praseAllBandListJSON(String json){//解析品牌json
		try {
			allBrandList = new ArrayList<Dealer_Brand>();//实例化allBrandList
			allBrandList.clear();
			
			// Placeholder for "any brand"; regetData turns this label back into "全部" before
			// building the URL.
			Dealer_Brand fbrand = new Dealer_Brand();
			fbrand.setName("全部品牌");
			fbrand.setSortLetters(" ");
			allBrandList.add(fbrand);

			JSONObject jsonObject=new JSONObject(json);
			String fushu = jsonObject.getString("list");
			brandList = new JSONArray(fushu);//获取列表对象
			System.out.println(brandList);
			int listsize=brandList.length();
			for(int i=0;i<listsize;i++){
				Dealer_Brand brand = new Dealer_Brand();
				brand.setId((String) brandList.getJSONObject(i).get("id"));
				brand.setName((String) brandList.getJSONObject(i).get("name"));
				
				//汉字转换成拼音
				String pinyin = characterParser.getSelling((String) brandList.getJSONObject(i).get("name"));
				// The first letter of the name's pinyin, uppercased, becomes the section letter,
				// for example "G" for a pinyin starting with "g". Anything outside A–Z, such as a
				// leading digit, goes under "#"; an empty pinyin makes substring throw.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				
				// 正则表达式，判断首字母是否是英文字母
				if(sortString.matches("[A-Z]")){
					brand.setSortLetters(sortString.toUpperCase());
				}else{
					brand.setSortLetters("#");
				}

				allBrandList.add(brand);
			}
			System.out.println(allBrandList);
			
			praseJSONerror = false;
			// Sorting must come before the adapter is built, so that row positions, the sidebar
			// sections and allBrandList indices all agree.
			Collections.sort(allBrandList, pinyinComparatorDealer);// 拼音排序获取首字母

			sortAdapterDealer = new SortAdapterDealer(this, allBrandList);
			brandsortListView.setAdapter(sortAdapterDealer);
			sortAdapterDealer.notifyDataSetChanged();
		} catch (JSONException e) {
			praseJSONerror=true;
			e.printStackTrace();
		}
	}
	
	// 初始化选择类型的视图
	private void initTypePopUpViews(View view){
		
		try {
		// The type panel has no index bar or search; its list shows the server order after a
		// leading "不限" entry.
		typesortListView=(ListView) view.findViewById(R.id.select_lv_leibie);
		
		typesortListView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				typ="";
				typ = allTypeList.get(position).getName().toString();
				viewtype.setText(typ);
				regetData();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		select_type_close = (TextView) view.findViewById(R.id.select_leibie_close);
		select_type_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.select_leibie_close:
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


	public void getAllTypeListData(){
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				String str = "";
				try {
					str = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/aircon/appairconindex/did/1");
				} catch (Exception e) {
				}
				return str;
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
		}.execute();

		
	}
	
	
	/**
	 * Same flow as the brand parser without sort letters or sorting: a "不限" placeholder followed
	 * by the server's "list" entries, in order.
	 */
	public void praseAllTypeListJSON(String json){//解析类别json
		try {
			allTypeList = new ArrayList<Dealer_Type>();
			allTypeList.clear();
			
			// regetData replaces "不限" with "全部" when typ holds this same String instance, because
			// it compares with ==.
			Dealer_Type ftype = new Dealer_Type();
			ftype.setName("不限");
			allTypeList.add(ftype);
			
			JSONObject jsonObject=new JSONObject(json);
			String fushu = jsonObject.getString("list");
			typeList = new JSONArray(fushu);
			System.out.println(typeList);
			int listsize=typeList.length();
			for(int i=0;i<listsize;i++){
				Dealer_Type type = new Dealer_Type();
				type.setId((String) typeList.getJSONObject(i).get("id"));
				type.setName((String) typeList.getJSONObject(i).get("name"));

				allTypeList.add(type);
			}
			praseJSONerror = false;
			sortAdapterType = new SortAdapterType(this, allTypeList);
			typesortListView.setAdapter(sortAdapterType);
			sortAdapterType.notifyDataSetChanged();
		} catch (JSONException e) {
			praseJSONerror=true;
			e.printStackTrace();
		}
	}
	
	
	// 初始化选择城市视图的方法
	@SuppressWarnings("deprecation")
	private void initCityPopUpViews(View view){
		// Two-level picker: the province list sits inside prolayout; choosing a province hides it
		// and shows that province's cities in the same panel, with a back button to return. One
		// search box filters both lists.
		try {
		characterParser = CharacterParser.getInstance();//   中文转拼音解析器
		pinyinComparatorCity = new PinyinComparatorCity();//加载城市的拼音比较器
		
		sideBar_city = (SideBar) view.findViewById(R.id.sidrbar_city);
		dialog_city = (TextView) view.findViewById(R.id.dialog_city);
		sideBar_city.setTextView(dialog_city);
		sideBar_city.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String letter) {
				if (sortAdapterCity == null) {
					return;
				}
				//该字母首次出现的位置
				int position = sortAdapterCity.getPositionForSection(letter.charAt(0));
				if (position != -1) {
					citysortListView.setSelection(position);
				}
			}
		});
		select_city_back = (TextView) view.findViewById(R.id.select_city_back);
		choiceCity = (TextView) view.findViewById(R.id.choiceCity);
		select_city_back.setVisibility(View.INVISIBLE);
		cityofProsortListView=(ListView) view.findViewById(R.id.select_lv_cityofprovince);
		prolayout = (FrameLayout) view.findViewById(R.id.prolayout);
		citysortListView=(ListView) view.findViewById(R.id.select_lv_city);
		// The row's own text is read instead of indexing allCityList, so the choice stays right
		// while the search filter has replaced the adapter's data.
		citysortListView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,// 为省份listview添加点击事件
					long id) {
				TextView t  = (TextView) view.findViewById(R.id.city_title);//获取点击的省份
				pro="";
				pro = t.getText().toString();
				// Choosing "全部" clears the city filter, closes the panel and reloads straight
				// away.
				if ("全部".equals(pro)) {
					cit="";
					viewcity.setText(pro);// 设置button_city的text
					cit = "全部";
					popupWindow.dismiss();
					popupWindow = null;
					regetData();
				}
				// Any other province switches the panel to city mode; pro is already changed at
				// this point, even if the user backs out, and takes effect at the next reload.
				prolayout.setVisibility(View.INVISIBLE);
				choiceCity.setText("选择城市");
				cityofProsortListView.setVisibility(View.VISIBLE);
				select_city_back.setVisibility(View.VISIBLE);
				cityofProsortListView.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,// 为城市listview添加点击事件
							long id) {
						TextView t  = (TextView) view.findViewById(R.id.cityofpro_title);//获取点击的城市
						cit="";
						cit = t.getText().toString();
						viewcity.setText(cit);// 设置button_city的text
						regetData();
						popupWindow.dismiss();
						popupWindow = null;
							
					}
				});
				// The listener for city rows is set before the fetch, so it is in place by the
				// time the city adapter is attached.
				getAllCityofProvinceListData();

			}
		});//点击返回省份视图
		// Only switches the views back; pro keeps the province that was last tapped.
		select_city_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				prolayout.setVisibility(View.VISIBLE);
				choiceCity.setText("选择省份");
				cityofProsortListView.setVisibility(View.INVISIBLE);
				select_city_back.setVisibility(View.INVISIBLE);
			}
		});
		select_city_close = (TextView) view.findViewById(R.id.select_city_close);
		select_city_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.select_city_close:
					popupWindow.dismiss();
					popupWindow = null;
					break;
				default:
					break;
				}
				
			}
		});
		// On each change both filters run; each returns at once until its list has been loaded.
		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_city_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());//检测城市名字集合
				filterCityData(s.toString());//筛选城市的方法
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The province fetch starts only after every view above has been found, because the parser
		// attaches its adapter to citysortListView.
		getAllCityListData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getAllCityListData(){
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				String str = "";
				try {
					str = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/dealerapp/appprovice");//获取全部省份
				} catch (Exception e) {
				}
				return str;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				try {
					praseAllCityListJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}.execute();	
	}
	
	/**
	 * Builds the province list from the "content" array, with a leading "全部" entry. Entries whose
	 * Province is JSON null are skipped, so the list can be shorter than the response. No sort
	 * happens here; the list stays in server order until filterData first sorts it.
	 */
	public void praseAllCityListJSON(String json){//解析省份的json代码
	
				
		try {
			allCityList = new ArrayList<Dealer_City>();//新建所有省份的集合
			allCityList.clear();
			
			JSONObject jsonObject=new JSONObject(json);
			String fushu = jsonObject.getString("content");
			System.out.println("list="+fushu);
			status = jsonObject.getString("status");
			cityList = new JSONArray(fushu);
			
			// Placeholder whose selection clears both province-level filters in the click handler
			// above.
			Dealer_City ct = new Dealer_City();
			ct.setProvince("全部");
			ct.setSortLetters(" ");
			allCityList.add(ct);
			System.out.println(cityList);
			int listsize=cityList.length();
			for(int i=0;i<listsize;i++){
				Dealer_City city = new Dealer_City();
				// The second test compares a JSONObject with a String and so never matches; only a
				// JSON null Province skips the entry.
				if (cityList.getJSONObject(i).get("Province").equals(null) 
						|| cityList.getJSONObject(i).equals("null")) {
				} else {
					city.setProvince((String) cityList.getJSONObject(i).get("Province"));
					//汉字转换成拼音
					String pinyin = characterParser.getSelling((String) cityList.getJSONObject(i).get("Province"));
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if(sortString.matches("[A-Z]")){
						city.setSortLetters(sortString.toUpperCase());
					}else{
						city.setSortLetters("#");
					}

					allCityList.add(city);				
				}
			}
			praseJSONerror = false;
			sortAdapterCity = new SortAdapterCity(this, allCityList);//城市适配器加载城市列表集合
			citysortListView.setAdapter(sortAdapterCity);//bing适配器
			sortAdapterCity.notifyDataSetChanged();//更新listview
		} catch (JSONException e) {
			praseJSONerror=true;
			e.printStackTrace();
		}
	}
	
	// 根据输入框中的值来过滤数据并更新ListView
	private void filterData(String filterStr){//根据input输入数据来过滤相关的城市
		// Called on every keystroke, including before the province fetch has finished.
		if (allCityList == null || sortAdapterCity == null) {
			return;//省份列表尚未加载
		}
		List<Dealer_City> filterDateList = new ArrayList<Dealer_City>();//新建集合根据字符过滤过的城市
	
		// With an empty query, filterDateList becomes allCityList itself, so the sort below also
		// orders what is shown.
		if(TextUtils.isEmpty(filterStr)){//如果字符串为nill 或者为空则不过滤
			filterDateList = allCityList;
		}else{
			filterDateList.clear();
			for(Dealer_City sortModel : allCityList){//否则继续筛选
				String name = sortModel.getProvince();//获取城市名字
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);//将满足条件的城市插入到新集合里
				}
			}
		}
		
		// 根据a-z进行排序
		Collections.sort(allCityList, pinyinComparatorCity);//对城市按照拼音排序
		sortAdapterCity.updateListView(filterDateList);//适配器重新加载数据
	}
	
	public void getAllCityofProvinceListData(){
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				String str = "";
				try {
					// The province name from pro is appended as a raw path segment.
					str = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/dealerapp/appcity/provice/"+pro);//获取省份城市
				} catch (Exception e) {
				}
				return str;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseAllCityofProvinceListJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}.execute();	
	}
	

	/**
	 * Builds the city list for the chosen province with a leading "全部" entry. When "content" is
	 * "null" or empty, allCityofProList stays an empty list while the list view keeps its previous
	 * adapter. Entries with a JSON null City are built but never added.
	 */
	public void praseAllCityofProvinceListJSON(String json){//解析城市的json代码
	
				
		try {
			allCityofProList = new ArrayList<Dealer_CityofPro>();
			allCityofProList.clear();
			
			JSONObject jsonObject=new JSONObject(json);
			String fushu = jsonObject.getString("content");
			System.out.println("list="+fushu);
			
			
			// A String never equals null, so only the "null" and empty-text checks can take this
			// branch.
			if (fushu.equals(null) || fushu.equals("null") || fushu.equals("")) {
				
			} else {
				status = jsonObject.getString("status");
				cityofProList = new JSONArray(fushu);
				System.out.println(cityofProList);
				
				Dealer_CityofPro cp = new Dealer_CityofPro();
				cp.setCity("全部");
				allCityofProList.add(cp);
				int listsize=cityofProList.length();
				for(int i=0;i<listsize;i++){
					Dealer_CityofPro cityofpro = new Dealer_CityofPro();
					if (cityofProList.getJSONObject(i).get("City").equals(null) || cityofProList.getJSONObject(i).equals("null")) {
						cityofpro.setCity(null);
					} else {
						cityofpro.setCity((String) cityofProList.getJSONObject(i).get("City"));
						allCityofProList.add(cityofpro);							
						}
					}
				praseJSONerror = false;
				sortAdapterCityofPro = new SortAdapterCityofPro(this, allCityofProList);
				cityofProsortListView.setAdapter(sortAdapterCityofPro);
				sortAdapterCityofPro.notifyDataSetChanged();					
			}

		} catch (JSONException e) {
			praseJSONerror=true;
			e.printStackTrace();
		}
	}
	
	// 根据输入框中的值来过滤数据并更新ListView
	private void filterCityData(String filterStr){
		// Before any province is picked, both the list and the adapter are null, and the city
		// search does nothing.
		if (allCityofProList == null || sortAdapterCityofPro == null) {
			return;//尚未选择省份时没有城市列表
		}
		List<Dealer_CityofPro> filterDateList = new ArrayList<Dealer_CityofPro>();
	
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = allCityofProList;
		}else{
			filterDateList.clear();
			for(Dealer_CityofPro sortModel : allCityofProList){
				String name = sortModel.getCity();
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
			sortAdapterCityofPro.updateListView(filterDateList);
		
	}
	
	/**
	 * Reloads the first page with the current filters and replaces the whole dealer list. The
	 * paging counter is reset first, so the next pull-up asks for page 2.
	 */
	private void regetData(){
		p = 2;//筛选后从第2页继续加载
		synchronized (this) {
		new AsyncTask<String, Void, String>() {
			boolean iserror = false;
			
			@Override
			protected String doInBackground(String... params) {
				String str = "";
				try {
					// == compares references, so the placeholder labels are swapped for "全部" only
					// when the field holds the same literal instance.
					if (typ=="不限") {
						typ="全部";
					}
					if (bra=="全部品牌") {
						bra = "全部";
					}
					// Filters go into the URL path in a fixed order: province, area (city), type,
					// brand; no page segment means page 1.
					str = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/portal/dealerapp/ajaxGetDealerListPage/province/"+pro+"/area/"+cit+"/type/"+typ+"/brand/"+bra);
				} catch (Exception e) {
				}
				return str;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// praseJSON always clears dealerbean, so a failed or empty response leaves an
				// empty list; listInit then builds a fresh adapter over it.
				try {
					praseJSON(result);
					listInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally{
					// adapter is null only if no listInit has ever run; a NullPointerException
					// here is thrown out of onPostExecute, since finally has no catch.
					adapter.notifyDataSetChanged();
					onLoaded();
				}
			}
			
			public void praseJSON(String json){
				
				try {
					// Unlike praseReJSONList, this parser clears regardless of isRefresh, because
					// a filter change always starts over.
					dealerbean.clear();
					System.out.println(json);
					JSONObject jsonObject=new JSONObject(json);
					
					// The filtered endpoint returns its rows under "result"; "null" or empty text
					// means no dealers match, and the list stays cleared.
					String fushu = jsonObject.getString("result");
					System.out.println("list="+fushu);
					
					if (fushu.equals(null) || fushu.equals("null") || fushu.equals("")) {
						
					} else {
						myList=new JSONArray(fushu);
						count = jsonObject.getString("dealerCount");
						
						page = jsonObject.getInt("totalpage");
						
						int listsize=myList.length();
							for(int i=0;i<listsize;i++){
								DealerBean bean=new DealerBean();
								
								bean.setDealerID((String) myList.getJSONObject(i).get("DealerID"));
								bean.setName((String) myList.getJSONObject(i).get("Name"));
								bean.setLandline((String) myList.getJSONObject(i).get("Landline"));
								
								if (myList.getJSONObject(i).get("logo").equals(null) || myList.getJSONObject(i).get("logo").equals("null")) {
									bean.setLogo(null);
								} else {
									bean.setLogo((String) myList.getJSONObject(i).get("logo"));
								}
								
								bean.setAddress((String) myList.getJSONObject(i).get("Address"));
								
								dealerbean.add(bean);
								iserror = false;
							}
					}
				} 
				catch(JSONException e){
					iserror=true;
					e.printStackTrace();
				}
			}
		}.execute();
		}
	}
	
	/**
	 * Shared loader for both pull gestures. It reads isRefresh to pick the URL and to decide in
	 * praseReJSONList whether to clear or append, so isRefresh must be set before the call.
	 */
	private void getLoadData() {
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				try {
					// The refresh branch reloads page 1 and resets p so that the next pull-up asks
					// for page 2.
					if (isRefresh) {
						result = HttpHelper.queryStringForPost("http://www.dealer-portal.example/index.php/portal/dealerapp/ajaxGetDealerListPage/province/"+pro+"/area/"+cit+"/type/"+typ+"/brand/"+bra);
						p = 2;
					} else {
						// Same path as the refresh URL with a "/p/" page segment added.
						String url = "http://www.dealer-portal.example/index.php/portal/dealerapp/ajaxGetDealerListPage/province/"+pro+"/area/"+cit+"/type/"+typ+"/brand/"+bra+"/p/"+p;
						result = HttpHelper.queryStringForPost(url);
						// p advances only after the request returns without an exception; on
						// failure it stays, and the same page is asked for again next time.
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// Stops both pull indicators and hides the footer before the request runs;
				// onPostExecute does the same once it finishes.
				onLoaded();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseReJSONList(result);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}				
				finally {
					onLoaded();
				}
			}
		}.execute();
	}

	
	private void onLoaded() {
		
		dealerindex.getFooterLoadingLayout().show(false);
		dealerindex.onPullDownRefreshComplete();
		dealerindex.onPullUpRefreshComplete();
	}
	
	/**
	 * Appends one page of "result" rows to dealerbean, after clearing it first on a refresh. For
	 * example, 10 rows on page 1 plus a pull-up returning 10 more gives 20 rows. Empty or "null"
	 * text adds nothing; a failed String cast is not a JSONException and reaches the caller's
	 * catch.
	 */
	public void praseReJSONList(String json){
		
		try {
			// Clearing happens before parsing, so a refresh whose response is bad still leaves the
			// list empty.
			if (isRefresh) {
				dealerbean.clear();
			}
			System.out.println(json);
			JSONObject jsonObject=new JSONObject(json);
			
			String fushu = jsonObject.getString("result");
			
			// page and count are updated only when rows are present, so an empty response keeps
			// the previous totalpage.
			if (fushu.equals(null) || fushu.equals("null") || fushu.equals("")) {
						
			} else {
				myList=new JSONArray(fushu);
				count = jsonObject.getString("dealerCount");
				
				page = jsonObject.getInt("totalpage");
				
				int listsize=myList.length();
					for(int i=0;i<listsize;i++){
						DealerBean bean=new DealerBean();
						
						bean.setDealerID((String) myList.getJSONObject(i).get("DealerID"));
						bean.setName((String) myList.getJSONObject(i).get("Name"));
						bean.setLandline((String) myList.getJSONObject(i).get("Landline"));
						
						if (myList.getJSONObject(i).get("logo").equals(null) || myList.getJSONObject(i).get("logo").equals("null")) {
							bean.setLogo(null);
						} else {
							bean.setLogo((String) myList.getJSONObject(i).get("logo"));
						}
						
						bean.setAddress((String) myList.getJSONObject(i).get("Address"));
						
						dealerbean.add(bean);
					}
			}

		} 
		catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Opens the detail screen for the tapped dealer, passing its id under the key "dealerId".
	 */
	class MyOnItemClickListener implements OnItemClickListener {//当listview的item被点击的事件

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			System.out.println("传递数据");
			DealerBean db = new DealerBean();
			// The row position indexes dealerbean directly, the same list the current adapter
			// shows.
			db = dealerbean.get(position);//获取点击的商家
			String dealerId = db.getDealerID();//获取id
			System.out.println("dealerId="+dealerId);
			
			Bundle bundle = new Bundle();//新建捆绑对象 
			bundle.putString("dealerId", dealerId);//添加

			Intent intent = new Intent();//新建Intent对象，用于接上
			intent.putExtras(bundle);
			intent.setClass(DealerActivity.this, DealerHomeActivity.class);//跳转
			startActivity(intent);
		
		}
		
	}

	
	/**
	 * Registered on the pull-to-refresh view in setListener; onScroll is called on each scroll
	 * update and starts a new task each time.
	 */
	class MyOnScrollListener implements OnScrollListener{
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			GetData();
		}
		
		
		private void GetData(){
			new AsyncTask<String, Void, String>(){

				@Override
				protected String doInBackground(String... params) {
					return null;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
				}				
			}.execute();
		}
	}


}
