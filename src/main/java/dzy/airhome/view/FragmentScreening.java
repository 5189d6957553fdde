/*
 * Shows a paged list of questions fetched from a server and lets the user narrow it with a tab
 * (all, hot, not accepted) and four side-popup filters: brand, type, first-level category and
 * second-level category. The tab value classify and the filter ids brandId, typeId, fid and sid
 * feed getUrl, which rebuilds URL. initListData then loads page 1 into screenList and binds a new
 * adapter, while pull-down and pull-up go through getLoadData to replace or extend the same list.
 * The brand, type and first-level options are loaded by initAskingData when the view is created,
 * and the second-level options are fetched by initAskingBData each time that popup opens. A popup
 * is created only while popupWindow is null, and the dismiss listener and every button handler in
 * the popups set it back to null.
 */
package dzy.airhome.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.SideBar;
import dzy.airhome.sortlistview.SortModel;
import dzy.sylatec.view.QuestionAccept;
import dzy.sylatec.view.QuestionNoAccept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four filter bars and the three tab buttons, and onClick
 * dispatches on the view id.
 */
public class FragmentScreening extends Fragment implements View.OnClickListener{
	
	View view;
	Context ct;
	/**
	 * Query address for the current filters, rebuilt by getUrl; the page segment "/p/N" is
	 * appended only when a request is made. It is empty until getUrl first runs in onCreateView.
	 */
	String URL = "";
	String result;
	
	PullToRefreshListView questionList;
	JSONArray myList;
	private ScreenAdapter adapter;
	protected View loadingView;
	
	int screenWidth;
	private PopupWindow popupWindow;
	SelectListAdapter selectListAdapter;
	
	/**
	 * Rows shown in the question list. ScreenAdapter keeps this same list object, so
	 * jsonToArrayList's additions appear once the adapter is notified.
	 */
	private ArrayList<ScreenBean> screenList = new ArrayList<ScreenBean>();
	/**
	 * Options for the popups. Each list is sorted by sort letter so that SelectListAdapter can
	 * find the first row for a letter by scanning forward.
	 */
	private List<Bean> brandList = new ArrayList<Bean>();
	private List<Bean> typeList = new ArrayList<Bean>();
	private List<Bean> classAList = new ArrayList<Bean>();
	private List<Bean> classBList = new ArrayList<Bean>();

	/**
	 * 用于获取名称拼音首字母
	 */
	private CharacterParser characterParser = CharacterParser.getInstance();
	private LetterComparator letterComparator = new LetterComparator();

	/**
	 * Next page for pull-up loading. Page 1 always comes from initListData or pull-down, so this
	 * starts at 2 and both reset it to 2.
	 */
	int page = 2;
	/**
	 * Taken from "qtotalpage" in the last parsed response. It stays null until a response parses,
	 * and pull-up only fetches while it is at least page.
	 */
	private String totalPage;
	/**
	 * Filter ids, where an empty string means the field is not filtered. sid only reaches the URL
	 * together with a non-empty fid.
	 */
	String brandId="",typeId="",fid="",sid="";
	
	//init
	LinearLayout brand,type,classA,classB;
	TextView brandText,typeText,classAText,classBText;
	Button all,hot,noAccept; 
	TextView question,createTime,replyNum;
	/**
	 * When true, jsonToArrayList clears screenList before adding rows (a fresh page 1). When
	 * false, the new rows are appended to the current list.
	 */
	boolean isRefresh = true;
	
	/**
	 * Tab selection sent as the classify segment: onClick sets "0" for all, "1" for hot and "2"
	 * for not accepted.
	 */
	String classify="0";
	
	Button popBtn;
	ListView lv;
	private TextView dialog;
	private SideBar sideBar;

