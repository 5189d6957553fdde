/*
 * Browses pictures in three levels: a starting grid of series entries, five picture sections for a
 * chosen brand and series, and a full list for one section. Brand and series come either from a
 * side popup with a letter index and filter box, or together from one tap on the starting grid.
 * Each step runs an AsyncTask that posts through HttpHelper. The JSON reply is then parsed on the
 * UI thread into a list field and bound with a new adapter. The brand, series and type fields
 * carry choices between steps, and each must be set before the request that reads it.
 */
package dzy.airhome.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;

import dzy.airhome.adapter.BrandSortAdapter;
import dzy.sylatec.adapter.FragmentImagesIndexAdapter;
import dzy.sylatec.adapter.FragmentImagesModelMoreAdapter;
import dzy.sylatec.adapter.FragmentImagesModelPartAdapter;
import dzy.sylatec.adapter.ImagesBrandToSeriesAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.Image;
import dzy.sylatec.bean.ImageModel;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.ClearEditText;
import dzy.airhome.sortlistview.PinyinComparator;
import dzy.airhome.sortlistview.SideBar;
import dzy.airhome.sortlistview.SideBar.OnTouchingLetterChangedListener;
import dzy.sylatec.utils.CustomGridView;
import dzy.sylatec.view.ImageWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 
 * 效果图模块
 *	首页
 */
