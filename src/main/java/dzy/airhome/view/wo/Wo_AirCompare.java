/*
 * Lets the user build a list of air-conditioner models and pick two of them for a side-by-side
 * comparison. The list is the shared ZongHe.compareList, shown in a swipe list whose rows can be
 * checked or swiped away. The add button opens a pop-up that walks three levels (brand, series,
 * model) fetched with an AsyncTask; the floor field tracks the level (1 brand, 2 series, 3 model),
 * and the id chosen at each level feeds the next request. Selection lives in
 * selectPosition1/selectPosition2/selectnum plus each bean's isSelect, and is reset whenever row
 * positions shift. Start compare hands both model ids and names to Wo_AirCompareContent.
 */
package dzy.airhome.view.wo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.common.series.ZongHe;
import dzy.sylatec.customdialog.PouUpWindowUtils;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.PinyinComparator;
import dzy.airhome.sortlistview.SideBar;
import dzy.sylatec.view.wo.CompareBean;
import dzy.sylatec.view.wo.Wo_AirCompareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 空调对比
 */
public class Wo_AirCompare extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	SwipeListView lv ;
	/**
	 * Static and set in initView before reload reads it to size the swipe offsets.
	 */
	public static int deviceWidth;
	/**
	 * comparelist and the adapter both take the list held in ZongHe.compareList at construction,
	 * so edits made through comparelist show in the list after notifyDataSetChanged.
	 */
	List<CompareBean> comparelist = ZongHe.compareList;
	AirCompareAdapter compareadapter = new AirCompareAdapter(this, ZongHe.compareList);
	View popView=null; ListView popView_lv;TextView popViewTitle,popViewclose;TextView  sideBardialog;SideBar  sideBar;
	/**
	 * The pop-up adapter wraps this same list, which each level load clears and then refills.
	 */
	List<PopBean> popView_lvData = new ArrayList<PopBean>(); PopViewAdapter popView_lv_Adapter = new PopViewAdapter(this, popView_lvData);
	CharacterParser characterParser;PinyinComparator pinyinComparator;//拼音转换帮助
	TextView startcompare,add,clear;
	DisplayMetrics dm ;
	LinearLayout back,baseline;
	/**
	 * -1 means no row; selectPosition1 holds the earlier pick and selectPosition2 the later one,
	 * and selectnum counts how many are set (0 to 2).
	 */
	int selectPosition1 = -1,  selectPosition2 = -1;int selectnum = 0;
	/** 品牌的子 行实体--*/
	PopBean brandbean = null,xiliebean = null,xinghaobean = null;
	/** 悬浮窗当前楼层 --*/
	int floor  = 1;String brandID = "",xilieID = "",xinghaoID = "";
	/**
	 * initView must run before initListenter, which attaches listeners to the views it finds.
	 * resetselect then clears any isSelect flags left in the shared list by an earlier session.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_layout_aircompare);
		// Any exception here is only printed, leaving the screen partly set up.
		try {
			dm=getResources().getDisplayMetrics();
			characterParser = CharacterParser.getInstance();pinyinComparator = new PinyinComparator();
			initView();
			initListenter();
			resetselect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void initListenter() {
		back.setOnClickListener(this); 
		startcompare.setOnClickListener(this);
		add.setOnClickListener(this);
		clear.setOnClickListener(this);
		
	}

	private void initView() {
		baseline = (LinearLayout)findViewById(R.id.baseline);
		back = (LinearLayout)findViewById(R.id.back);
	 	lv=(SwipeListView)findViewById(R.id.lv); 
		// Must come before reload below, which reads deviceWidth.
		deviceWidth = getResources().getDisplayMetrics().widthPixels;
		lv.setAdapter(this.compareadapter);
		lv.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		reload();
		
		startcompare = (TextView) findViewById(R.id.startcompare);
		add = (TextView) findViewById(R.id.add);
		clear = (TextView) findViewById(R.id.clear);
		
		// The pop-up content is inflated once and reused for every add, keeping the same list and
		// adapter.
		popView = LayoutInflater.from(Wo_AirCompare.this).inflate(R.layout.wo_aircompare_poppupwindow, null);
		sideBar = (SideBar) popView.findViewById(R.id.sidrbar_brand); sideBardialog = (TextView) popView.findViewById(R.id.dialog_brand);
		sideBar.setTextView(sideBardialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				try {
					// Jumps to the first row whose sort letter matches the touched letter; -1 (no
					// such row) leaves the list where it is.
					int position = popView_lv_Adapter.getPositionForSection(s.charAt(0));
					if(position != -1){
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
		popView_lv = (ListView) popView.findViewById(R.id.select_lv_brand); popView_lv.setAdapter(popView_lv_Adapter); 
		// Pop-up row clicks reach this activity's onItemClick, which tells them apart by parent.
		popView_lv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			// The shared list is emptied before leaving, so the next visit starts with no models.
			comparelist.clear();
			Wo_AirCompare.this.finish();
			break;
		case R.id.clear:
			comparelist.clear();
			resetselect();
			compareadapter.notifyDataSetChanged();
			break;
		case R.id.startcompare:
			try {
				// Both picks are required; with only one row checked, selectPosition2 is still -1
				// and the toast is shown.
				if(selectPosition1 == -1 || selectPosition2 ==-1){
					Toast.makeText(this, "请选择对比型号！", Toast.LENGTH_SHORT).show();
					return ;
				}
				Intent intent = new Intent(this, Wo_AirCompareContent.class);
				// The ids extra has the form "id1,id2", earlier pick first.
				intent.putExtra("ids", comparelist.get(selectPosition1).xinghaoid + "," + comparelist.get(selectPosition2).xinghaoid);
				intent.putExtra("xinghao", comparelist.get(selectPosition1).xinghaoName);
				intent.putExtra("xinghao2", comparelist.get(selectPosition2).xinghaoName);
				startActivity(intent);
			} catch (Exception e) {
			}
			
			break;
		case R.id.add:
			// resetparam runs first so floor is 1 and the load fetches brands. The pop-up width is
			// 80% of the screen, e.g. 1080 px gives 864; its height matches the list's.
			resetparam();PouUpWindowUtils.showPopUpWindow(this.baseline,popView, (int) (dm.widthPixels*0.8),lv.getHeight()); setdPopViewData();
			break;
		default:
			break;
		}
	}
	/**重置选择: 删除或清空后位置已变**/
	private void resetselect() {
		// Stored positions point at the wrong rows after a delete or clear, so both the flags and
		// the indexes are dropped.
		for (CompareBean bean : comparelist) bean.isSelect = false;
		selectPosition1 = -1; selectPosition2 = -1; selectnum = 0;
	}
	/**重置参数**/
	private void resetparam() {
		floor  = 1;brandID = "";xilieID = "";xinghaoID = "";brandbean = null;xiliebean  = null;xinghaobean = null;
		
	}

	/**
	 * Level 1 stores the brand, moves to level 2 and loads its series; level 2 stores the series,
	 * moves to 3 and loads its models. Level 3 is tested first and returns, so one click advances
	 * by at most one level.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == this.popView_lv){//悬浮窗listview
			if(floor == 3){
				xinghaobean = popView_lvData.get(position);
				xinghaoID = xinghaobean.id;
				CompareBean bean = new CompareBean();
				bean.xinghaoid = xinghaoID; bean.xinghaoName = xinghaobean.name;
				// Display name is brand, series and model names joined with no separator.
				bean.name = brandbean.name + xiliebean.name + xinghaobean.name ;
				boolean ishas = false;
				// Duplicates are found by model id, not by name.
				for(int i=0 ; i < comparelist.size(); i++){
					if(comparelist.get(i).xinghaoid.equals(xinghaoID)){
						ishas= true;
					}
				}
				if(ishas){
					Toast.makeText(this, "该类型空调已添加", Toast.LENGTH_SHORT).show();
				}else{
					comparelist.add(bean);
					compareadapter.notifyDataSetChanged();
				}
				PouUpWindowUtils.dismiss();
				return;
			}
			if(floor == 2){
				floor++;
				xiliebean = popView_lvData.get(position);
				xilieID = xiliebean.id;
				setdPopViewData();
			}else if(floor == 1){
				floor++;
				brandbean = popView_lvData.get(position);
				brandID = brandbean.id;
				setdPopViewData();
			}
		}
		
	}
	/**加载悬浮窗口数据*/
	private void setdPopViewData() {
		// iserror starts true and is cleared only when praseJSON finishes a whole level, so a
		// failed request or bad JSON shows the failure toast.
		new AsyncTask<String, Void, String>() {
		boolean iserror = true ;
			@Override
			protected String doInBackground(String... params) {
				String result="";
				try {
					// floor is read on the background thread to choose the endpoint; brandID or
					// xilieID is appended as the path id.
					if(floor == 1){
						result = HttpHelper.queryStringForPost("http://www.aircompare.example/index.php/portal/images/appimageser");
					}else if(floor == 2){
						result = HttpHelper.queryStringForPost("http://www.aircompare.example/index.php/portal/ParamCompare/appseriesajax/id/"+brandID);
					}else  if(floor == 3){
						result = HttpHelper.queryStringForPost("http://www.aircompare.example/index.php/portal/ParamCompare/appAirconditionAjax/id/"+xilieID);
					}
				} catch (Exception e) {}
				return result;
			}	
			
			protected void onPreExecute() {
				super.onPreExecute();
				// Clearing on the UI thread before the fetch removes the previous level's rows
				// while the next level loads.
				popView_lvData.clear();
				popView_lv_Adapter.notifyDataSetChanged();
			};
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);popView_lv_Adapter.notifyDataSetChanged();
					if(iserror){Toast.makeText(Wo_AirCompare.this, "数据加载失败！", Toast.LENGTH_SHORT).show();}
				} catch (Exception ex) {}
			}

			// Each level reads its own array key ("list", "xilieList", "airList"); models use
			// Air_ID and Air_XingHaoMingCheng as id and name. Rows are appended in the order the
			// server sends them.
			private void praseJSON(String result) {
				try {
					if(floor == 1){
						String list = new JSONObject(result).getString("list");
						JSONArray myList = new JSONArray(list);
						int length = myList.length();
						for (int i = 0; i < length; i++) {
							PopBean tempBean = new PopBean();
							// A non-string id or name throws here; rows already added stay and
							// iserror is set.
							tempBean.id = (String) (myList.getJSONObject(i)).get("id");
							tempBean.name = (String) (myList.getJSONObject(i)).get("name");
							String pinyin = characterParser.getSelling(tempBean.name);
							// The group letter is the uppercased first pinyin character: "g..."
							// gives "G", while a digit or symbol fails the A-Z test and gives "#".
							String sortString = pinyin.substring(0, 1).toUpperCase();
							if (sortString.matches("[A-Z]")) {
								tempBean.setSortLetters(sortString.toUpperCase());
							} else {
								tempBean.setSortLetters("#");
							}
							popView_lvData.add(tempBean);
						}
					}else if(floor == 2){
						String list = new JSONObject(result).getString("xilieList");
						JSONArray myList = new JSONArray(list);
						int length = myList.length();
						for (int i = 0; i < length; i++) {
							PopBean tempBean = new PopBean();
							tempBean.id = (String) (myList.getJSONObject(i)).get("id");
							tempBean.name = (String) (myList.getJSONObject(i)).get("name");
							String pinyin = characterParser.getSelling(tempBean.name);
							String sortString = pinyin.substring(0, 1).toUpperCase();
							if (sortString.matches("[A-Z]")) {
								tempBean.setSortLetters(sortString.toUpperCase());
							} else {
								tempBean.setSortLetters("#");
							}
							popView_lvData.add(tempBean);
						}
					}else if(floor == 3){
						String list = new JSONObject(result).getString("airList");
						JSONArray myList = new JSONArray(list);
						int length = myList.length();
						for (int i = 0; i < length; i++) {
							PopBean tempBean = new PopBean();
							tempBean.id = (String) (myList.getJSONObject(i)).get("Air_ID");
							tempBean.name = (String) (myList.getJSONObject(i)).get("Air_XingHaoMingCheng");
							String pinyin = characterParser.getSelling(tempBean.name);
							String sortString = pinyin.substring(0, 1).toUpperCase();
							if (sortString.matches("[A-Z]")) {
								tempBean.setSortLetters(sortString.toUpperCase());
							} else {
								tempBean.setSortLetters("#");
							}
							popView_lvData.add(tempBean);
						}
						
					}
					// This is reached only if the whole level parsed. Otherwise an error message is
					// shown.
					iserror = false;
				} catch (Exception ex) {
					iserror = true;
				}
	
			}
		}.execute();
	}
	/**
	 * With a 1080 px screen this sets a left offset of 864 px and a right offset of 1080 px.
	 */
	private void reload() {
		lv.setOffsetLeft(deviceWidth * 4 / 5);
		lv.setOffsetRight(deviceWidth * 1);
		lv.setAnimationTime(30);
		lv.setSwipeOpenOnLongPress(false);
	}
	
	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
	

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive highest first, so removing them in this order keeps the lower
			// indexes valid; e.g. [5, 2] removes 5, then 2.
			for (int position : reverseSortedPositions) {
			try {
				comparelist.remove(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			// Removal shifts later rows up, so the stored picks are cleared.
			resetselect();
			compareadapter.notifyDataSetChanged();
		}
	}
	
	/**监听对比选择**/
	class AirCompareAdapter extends BaseAdapter {
		private List<CompareBean> list = null;	private Context mContext;
		public AirCompareAdapter(Context mContext, List<CompareBean> list) {
			this.list = list; this.mContext = mContext;
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public int getItemViewType(int position) {
			return 0;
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
		 class HolderView{
			 TextView name; Button backDelete;ImageView img;	LinearLayout frontview;
		 }
		/**
		 * The click listeners are set again on every bind so they use this row's current position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			CompareBean mContent = list.get(position); HolderView hoder = null;
			if (convertView == null) {
				hoder = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.wo_item_aircompare, null);
				hoder.name = (TextView)convertView.findViewById(R.id.name);
				hoder.img = (ImageView) convertView.findViewById(R.id.select_img);//选择图片
				hoder.frontview = (LinearLayout) convertView.findViewById(R.id.frontview);//前端view
				hoder.backDelete = (Button) convertView.findViewById(R.id.del);//删除
				convertView.setTag(hoder);
			}else { 
				hoder = (HolderView) convertView.getTag(); 
			}
			hoder.name.setText(mContent.name);
			if(mContent.isSelect){
				hoder.img.setImageResource(R.drawable.checked_icon);
			}else{
				hoder.img.setImageResource(R.drawable.uncheck_icon);
			}
			hoder.img.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Trace: tap row 3 → pos1=3, n=1; tap 5 → pos2=5, n=2; tap 7 → row 7 is
					// checked, row 3 unchecked, pos1=5, pos2=7 (the oldest pick is dropped); tap 5
					// again → row 5 unchecked, pos1=7, n=1.
					if(selectnum == 0){
						selectPosition1 = position;selectnum = 1;
						CompareBean bean = comparelist.get(position);bean.isSelect = !bean.isSelect ? true : false;
					}else if(selectnum == 1){
						if(selectPosition1 == position){
							CompareBean bean = comparelist.get(selectPosition1); bean.isSelect = bean.isSelect ? false : true ; selectPosition1 = -1;
							selectnum = 0;
						}else{
							selectPosition2 = position; selectnum = 2;
							CompareBean bean = comparelist.get(position);bean.isSelect = !bean.isSelect ? true : false;
						}
					}else if(selectnum == 2){
						if(selectPosition1 == position){
							CompareBean bean = comparelist.get(selectPosition1); bean.isSelect = !bean.isSelect? true : false;
							selectnum = 1; selectPosition1 = selectPosition2;selectPosition2 = -1;
						}else if(selectPosition2==position){
							CompareBean bean = comparelist.get(selectPosition2);bean.isSelect = !bean.isSelect? true : false;
							selectnum = 1;selectPosition2 = -1;
						}else{
							CompareBean bean = comparelist.get(position);;bean.isSelect = !bean.isSelect ;
							CompareBean bean1 = comparelist.get(selectPosition1); bean1.isSelect = !bean1.isSelect ? true : false;
							selectPosition1 = selectPosition2;selectPosition2 = position;
						}
					}
					compareadapter.notifyDataSetChanged();
				}
			});
			hoder.backDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// dismiss ends in onDismiss, which removes the row from the shared list and
					// resets the picks.
					lv.closeAnimate(position);
					lv.dismiss(position);
				}
			});
			return convertView;
		}
	}
	
	class PopViewAdapter extends BaseAdapter {
		private List<PopBean> list = null;	private Context mContext;
		public PopViewAdapter(Context mContext, List<PopBean> list) {
			this.list = list; this.mContext = mContext;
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
		 class HolderView{
			 TextView tvLetter 	,tvTitle;
		 }
		
		//根据position获取分类的首字母的Char ascii值   
		public int getSectionForPosition(int position) { 
			// Returns the char code of the row's sort letter, e.g. 'G' gives 71.
			return list.get(position).getSortLetters().charAt(0); 
		} 

		/**
		 * 根据listview的分组首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {  
			// A linear scan that returns the first match. Because rows are not sorted here, a
			// letter that reappears later in the list belongs to the first group.
			for (int i = 0; i < getCount(); i++) {  
				String sortStr = list.get(i).getSortLetters();  
				char firstChar = sortStr.toUpperCase().charAt(0);  
				if (firstChar == section) {  
					return i; 
				}
			}  	   
			return -1;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			PopBean mContent = list.get(position); HolderView hoder = null;
			if (convertView == null) {
				hoder = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.popview_lv_item, null);
				hoder.tvTitle = (TextView)convertView.findViewById(R.id.title);
				hoder.tvLetter = (TextView)convertView.findViewById(R.id.catalog);
				convertView.setTag(hoder);
			}else { 
				hoder = (HolderView) convertView.getTag(); 
			}
			
			int section = getSectionForPosition(position); 
			// The letter header shows only on the first row carrying that letter; for letters G,
			// G, H headers appear on rows 0 and 2.
			if(position == getPositionForSection(section)){
				hoder.tvLetter.setVisibility(View.VISIBLE); hoder.tvLetter.setText(mContent.getSortLetters()); 
			}else{ 
				hoder.tvLetter.setVisibility(View.GONE); }
			hoder.tvTitle.setText(this.list.get(position).name);
			return convertView;
		}

	}
	
	class Wo_AirCompareBean{
		/*** 品牌--*/
		public String brandname; 
		/** 系列--*/
		public String xieliname;
		/** 型号--*/
		public String xinghaoname;
		/** 序号--*/
		public String id;
		/*** ListView Item ---的位置*/
		public int postion;
		/** item 是否被选择 --*/
		public boolean isselect;
	}
	
	/**
	 * One pop-up row; its id is sent with the request for the next level, or at level 3 becomes
	 * the model id.
	 */
	class PopBean {
		public String id =""  , name = "";
		 /** 显示数据拼音的首字母*/
		public String sortLetters="";
		public String getSortLetters() {
			return sortLetters;
		}
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}
	
}