	public FragmentScreening() {
		super();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		ct = getActivity();
		view = inflater.inflate(R.layout.recommend_ask_screening, null);
		
		initParentView();
		
		questionList.setPullLoadEnabled(false);
		questionList.setScrollLoadEnabled(true);
		questionList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,long id) {
				new ScreenBean();
				// The adopt flag picks the detail screen. "0" opens the unanswered-question screen
				// with isMine "0", "1" opens the accepted screen, and any other value opens
				// nothing.
				if(screenList.get(position).getAdopt().equals("0")){
					//未被采纳
					Intent intent = new Intent(ct, QuestionNoAccept.class);
					intent.putExtra("qid", screenList.get(position).getQid());
					intent.putExtra("whereId", "0");
					intent.putExtra("isMine", "0");
					ct.startActivity(intent);
				}else  if(screenList.get(position).getAdopt().equals("1")){
					//已被采纳
					Intent intent = new Intent(ct, QuestionAccept.class);
					intent.putExtra("qid", screenList.get(position).getQid());
					intent.putExtra("whereId", "0");
					ct.startActivity(intent);
				}
			}
		});
		
		questionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				page = 2;
				getLoadData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				// Fetches only when the page count is known and not yet passed. For example, with
				// totalPage "3" and page 4, onLoaded just closes the loading indicators and no
				// request is made.
				if (totalPage != null && Integer.valueOf(totalPage) >= page) {
					getLoadData();
				} else {
					onLoaded();
				}
			}
		});
		
		// The order matters here. getUrl must run before initListData, because URL is empty until
		// then and the first request would carry no filters.
		setOnclickListener();
		
		initAskingData();
		
		getUrl();
		initListData();
		
		return view;
	}
	
	/**初始化*/
	private void initParentView() {
		brand = (LinearLayout) view.findViewById(R.id.brand);
		brandText = (TextView) view.findViewById(R.id.brandText);
		type = (LinearLayout) view.findViewById(R.id.type);
		typeText = (TextView) view.findViewById(R.id.typeText);
		
		classA = (LinearLayout) view.findViewById(R.id.classA);
		classAText = (TextView) view.findViewById(R.id.classAText);
		classB = (LinearLayout) view.findViewById(R.id.classB);
		classBText = (TextView) view.findViewById(R.id.classBText);
		
		all = (Button) view.findViewById(R.id.all);
		hot = (Button) view.findViewById(R.id.hot);
		noAccept = (Button) view.findViewById(R.id.noAccept);
		
		question = (TextView) view.findViewById(R.id.question);
		createTime = (TextView) view.findViewById(R.id.createTime);
		replyNum = (TextView) view.findViewById(R.id.replyNum);
		
		questionList = (PullToRefreshListView) view.findViewById(R.id.questionList);
	}
	
	public void setOnclickListener() {
		brand.setOnClickListener(this);
		type.setOnClickListener(this);
		
		classA.setOnClickListener(this);
		classB.setOnClickListener(this);
		
		all.setOnClickListener(this);
		hot.setOnClickListener(this);
		noAccept.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Tab buttons store classify, restyle the three buttons, rebuild the URL and reload page
		// 1. The filter bars open their popups instead.
		switch (v.getId()) {
		case R.id.brand:
			View popuBrand = initPopuWindow(R.layout.recommend_asking_brand);
			initPopuBrand(popuBrand);
			break;
		case R.id.type:
			View popuType = initPopuWindow(R.layout.recommend_asking_type);
			initPopuType(popuType);
			break;
			
		case R.id.all:
			classify = "0";
			all.setTextColor(R.color.blue);
			hot.setTextColor(R.color.black);
			noAccept.setTextColor(R.color.black);
			
			all.setBackgroundResource(R.drawable.rect_gray2);
			hot.setBackgroundResource(R.drawable.rect1_gray1);
			noAccept.setBackgroundResource(R.drawable.rect2_gray1);
			
			all.setTextColor(getResources().getColor(R.color.btn_truecolor));
			hot.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			noAccept.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			
			getUrl();
			initListData();
			break;
		case R.id.classA:
			View popuClassA = initPopuWindow(R.layout.recommend_asking_classa);
			initPopuClassA(popuClassA);
			break;
		case R.id.classB:
			// The second-level options are fetched per first-level id, so a first-level choice
			// must exist before this popup can be filled.
			if(!fid.equals("")){
				// Starts the second-level fetch for the current fid and opens the popup at once.
				// The popup binds to the emptied classBList; the fetch refills that same list
				// object when it completes and binds it again.
				classBList.clear();
				initAskingBData();
				View popuClassB = initPopuWindow(R.layout.recommend_asking_classb);
				initPopuClassB(popuClassB);
			}else{
				Toast.makeText(ct, "请先选择一级分类", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.hot:
			classify = "1";
			all.setBackgroundResource(R.drawable.rect_gray1);
			hot.setBackgroundResource(R.drawable.rect1_gray2);
			noAccept.setBackgroundResource(R.drawable.rect2_gray1);
			
			all.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			hot.setTextColor(getResources().getColor(R.color.btn_truecolor));
			noAccept.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			getUrl();
			initListData();
			break;
		case R.id.noAccept:
			all.setBackgroundResource(R.drawable.rect_gray1);
			hot.setBackgroundResource(R.drawable.rect1_gray1);
			noAccept.setBackgroundResource(R.drawable.rect2_gray2);
			
			all.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			hot.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			noAccept.setTextColor(getResources().getColor(R.color.btn_truecolor));
			classify = "2";
			getUrl();
			initListData();
			break;

		default:
			break;
		}
	}
	
	/**加载第一页数据*/
	public void initListData() {
		// Marks the next parse as a replacement and resets the pull-up cursor, so the following
		// pull-up asks for page 2.
		isRefresh = true;
		page = 2;
		AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
			String result = "";
			@Override
			protected String doInBackground(String... params) {
				try {
					// Always requests page 1. If the request fails, result stays "",
					// jsonToArrayList clears screenList and then fails to parse, so the list ends
					// up empty.
					result = HttpHelper.queryStringForPost(URL + "/p/"+ 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// Ends any running pull or footer indicator before the new request starts.
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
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
		asyncTask.execute();
	}
	
	/**
	 * Parses an object holding "qtotalpage" and a "question" array. If "question" is empty or the
	 * text "null", no rows are added, but totalPage is still updated. Each row needs qid, qtitle,
	 * createTime, replyNum and adopt. A missing key throws, the exception is caught and printed,
	 * and rows added before it are kept.
	 */
	public void jsonToArrayList(String info){
		try{
			if (isRefresh) {
				screenList.clear();
			}
			totalPage = new JSONObject(info).getString("qtotalpage");
			String screenStr = new JSONObject(info).getString("question");
			if(screenStr!=null&&!screenStr.equals("")&&!screenStr.equals("null")){
				JSONArray jsonScreen = new JSONArray(screenStr);
				for(int i=0;i<jsonScreen.length();i++){
					ScreenBean screen = new ScreenBean();
					screen.qid = jsonScreen.getJSONObject(i).getString("qid");
					screen.question = jsonScreen.getJSONObject(i).getString("qtitle");
					screen.createTime = jsonScreen.getJSONObject(i).getString("createTime");
					screen.replyNum = jsonScreen.getJSONObject(i).getString("replyNum");
					screen.adopt = jsonScreen.getJSONObject(i).getString("adopt");
					screenList.add(screen);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Builds a new ScreenAdapter over screenList each time it runs. This also gives getLoadData
	 * the adapter it notifies.
	 */
	public void listInit(){
		if (screenList != null) {
			adapter = new ScreenAdapter(getActivity(), screenList,0);
			questionList.getRefreshableView().setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**下拉刷新或上拉加载更多*/
	private void getLoadData() {
		// A refresh always asks for page 1. A pull-up asks for the current page and advances the
		// cursor. Trace: after initListData page is 2, so the first pull-up loads page 2 and
		// leaves page at 3, and the next one loads page 3 and leaves 4.
		AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
			// Read and advanced on the main thread after every pull-up, including when no request
			// is sent because page had passed totalPage.
			final int loadPage = isRefresh ? page : page++;
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					if(isRefresh){
						try {
							result = HttpHelper.queryStringForPost(URL + "/p/"+ 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Checks the bound again in the background. If it is passed, result stays
						// "", the parse fails without clearing (isRefresh is false) and the list
						// is left unchanged.
						if (Integer.valueOf(totalPage) >= loadPage) {
							result = HttpHelper.queryStringForPost(URL + "/p/"+ loadPage);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				onLoaded();
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					// Notifies the adapter set by listInit instead of replacing it, since that
					// adapter already reads screenList.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Appends segments in a fixed order (classify, brandId, typeId, fid, fsidid), each one only
	 * when its id is non-empty. Example: classify "1", brandId "5", typeId "", fid "2" and sid ""
	 * give the base plus "/classify/1/brandId/5/fid/2". The popups clear sid whenever fid changes
	 * or is cleared, so a sid without a fid is not produced by them.
	 */
	public void getUrl(){
		String url = "http://www.service.example/index.php/portal/know/applists";
		
		if(brandId.equals("")){
			if(typeId.equals("")){
				if(fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify;
					}
				}else if(!fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/fid/"+fid;
					}else if(!sid.equals("")){
						URL = url+"/classify/"+classify+"/fid/"+fid+"/fsidid/"+sid;
					}
				}
			}else if(!typeId.equals("")){
				if(fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/typeId/"+typeId;
					}
				}else if(!fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/typeId/"+typeId+"/fid/"+fid;
					}else if(!sid.equals("")){
						URL = url+"/classify/"+classify+"/typeId/"+typeId+"/fid/"+fid+"/fsidid/"+sid;
					}
				}
			}
		}else if(!brandId.equals("")){
			if(typeId.equals("")){
				if(fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/brandId/"+brandId;
					}
				}else if(!fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/brandId/"+brandId+"/fid/"+fid;
					}else if(!sid.equals("")){
						URL = url+"/classify/"+classify+"/brandId/"+brandId+"/fid/"+fid+"/fsidid/"+sid;
					}
				}
			}else if(!typeId.equals("")){
				if(fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/brandId/"+brandId+"/typeId/"+typeId;
					}
				}else if(!fid.equals("")){
					if(sid.equals("")){
						URL = url+"/classify/"+classify+"/brandId/"+brandId+"/typeId/"+typeId+"/fid/"+fid;
					}else if(!sid.equals("")){
						URL = url+"/classify/"+classify+"/brandId/"+brandId+"/typeId/"+typeId+"/fid/"+fid+"/fsidid/"+sid;
					}
				}
			}
		}
	}

	/**加载服务器筛选数据*/
	public void initAskingData() {
		// Runs once from onCreateView. The three option lists are cleared and refilled on the main
		// thread in onPostExecute, so a popup opened before the response arrives shows empty or
		// partial lists.
		AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
			String result = "";
			@Override
			protected String doInBackground(String... params) {
				try {
					String url = "http://www.service.example/index.php/portal/know/appknowtiwen";
					result = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayListA(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			private void jsonToArrayListA(String info) {
				try {
					brandList.clear();
					typeList.clear();
					classAList.clear();
					JSONArray brandArray = new JSONObject(info).getJSONArray("pinpaiList");//品牌列表
					JSONArray typeArray = new JSONObject(info).getJSONArray("airTypeList");//空调类型列表
					JSONArray classAArray = new JSONObject(info).getJSONArray("firstCategory");//一级分类列表
					for(int i=0;i<brandArray.length();i++){
						Bean brand = new Bean();
						brand.setId(brandArray.getJSONObject(i).getString("id"));
						brand.setName(brandArray.getJSONObject(i).getString("name"));
						
						// The sort letter is the upper-cased first letter of the name's spelling
						// from characterParser, and anything outside A–Z becomes "#". For example,
						// a spelling starting with "g" gives "G".
						String sortString = characterParser.getSelling(brand.name).substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							brand.setSortLetters(sortString.toUpperCase());
						} 
						else {
							brand.setSortLetters("#");
						}
						
						brandList.add(brand);
					}
					// Collections.sort is stable, so options that share a letter keep the order
					// the server sent them in.
					Collections.sort(brandList, letterComparator);
					
					for(int i=0;i<typeArray.length();i++){
						Bean type = new Bean();
						type.setId(typeArray.getJSONObject(i).getString("id"));
						type.setName(typeArray.getJSONObject(i).getString("name"));
						
						String sortString = characterParser.getSelling(type.name).substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							type.setSortLetters(sortString.toUpperCase());
						} 
						else {
							type.setSortLetters("#");
						}
						typeList.add(type);
					}
					Collections.sort(typeList, letterComparator);
					
					for(int i=0;i<classAArray.length();i++){
						Bean classA = new Bean();
						classA.setId(classAArray.getJSONObject(i).getString("id"));
						classA.setName(classAArray.getJSONObject(i).getString("name"));
						
						String sortString = characterParser.getSelling(classA.name).substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							classA.setSortLetters(sortString.toUpperCase());
						} 
						else {
							classA.setSortLetters("#");
						}
						classAList.add(classA);
					}
					Collections.sort(classAList, letterComparator);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Reads fid when the request runs, then fills classBList and rebinds lv. lv at that point is
	 * the second-level popup's list, because onClick opens that popup right after starting this
	 * task.
	 */
	public void initAskingBData() {
		AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
			String result = "";
			
			@Override
			protected String doInBackground(String... params) {
				try {
					String url = "http://www.service.example/index.php/portal/know/erji/firstCategory/"+fid;
					result = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayListB(result);
					initClassBData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			private void jsonToArrayListB(String info) {
				try {
					classBList.clear();
					
					String classBStr = new JSONObject(info).getString("secondCategory");//二级分类列表
					// An empty or "null" secondCategory leaves classBList empty, and the popup
					// shows no rows.
					if(classBStr!=null&&!classBStr.equals("")&&!classBStr.equals("null")){
						JSONArray classBArray = new JSONArray(classBStr);
						for(int i=0;i<classBArray.length();i++){
							Bean classB = new Bean();
							classB.setId(classBArray.getJSONObject(i).getString("id"));
							classB.setName(classBArray.getJSONObject(i).getString("name"));
							
							String sortString = characterParser.getSelling(classB.name).substring(0, 1).toUpperCase();
							if (sortString.matches("[A-Z]")) {
								classB.setSortLetters(sortString.toUpperCase());
							}else {
								classB.setSortLetters("#");
							}
							classBList.add(classB);
						}
						Collections.sort(classBList, letterComparator);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Each of these helpers binds a new SelectListAdapter over its list to lv. lv must already
	 * point at the open popup's ListView, which is why every popup setup calls its helper last.
	 */
	private void initBrandData() {
		selectListAdapter = new SelectListAdapter(getActivity(), brandList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();
	}
	private void initTypeData() {
		selectListAdapter = new SelectListAdapter(getActivity(), typeList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();
	}
	private void initClassAData() {
		selectListAdapter = new SelectListAdapter(getActivity(), classAList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();
	}
	private void initClassBData() {
		selectListAdapter = new SelectListAdapter(getActivity(), classBList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns null without creating anything while popupWindow is set. Otherwise it builds a
	 * focusable popup four fifths of the screen wide (1080 px gives 864) and full height, and
	 * shows it at the right edge of the window that holds classB. If anything throws, null is
	 * returned.
	 */
	protected View initPopuWindow(int layout) {
		View popuView = null;
		ct = getActivity();
		if (popupWindow != null) {
			return popuView;
		}
		try {
			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
			popuView = LayoutInflater.from(ct).inflate(layout, null);
			
			// 创建一个PopupWindow
			popupWindow = new PopupWindow(popuView,screenWidth * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT,true);
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// A background drawable is set so that touches outside the popup and the back key can
			// close it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		    popupWindow.showAtLocation(classB, Gravity.RIGHT, 0, 0);
			// Clearing the field when the popup closes lets the next tap on a filter bar create a
			// new popup.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					popupWindow.dismiss();
					popupWindow = null;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			popuView = null;
		}
		return popuView;
	}

	/**
	 * Wires the brand popup. The side bar jumps to a letter, picking a row sets brandId and the
	 * label and reloads page 1, the close button only closes, and select-all clears the brand
	 * filter and reloads.
	 */
	private void initPopuBrand(View view) {
		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// The touched letter is passed as its char code. For example, "B" becomes
						// 66 and maps to the first row whose sort letter starts with B. -1 means
						// no such row, and the list does not move.
						int position = selectListAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							lv.setSelection(position);
						}
					}
				});
		// Assigned before initBrandData binds the adapter to it. The side-bar listener reads lv
		// only when touched, so it sees this list.
		lv = (ListView) view.findViewById(R.id.brand);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				brandText.setText(brandList.get(arg2).getName().toString());
				brandId = brandList.get(arg2).getId().toString();
				getUrl();
				initListData();
				// The popup is dismissed and the field cleared so that the next filter tap can
				// open a new one.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView brand_close = (TextView) view.findViewById(R.id.brand_close);
		brand_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				brandText.setText("品牌");
				brandId = "";
				getUrl();
				initListData();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		
		initBrandData();
	}
	
	/**
	 * Same wiring as the brand popup, applied to typeList, typeId and the type label.
	 */
	private void initPopuType(View view) {
		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						int position = selectListAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							lv.setSelection(position);
						}
					}
				});
		lv = (ListView) view.findViewById(R.id.type);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				typeText.setText(typeList.get(arg2).getName().toString());
				typeId = typeList.get(arg2).getId().toString();
				getUrl();
				initListData();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView type_close = (TextView) view.findViewById(R.id.type_close);
		type_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeText.setText("类别");
				typeId = "";
				getUrl();
				initListData();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		initTypeData();
	}
	
	/**
	 * Same wiring for first-level categories. Here a selection also resets the second level.
	 */
	private void initPopuClassA(View view) {
		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						int position = selectListAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							lv.setSelection(position);
						}
					}
				});
		lv = (ListView) view.findViewById(R.id.classA);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				classAText.setText(classAList.get(arg2).getName().toString());
				// A new first-level choice drops sid and restores the second-level label, because
				// second-level ids belong to the previous fid.
				classBText.setText("二级筛选");
				fid = classAList.get(arg2).getId().toString();
				sid = "";
				
				getUrl();
				initListData();
				
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView classA_close = (TextView) view.findViewById(R.id.classA_close);
		classA_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				classAText.setText("一级筛选");
				classBText.setText("二级筛选");
				fid = "";
				sid = "";
				getUrl();
				initListData();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		initClassAData();
	}
	
	/**
	 * Same wiring for second-level categories. It binds classBList right away, even though
	 * initAskingBData may still be refilling it.
	 */
	private void initPopuClassB(View view) {
		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						int position = selectListAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							lv.setSelection(position);
						}
					}
				});
		lv = (ListView) view.findViewById(R.id.classB);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				classBText.setText(classBList.get(arg2).getName().toString());
				sid = classBList.get(arg2).getId().toString();
				
				getUrl();
				initListData();
				
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView classB_close = (TextView) view.findViewById(R.id.classB_close);
		classB_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				classBText.setText("二级筛选");
				sid = "";
				getUrl();
				initListData();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		initClassBData();
	}

	/**
	 * Hides the footer loader and ends both pull-down and pull-up states. It is called before each
	 * request and when a pull-up has no page left to fetch.
	 */
	private void onLoaded() {
		questionList.getFooterLoadingLayout().show(false);
		questionList.onPullDownRefreshComplete();
		questionList.onPullUpRefreshComplete();

	}
	
	/**
	 * One filter option: the server id, the display name and its sort letter. It keeps its own
	 * fields for the SortModel accessors it overrides.
	 */
	public class Bean extends SortModel {
		private String id;
		private String name;
		private String sortLetters;

		@Override
		public String getName() {
			return name;
		}
		@Override
		public void setName(String name) {
			this.name = name;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		@Override
		public String getSortLetters() {
			return sortLetters;
		}
		@Override
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}
	
	/**字母比较器*/
	public class LetterComparator implements Comparator<Bean> {
		@Override
		public int compare(Bean o1, Bean o2) {
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			}
			if (o1.getSortLetters().equals("@")|| o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#")|| o2.getSortLetters().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}
	}
	
	/**
	 * Renders question rows (title, time, reply count) from the list it is given. Because that is
	 * screenList itself, parsing plus notifyDataSetChanged is enough to refresh the rows.
	 */
	class ScreenAdapter extends QLBaseAdapter<ScreenBean, ListView> {
		ArrayList<ScreenBean> array = new ArrayList<ScreenBean>();
		Context context;
		int type;
		
		public ScreenAdapter(Context context, List<ScreenBean> list,int type) {
			super(context, list);
			this.context = context;
			array = (ArrayList<ScreenBean>) list;
			this.type = type;
		}

		/**
		 * Switches to another list and redraws. Later changes to screenList then no longer reach
		 * this adapter.
		 */
		public void onDateChange(ArrayList<ScreenBean> array) {
			this.array = array;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return array.size();
		}
		@Override
		public Object getItem(int position) {
			return array.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScreenBean screen = array.get(position);
			HolderView holder;

			// Inflates a row only when there is no recycled view, and keeps its text views in a
			// holder tag so that recycled rows skip the lookups.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context,  R.layout.recommend_hot_item, null);
				
				holder.question = (TextView) convertView.findViewById(R.id.question);
				holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
				holder.replyNum = (TextView) convertView.findViewById(R.id.replyNum);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.question.setText(screen.question);
			holder.createTime.setText(screen.createTime);
			holder.replyNum.setText(screen.replyNum);
			
			return convertView;
		}

		final class HolderView {
			TextView question,createTime,replyNum;
		}
	}
	
	/**
	 * One question row as parsed from the list response. adopt decides which detail screen a tap
	 * opens.
	 */
	class ScreenBean{
		String qid;
		String question;
		String createTime;
		String replyNum;
		String adopt;
		
		public String getQid() {
			return qid;
		}
		public void setQid(String qid) {
			this.qid = qid;
		}
		public String getQuestion() {
			return question;
		}
		public void setQuestion(String question) {
			this.question = question;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getReplyNum() {
			return replyNum;
		}
		public void setReplyNum(String replyNum) {
			this.replyNum = replyNum;
		}
		public String getAdopt() {
			return adopt;
		}
		public void setAdopt(String adopt) {
			this.adopt = adopt;
		}
	}
	
	/**
	 * Section numbers are the char codes of the sort letters. The letter header is shown only on
	 * the first row of each run, which requires the list to be sorted by letter.
	 */
	public class SelectListAdapter extends BaseAdapter implements SectionIndexer {
		private List<Bean> list = null;
		private Context mContext;

		/**
		 * 传入新的数据 刷新UI的方法
		 */
		public void updateListView(List<Bean> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public SelectListAdapter(Context mContext, List<Bean> list) {
			this.mContext = mContext;
			this.list = list;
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

		public View getView(final int position, View view, ViewGroup arg2) {
			SortModel mContent = list.get(position);
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sortlistview_brand_item, null);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
			}
			viewHolder.tvTitle.setText(this.list.get(position).getName());
			return view;
		}

		public int getSectionForPosition(int position) {
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * A linear scan from the top that returns the first row whose upper-cased sort letter
		 * matches, or -1 if none does.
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

		private String getAlpha(String str) {
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}
		final class ViewHolder {
			TextView tvLetter;
			TextView tvTitle;
		}
		public Object[] getSections() {
			return null;
		}
	}

}