public class FragmentImages extends Fragment implements OnItemClickListener,OnClickListener{
	BitmapUtils bitmapUtil ;
     /**
      * Screen width in pixels, read once in onCreateView; the brand and series popups are sized to
      * four fifths of it.
      */
     int width;  
    View view;
    private Application myApp;
    TextView image_type,image_brand,image_series,model_more_back,model_more_brand,model_more_series,model_more_type;
    /**
     * Container whose single child is swapped: the series grid, the five-section view and the full
     * section list each call removeAllViews before adding their own layout.
     */
    FrameLayout images_frame1;//效果图
    /**
     * One field serves both the brand and the series popup; the touch, item and close handlers
     * dismiss it and set it back to null, so code that shows it first calls a get...PopupWindow
     * method to build a fresh one.
     */
    private PopupWindow popupWindow;
    private PinyinComparator pinyinComparator;		
    private ClearEditText mClearEditText;
	private CharacterParser characterParser;
	CustomGridView customGridView;
	GridView gridView,moreView;
	private FragmentImagesIndexAdapter adapter;
	private ImagesBrandToSeriesAdapter seriesAdapter;
	private FragmentImagesModelPartAdapter modelPartAdapter;
	private FragmentImagesModelMoreAdapter modelMoreAdapter;
	private BrandSortAdapter brandAdapter;
	private ImageModel model;
	/**
	 * The chosen brand and series. Background requests read brand.getId() and series.getId() when
	 * they run, so these must be assigned before the matching init...Data method starts.
	 */
	private Image brand;
	private Image series;
	LinearLayout recommend_images_series;
    /**
     * Reused by the starting, brand and series parsers; each parse replaces it with the array
     * taken from the reply's list key.
     */
    JSONArray myList;
    /**
     * listImages holds the entries shown in the side popup, either brands or whatever
     * initSeriesData returns; xilie holds the series for the chosen brand. Each parse builds a new
     * list, so a parse that fails midway leaves the entries read before the failure.
     */
    private List<Image> listImages,xilie;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Entries for the starting grid; created with the field, so it is never null, and
     * jsonToArrayList clears and refills it in place.
     */
    private ArrayList<Image> images = new ArrayList<Image>();
	/**
	 * One list per picture section, plus list_more for the full section view; each stays null
	 * until its first parse.
	 */
	private List<ImageModel> list_waiguan,list_peijian,list_tujie,list_xijie,list_shipai,list_more;
	String result;
	Context ct;
	 TextView select_brand_close;
	/**
	 * Section label picked in moreClick; initModelMoreData places it in the request path as the
	 * pclass value.
	 */
	private String type;
	/**
	 * Holds the tag of the last section parsed; the tag that travels with each picture is the copy
	 * stored in its ImageModel.
	 */
	private String whereid = "";
	CustomGridView cgv_waiguan,cgv_peijian,cgv_tujie,cgv_xijie,cgv_shipai;
	TextView more_waiguan,more_peijian,more_tujie,more_xijie,more_shipai;
	AdapterView.OnItemClickListener detailClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// ct later builds the intent in cgvClick, and myApp is the context passed to every toast.
		ct = getActivity();
		myApp = getActivity().getApplication();
		WindowManager wm = (WindowManager) ct.getSystemService(Context.WINDOW_SERVICE);  
        // getWidth on the default display gives pixels, e.g. 1080 on a screen 1080 pixels wide;
        // the value is read only here.
        width = wm.getDefaultDisplay().getWidth();  
        // Inflated without a parent and returned as the fragment's view; initView looks up widgets
        // in it, so it must be assigned before initView runs.
        view = inflater.inflate(R.layout.fragment_images, null);
		// Order matters: views first, then listeners on them, then the request whose result fills
		// customGridView.
		initView();
		setListener();
		initData();
		return view;
	}
	
	private void initView() {
		image_brand = (TextView) view.findViewById(R.id.image_brand);
		image_series = (TextView) view.findViewById(R.id.image_series);
		customGridView = (CustomGridView) view.findViewById(R.id.GridView1);
		images_frame1 = (FrameLayout) view.findViewById(R.id.images_frame1);
	}
	private void setListener() {
		customGridView.setOnItemClickListener(this);
		image_brand.setOnClickListener(this);
        image_series.setOnClickListener(this);
	}
	/**
	 * 效果图模块
	 * 首页
	 * 获取所有图片分类
	 */
	private void initData() {   
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Every task in this class writes the shared field result. If the request throws,
				// the field keeps its previous value, and the task returns null instead.
				try {
                    //发送POST请求  
                    result =  HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/images/appImages");
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    return null;
                } 
                return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			// Runs on the UI thread after doInBackground; without @Override it still overrides,
			// since the signature matches.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					//解析JSON数据
					jsonToArrayList(result);
					listInit();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	/**
	 * 数据填充数据
	 */
	public void listInit(){
		if(images!=null){
			// A fresh adapter is made on each load; onItemClick reads entries back through this
			// adapter field, so it always matches the grid's data.
			adapter = new FragmentImagesIndexAdapter(getActivity(),images,0);
			customGridView.setAdapter(adapter);
		}else{
			Toast.makeText(myApp, "", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * JSON数据解析
	 * 首页
	 * @param result
	 */
	private void jsonToArrayList(String result) {
		try {
			// Cleared before parsing, so a null reply, which makes the JSONObject constructor
			// throw, leaves an empty grid, and a reply that fails midway leaves only the entries
			// read before the failure.
			images.clear();
			JSONObject object = new JSONObject(result);
			// The reply is an object whose list value is read as a string and parsed again as an
			// array; getString throws if list is missing.
			String list = object.getString("list");
			myList = new JSONArray(list);
			int length = myList.length();
			for(int i = 0; i<length;i++){
				Image image = new Image();
				// Each field is cast to String, so a number or JSON null under any of these keys
				// throws ClassCastException, caught below, which ends the loop with the earlier
				// entries kept.
				image.setId((String)myList.getJSONObject(i).get("id"));
				image.setName((String)myList.getJSONObject(i).get("name"));
				image.setParentid((String)myList.getJSONObject(i).get("parentid"));
				image.setListorder((String)myList.getJSONObject(i).get("listorder"));
				image.setMarkpl((String)myList.getJSONObject(i).get("markpl"));
				image.setPicture((String)myList.getJSONObject(i).get("picture"));
				image.setRecommend((String)myList.getJSONObject(i).get("recommend"));
				image.setPname((String)myList.getJSONObject(i).get("pname"));
				// JSONObject.get returns JSONObject.NULL for a JSON null, and its toString is
				// "null", so both that and the literal text null become the empty string; any
				// other value, numbers included, is kept as text.
				Object remark3 = myList.getJSONObject(i).get("remark3");
				if(remark3!=null && !"null".equals(remark3.toString())){
					image.setRemark3(remark3.toString());
				}else{
					image.setRemark3("");
				}
				image.setStatus((String)myList.getJSONObject(i).get("status"));
				images.add(image);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 首页Item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The tapped entry becomes the series, and its parentid and pname supply the brand. The
		// later requests that read brand.getId() and series.getId() thus get both ids without the
		// brand popup.
		series = (Image)adapter.getItem(position);
		brand = new Image();
		brand.setId(series.parentid);
		brand.setPname(series.pname);
        // Both labels turn red to mark a chosen value.
        image_brand.setText(brand.getPname());
        image_brand.setTextColor(getResources().getColor(R.color.red));
        image_series.setText(series.getName());
        image_series.setTextColor(getResources().getColor(R.color.red));
		// Replaces the frame content with the five sections for this brand and series.
		initSeriesToModelPartView();
	}
	 @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.image_brand:
	            	// A new popup is built on every tap, since the dismiss handlers clear the
	            	// field; showAtLocation must come after the build.
	            	getBrandPopupWindow();
		            popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
	            	break;
	            case R.id.image_series:
	            	// While the brand label still shows its starting text, no brand has been
	            	// picked. A dialog offering the brand popup therefore appears instead of the
	            	// series list.
	            	if(image_brand.getText().equals("品牌")){
	            		new ImageSeriesDialog(getActivity()).show();
	            	}else{
	            		getSeriesPopupWindow();
		            	popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
	            	}
	                break;
	            default:   
	                break;
	        }
	    }
	/**
	 * 初始化PopupWindow
	 */
	public void getBrandPopupWindow() {
       // The brand and series popups share the single popupWindow field. Any existing instance is
       // dismissed here, and a new brand popup is built for the caller to show.
       if (popupWindow!=null) {
           popupWindow.dismiss();
       }
       initBrandPopuptWindow();
    }
    protected void initBrandPopuptWindow() {
        // 获取自定义布局文件的视图
       View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.recommend_popupwindow_brand,
                null, false);
        // Width is four fifths of the screen in integer arithmetic, e.g. 1080 * 4 / 5 = 864 px, at
        // full height. The last argument makes the popup focusable, so its filter box can take
        // input.
        popupWindow = new PopupWindow(popupWindow_view,width*4/5,   
                LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // Any touch that reaches the root view, rather than the list or buttons, closes the popup
        // and clears the field; returning false lets the event continue.
        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        
        initBrandViews(popupWindow_view);
    }
    /**
     * 初始化PopupWindow界面控件
     * @param view
     */
    private void initBrandViews(View view) {
    	//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		// characterParser must be set before the brand reply is parsed, since jsonToArrayListBrand
		// calls it; the comparator orders results in filterBrandData.
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) view.findViewById(R.id.sidrbar_brand);
		dialog = (TextView) view.findViewById(R.id.dialog_brand);
		// The side bar shows the touched letter in this text view.
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters touched before the brand list arrives are ignored, since no adapter
				// exists yet.
				if(brandAdapter == null){
					return;
				}
				//该字母首次出现的位置
				int position = brandAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
				
			}
		});
		
		sortListView = (ListView) view.findViewById(R.id.select_lv_brand);
		sortListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The picked brand replaces the field, and the series label returns to its
				// starting text. The series field keeps the old series until a new one is picked.
				brand = (Image) brandAdapter.getItem(position);
				image_series.setText("系列");
				image_brand.setText(brand.getName());
				image_brand.setTextColor(getResources().getColor(R.color.red));
				// brand is assigned before this call, because the series request reads
				// brand.getId() in the background.
				initBrandToSeries();
				// Dismissed and nulled so the next tap on a label builds a fresh popup.
				popupWindow.dismiss();
               popupWindow = null;
			}
		});
		
		select_brand_close = (TextView) view.findViewById(R.id.select_brand_close);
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
		
		// Started before the filter box is wired; the results arrive later on the UI thread.
		initBrandData();
		//根据输入框输入值的改变来过滤搜索
		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
		// Every keystroke refilters from listImages, and clearing the text restores the full list.
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterBrandData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
    /**
     * 异步获取数据
     */
	private void initBrandData() {   
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
                    //发送POST请求  
                    result =  HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/images/appbandimages");
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    return null;
                } 
                return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			// A null or malformed reply makes jsonToArrayListBrand stop early; listInitBrand still
			// binds whatever listImages holds, possibly an empty list.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					//解析JSON数据
					jsonToArrayListBrand(result);
					listInitBrand();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	/**
	 * 数据填充数据
	 */
	public void listInitBrand(){
		if(listImages!=null){
			// A new adapter each time; the letter index, item click and filter all go through this
			// field.
			brandAdapter = new BrandSortAdapter(getActivity(),listImages);
			sortListView.setAdapter(brandAdapter);
		}else{
			Toast.makeText(myApp, "", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * JSON数据解析
	 * @param result
	 */
	private void jsonToArrayListBrand(String result) {
		try {
			// A new list per reply, so the list bound before keeps its entries until listInitBrand
			// swaps adapters.
			listImages = new ArrayList<>();
			listImages.clear();
			JSONObject object = new JSONObject(result);
			String list = object.getString("list");
			myList = new JSONArray(list);
			int length = myList.length();
			for(int i = 0; i<length;i++){
				Image brand =new Image();
				brand.setId((String)myList.getJSONObject(i).get("id"));
				brand.setName((String)myList.getJSONObject(i).get("name"));
				//汉字转换成拼音
				String pinyin = characterParser.getSelling((String)myList.getJSONObject(i).get("name"));
				// An empty converted string makes substring throw, which ends the loop and keeps
				// the brands added so far.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if(sortString.matches("[A-Z]")){
					brand.setSortLetters(sortString.toUpperCase());
				}else{
					brand.setSortLetters("#");
				}
				listImages.add(brand);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
	 * @param filterStr
	 */
	private void filterBrandData(String filterStr) {
		List<Image> filterDateList = new ArrayList<>();
		
		// With empty text, listImages itself is used, so the sort below reorders that list in
		// place.
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = listImages;
		}else{
			filterDateList.clear();
			for(Image sortModel :listImages){
				String name = sortModel.getName();
				// A brand matches when the typed text occurs anywhere in its name or begins its
				// converted spelling; both checks are case sensitive.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		brandAdapter.updateListView(filterDateList);
	}
	
	private void initBrandToSeries() {
		//先移除原有布局
		images_frame1.removeAllViews();
		//再添加新布局
		View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.recommend_images_series,
                null, false);
		gridView = (GridView) popupWindow_view.findViewById(R.id.gv_brand_series);
		images_frame1.addView(popupWindow_view);
		
		// The request needs brand already set; the brand list click assigns it before calling this
		// method.
		initBrandToSeriesData();
		
		// Picking a series here sets the series field and opens the five sections for it.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				series = (Image)seriesAdapter.getItem(position);
				image_series.setText(series.getName());
				image_series.setTextColor(getResources().getColor(R.color.red));
				initSeriesToModelPartView();
			}
		});
	}
	
	private void initBrandToSeriesData() {   
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
                    //发送POST请求  
                    result =  HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/images/appimagesband/bandid/"+brand.getId());
                    System.out.println(result);
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    return null;
                } 
                return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			// Parses the series reply into xilie and binds it to gridView, which initBrandToSeries
			// found before starting this task.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					//解析JSON数据
					jsonToArrayListSeries(result);
					listInitSeries();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	public void listInitSeries(){
		if(xilie!=null){
			seriesAdapter = new ImagesBrandToSeriesAdapter(getActivity(),xilie,0);
			gridView.setAdapter(seriesAdapter);
		}else{
			Toast.makeText(myApp, "", Toast.LENGTH_SHORT).show();
		}
	}
	private void jsonToArrayListSeries(String result) {
		try {
			// Each series entry takes id, name, picture and count, all cast to String; a
			// non-string value ends the loop with the earlier entries kept.
			xilie = new ArrayList<>();
			xilie.clear();
			JSONObject object = new JSONObject(result);
			String list = object.getString("list");
			myList = new JSONArray(list);
			int length = myList.length();
			for(int i = 0; i<length;i++){
				Image series = new Image();
				series.setId((String)myList.getJSONObject(i).get("id"));
				series.setName((String)myList.getJSONObject(i).get("name"));
				series.setPicture((String)myList.getJSONObject(i).get("picture"));
				series.setCount((String)myList.getJSONObject(i).get("count"));
				xilie.add(series);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The same dismiss-and-rebuild step as getBrandPopupWindow, applied to the series popup.
	 */
	private void getSeriesPopupWindow() {
		if (popupWindow!=null) {
            popupWindow.dismiss();
        }
        initSeriesPopuptWindow();
	}
	protected void initSeriesPopuptWindow() {
		  // 获取自定义布局文件的视图
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.recommend_popupwindow_brand,null, false);
        popupWindow = new PopupWindow(popupWindow_view,width*4/5, LayoutParams.MATCH_PARENT, true);
     // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        
        initSeriesSlideViews(popupWindow_view);
	}
	private void initSeriesSlideViews(View view) {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) view.findViewById(R.id.sidrbar_brand);
		dialog = (TextView) view.findViewById(R.id.dialog_brand);
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = brandAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
				
			}
		});
		
		sortListView = (ListView) view.findViewById(R.id.select_lv_brand);
		sortListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The tapped entry comes from brandAdapter and becomes the series. The brand field
				// stays as picked before, and the five sections load for that pair.
				series = (Image) brandAdapter.getItem(position);
				image_series.setText(series.getName());
				image_series.setTextColor(getResources().getColor(R.color.red));
				initSeriesToModelPartView();
				popupWindow.dismiss();
	            	popupWindow = null;
			}
		});
		
		select_brand_close = (TextView) view.findViewById(R.id.select_brand_close);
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
		
		// Loads the entries for the current brand into listImages and brandAdapter, using the
		// brand parser and binder.
		initSeriesData();
		//根据输入框输入值的改变来过滤搜索
		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterBrandData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

    private void initSeriesData() {   
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
                    //发送POST请求  
                    result =  HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/images/appimageser/id/"+brand.getId());
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    return null;
                } 
                return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					//解析JSON数据
					jsonToArrayListBrand(result);
					listInitBrand();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	private void initSeriesToModelPartView() {
		//先移除原有布局
		images_frame1.removeAllViews();
		//再添加新布局
		View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.recommend_images_model_part,
                null, false);
		// Each section has a grid and a more link. The ids are looked up on every call because the
		// layout is inflated anew each time.
		cgv_waiguan = (CustomGridView) popupWindow_view.findViewById(R.id.cgv_waiguan);
		more_waiguan = (TextView) popupWindow_view.findViewById(R.id.more_waiguan);
		cgv_peijian = (CustomGridView) popupWindow_view.findViewById(R.id.cgv_peijian);
		more_peijian = (TextView) popupWindow_view.findViewById(R.id.more_peijian);
		cgv_tujie = (CustomGridView) popupWindow_view.findViewById(R.id.cgv_tujie);
		more_tujie = (TextView) popupWindow_view.findViewById(R.id.more_tujie);
		cgv_xijie = (CustomGridView) popupWindow_view.findViewById(R.id.cgv_xijie);
		more_xijie = (TextView) popupWindow_view.findViewById(R.id.more_xijie);
		cgv_shipai = (CustomGridView) popupWindow_view.findViewById(R.id.cgv_shipai);
		more_shipai = (TextView) popupWindow_view.findViewById(R.id.more_shipai);
		
		// Added before the listeners and the request, so the grids exist when the reply is bound.
		images_frame1.addView(popupWindow_view);
		setSeriesToModelPartListener();
		initSeriesToModelPartData();
	}
	private void setSeriesToModelPartListener() {
		// All five more links share moreClick, which tells them apart by view id; all five grids
		// share cgvClick.
		more_waiguan.setOnClickListener(moreClick);
		more_peijian.setOnClickListener(moreClick);
		more_tujie.setOnClickListener(moreClick);
		more_xijie.setOnClickListener(moreClick);
		more_shipai.setOnClickListener(moreClick);
		cgv_waiguan.setOnItemClickListener(cgvClick);
		cgv_peijian.setOnItemClickListener(cgvClick);
		cgv_tujie.setOnItemClickListener(cgvClick);
		cgv_xijie.setOnItemClickListener(cgvClick);
		cgv_shipai.setOnItemClickListener(cgvClick);
	}

	private void initSeriesToModelPartData() {   

		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
                    //发送POST请求  
                    result =  HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/images/appimageseries/bandid/"+brand.getId()+"/seriesid/"+series.getId());
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    return null;
                } 
                return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					//解析JSON数据
					
					jsonToArrayModel(result);
					listInitModelPart();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	private void listInitModelPart(){
		// Each section is bound on its own. A null list shows a toast and leaves that grid
		// unbound, while the other sections still bind. modelPartAdapter ends up holding the last
		// adapter made.
		if(list_waiguan!=null){
			modelPartAdapter = new FragmentImagesModelPartAdapter(getActivity(),list_waiguan,0);
			cgv_waiguan.setAdapter(modelPartAdapter);
		}else{
			Toast.makeText(myApp, "", Toast.LENGTH_SHORT).show();
		}
		
		if(list_peijian!=null){
			modelPartAdapter = new FragmentImagesModelPartAdapter(getActivity(),list_peijian,0);
			cgv_peijian.setAdapter(modelPartAdapter);
		}else{
			Toast.makeText(myApp, "配件数据为空", Toast.LENGTH_SHORT).show();
		}
		
		if(list_tujie!=null){
			modelPartAdapter = new FragmentImagesModelPartAdapter(getActivity(),list_tujie,0);
			cgv_tujie.setAdapter(modelPartAdapter);
		}else{
			Toast.makeText(myApp, "图解数据为空", Toast.LENGTH_SHORT).show();
		}
		
		if(list_xijie!=null){
			modelPartAdapter = new FragmentImagesModelPartAdapter(getActivity(),list_xijie,0);
			cgv_xijie.setAdapter(modelPartAdapter);
		}else{
			Toast.makeText(myApp, "细节数据为空", Toast.LENGTH_SHORT).show();
		}
		
		if(list_shipai!=null){
			modelPartAdapter = new FragmentImagesModelPartAdapter(getActivity(),list_shipai,0);
			cgv_shipai.setAdapter(modelPartAdapter);
		}else{
			Toast.makeText(myApp, "安装实拍数据为空", Toast.LENGTH_SHORT).show();
		}
		
	}
	private void jsonToArrayModel(String result) {
		try {
			// Sections are parsed in order, and a missing key or a non-string value skips the
			// rest. E.g. a reply without graphic refreshes waiguan and peijian, while tujie, xijie
			// and shipai keep the previous reply's lists, or stay null on the first load.
			list_waiguan = new ArrayList<>();
			list_waiguan.clear();
			JSONObject object = new JSONObject(result);
			// Reply keys map to lists as follows: waiguan and peijian to their namesakes, graphic
			// to list_tujie, detail to list_xijie and effect to list_shipai.
			String waiguan = object.getString("waiguan");
			JSONArray waiguanArr = new JSONArray(waiguan);
			for(int i = 0; i<waiguanArr.length();i++){
				ImageModel model = new ImageModel();
				model.setAir_ID((String)waiguanArr.getJSONObject(i).get("Air_ID"));
				model.setAir_XingHaoMingCheng((String)waiguanArr.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String)waiguanArr.getJSONObject(i).get("purl"));
				model.setCount((String)waiguanArr.getJSONObject(i).get("count"));
				// Each picture keeps its section's tag; cgvClick sends the tapped picture's one.
				whereid = "waiguan";
				model.setWhere(whereid);
				list_waiguan.add(model);
			}
			
			list_peijian = new ArrayList<>();
			list_peijian.clear();
			String peijian = object.getString("peijian");
			JSONArray peijianArr = new JSONArray(peijian);
			for(int i = 0; i<peijianArr.length();i++){
				ImageModel model = new ImageModel();
				model.setAir_ID((String)peijianArr.getJSONObject(i).get("Air_ID"));
				model.setAir_XingHaoMingCheng((String)peijianArr.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String)peijianArr.getJSONObject(i).get("purl"));
				model.setCount((String)peijianArr.getJSONObject(i).get("count"));
				whereid = "peijian";
				model.setWhere(whereid);
				list_peijian.add(model);
			}
			
			list_tujie = new ArrayList<>();
			list_tujie.clear();
			String tujie = object.getString("graphic");
			JSONArray tujieArr = new JSONArray(tujie);
			for(int i = 0; i<tujieArr.length();i++){
				ImageModel model = new ImageModel();
				model.setAir_ID((String)tujieArr.getJSONObject(i).get("Air_ID"));
				model.setAir_XingHaoMingCheng((String)tujieArr.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String)tujieArr.getJSONObject(i).get("purl"));
				model.setCount((String)tujieArr.getJSONObject(i).get("count"));
				whereid = "tujie";
				model.setWhere(whereid);
				list_tujie.add(model);
			}
			
			list_xijie = new ArrayList<>();
			list_xijie.clear();
			String xijie = object.getString("detail");
			JSONArray xijieArr = new JSONArray(xijie);
			for(int i = 0; i<xijieArr.length();i++){
				ImageModel model = new ImageModel();
				model.setAir_ID((String)xijieArr.getJSONObject(i).get("Air_ID"));
				model.setAir_XingHaoMingCheng((String)xijieArr.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String)xijieArr.getJSONObject(i).get("purl"));
				model.setCount((String)xijieArr.getJSONObject(i).get("count"));
				whereid = "xijie";
				model.setWhere(whereid);
				list_xijie.add(model);
			}
			
			list_shipai = new ArrayList<>();
			list_shipai.clear();
			String shipai = object.getString("effect");
			JSONArray shipaiArr = new JSONArray(shipai);
			for(int i = 0; i<shipaiArr.length();i++){
				ImageModel model = new ImageModel();
				model.setAir_ID((String)shipaiArr.getJSONObject(i).get("Air_ID"));
				model.setAir_XingHaoMingCheng((String)shipaiArr.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String)shipaiArr.getJSONObject(i).get("purl"));
				model.setCount((String)shipaiArr.getJSONObject(i).get("count"));
				whereid = "shipai";
				model.setWhere(whereid);
				list_shipai.add(model);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	/**
	 * Sets type from the tapped link's id, then shows the full list for that section; type must be
	 * set first because initModelMoreData reads it.
	 */
	OnClickListener moreClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
				switch (v.getId()) {
				case R.id.more_waiguan:
					type = "外观";
					initModelMoreView();
					break;
				case R.id.more_peijian:
					type = "配件";
					initModelMoreView();
					break;
				case R.id.more_tujie:
					type = "图解";
					initModelMoreView();
					break;
				case R.id.more_xijie:
					type = "细节";
					initModelMoreView();
					break;
				case R.id.more_shipai:
					type = "实拍";
					initModelMoreView();
					break;
				}
		}
	};
	/**
	 * Opens ImageWatcher for the tapped picture. whereid comes from the tapped item's own
	 * ImageModel, so one listener serves all five grids. position is sent 1-based as text, e.g.
	 * the third picture sends 3. Any exception, such as a null brand or series, is caught, and no
	 * screen opens.
	 */
	AdapterView.OnItemClickListener cgvClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
			Intent intent = new Intent(ct,ImageWatcher.class);
			intent.putExtra("bandid", brand.getId());
			intent.putExtra("seriesid", series.getId());
			intent.putExtra("whereid", ((ImageModel) parent.getItemAtPosition(position)).where);
			intent.putExtra("position", (position + 1)+"");
			startActivity(intent);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
	};
	/**
	 * Replaces the five sections with one grid for the chosen section; the back link rebuilds the
	 * sections and reloads them.
	 */
	private void initModelMoreView() {
		//先移除原有布局
		images_frame1.removeAllViews();
		//再添加新布局
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.recommend_images_model_index,null, false);
        moreView = (GridView) popupWindow_view.findViewById(R.id.gv_model_index);
        model_more_back = (TextView) popupWindow_view.findViewById(R.id.model_more_back);
        model_more_brand = (TextView) popupWindow_view.findViewById(R.id.model_more_brand);
        model_more_series = (TextView) popupWindow_view.findViewById(R.id.model_more_series);
        model_more_type = (TextView) popupWindow_view.findViewById(R.id.model_more_type);
        images_frame1.addView(popupWindow_view);
	    setModelMoreListener();
		initModelMoreData();
	}
	private void setModelMoreListener() {
		model_more_back.setOnClickListener(moreBackClick);
		moreView.setOnItemClickListener(detailClick);
	}

	private void initModelMoreData() {   
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
                    //发送POST请求  
                    result =  HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/images/appchakan/bandid/"+brand.getId()+"/seriesid/"+series.getId()+"/pclass/"+type);
                    String aa = result;
                    System.out.println(aa);
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    return null;
                } 
                return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					//解析JSON数据
					jsonToArrayModelMore(result);
					listInitModelMore();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	private void jsonToArrayModelMore(String result) {
		try {
			// Entries here get no where tag, unlike the section lists.
			list_more = new ArrayList<>();
			list_more.clear();
			JSONObject object = new JSONObject(result);
			String list = object.getString("list");
			JSONArray jsonArr = new JSONArray(list);
			for(int i = 0; i<jsonArr.length();i++){
				ImageModel model = new ImageModel();
				model.setAir_ID((String)jsonArr.getJSONObject(i).get("Air_ID"));
				model.setAir_XingHaoMingCheng((String)jsonArr.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String)jsonArr.getJSONObject(i).get("purl"));
				model.setCount((String)jsonArr.getJSONObject(i).get("count"));
				list_more.add(model);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void listInitModelMore(){
		if(list_more!=null){
			// Binds to moreView, which initModelMoreView found before the request started.
			modelMoreAdapter = new FragmentImagesModelMoreAdapter(getActivity(),list_more,0);
			moreView.setAdapter(modelMoreAdapter);
		}else{
			Toast.makeText(myApp, "", Toast.LENGTH_SHORT).show();
		}
	}	
	OnClickListener moreBackClick = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Going back rebuilds the section layout and sends a new request rather than restoring
			// the old views.
			initSeriesToModelPartView();
		}
	};
	/**
	 * Dialog shown when the series label is tapped before any brand is chosen. Cancel closes it;
	 * confirm opens the brand popup anchored to the brand label and then closes it.
	 */
	protected class ImageSeriesDialog {
			 Context context;
			 ImageView shift;
			 private Dialog dialog;
		      public ImageSeriesDialog(Activity mActivity) {
		    	DisplayMetrics dm = new DisplayMetrics();
		        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		    	  	
		     	// The content view is wrapped to its own size inside the phone_dialog style.
		     	dialog = new Dialog(mActivity,R.style.phone_dialog);
		     	LinearLayout popView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.image_series_dialog, null);
		     	TextView cancel = (TextView) popView.findViewById(R.id.cancel);
		     	cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
						
					}
				});
		     	TextView confirm = (TextView) popView.findViewById(R.id.confirm);
		     	confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						 getBrandPopupWindow();
				         // getBrandPopupWindow builds a new brand popup, which is shown here.
				         popupWindow.showAtLocation(image_brand, Gravity.RIGHT, 0, 0);
				         hide();
					}
				});
		     	
		      /**
		       * 默认布局,dialog可根据布局的大小自动适应大小，
		       * 也可以在dialog.show()之后根据当前dialog的大小设置dialog的大小
		       */
		      dialog.setContentView(popView, new RelativeLayout.LayoutParams(
		                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		      dialog.setFeatureDrawableAlpha(0, 0);
		    }
		    //显示dialog
		    public void show() {
		       dialog.show();
		    }
		    //隐藏当前使用的dialog
		    public void hide() {
		       dialog.dismiss();
		    }
		}
	
}
