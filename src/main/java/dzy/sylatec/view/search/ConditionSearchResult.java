/*
 * Shows paged search results fetched by HTTP POST, with pull-down refresh and pull-up loading of
 * the next page, and opens a popup listing the models of a tapped series, from which a tapped
 * model starts ModelHomeActivity with its id and name. Results flow from initData's background
 * request through praseJSON into beanList, which XiLieAdapter reads directly, so the list, the
 * adapter and the paging fields currentpage, totalpage and isRefresh are state shared between the
 * refresh listener and each load task. Popup data follows the same pattern through
 * initupWindowDate, xinghaoList and XingHaoAdapter. initView must run before the first initData
 * call, because the load task touches the adapter and the pull list view.
 */
package dzy.sylatec.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionSearchResult extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * The same list instance is handed to XiLieAdapter, so loads mutate it in place and then call
	 * notifyDataSetChanged; reassigning it would disconnect the adapter.
	 */
	private ArrayList<XiLie> beanList=new ArrayList<>();
	ListView lv;
	public ListView lv_2;
	private XiLieAdapter adapter;
	/**
	 * Set by the refresh listener just before initData; onPreExecute reads it to choose between
	 * restarting at page 1 and advancing a page, and onPostExecute reads it to pick which
	 * completion call to make.
	 */
	boolean isRefresh=false;
	PullToRefreshListView pulllistview;
	PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener=null;
	/**
	 * Starts at 0 so the first load from onCreate, where isRefresh is false, increments it to page
	 * 1.
	 */
	int currentpage=0;
	/**
	 * Overwritten from the response's page count. For example, with 3 pages and page 2 loaded, a
	 * pull-up fetches because 3 > 2; at page 3 it only completes the gesture.
	 */
	int totalpage=1;
	LinearLayout back;
	public View baseline;
	
	/**
	 * Query suffix from the launching Intent, appended to the search endpoint on every request.
	 */
	String url="";

	/**
	 * 品味型号 相关变量
	 */
	public LinearLayout rootview;
	TextView close;
	TextView leibiename,xiliename;
	ImageView xiliepicture;
	public DisplayMetrics metrics;
	public PopupWindow popupWindow;
	/**
	 * Replaced by a new list each time a popup opens; the lv_2 branch of onItemClick indexes it by
	 * position.
	 */
	private ArrayList<XingHao> xinghaoList=null;
	private XingHaoAdapter xinghaoadapter=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_conditionsearchresult);
		metrics=new DisplayMetrics();
		// Screen width is later used to size the popup to 80% and to offset it by 20%.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
		initListenter();
		try {
			url=getIntent().getStringExtra("urlparameters");
			} 
		catch (Exception e) {
			e.printStackTrace();
			}
		
		initData(url);
	}

	private void initView() {
		baseline=findViewById(R.id.baseline);
		rootview=(LinearLayout) findViewById(R.id.rootview);
		
		pulllistview=(PullToRefreshListView) findViewById(R.id.lv_Refresh);
		pulllistview.setPullLoadEnabled(true);
		pulllistview.setScrollLoadEnabled(false);
		// Footer stays hidden; pull-up still works because pull-load is enabled.
		pulllistview.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
		onRefreshListener=new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh=true;
				initData(url);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(totalpage>currentpage){
					isRefresh=false;
					initData(url);
				}
				else 
					pulllistview.onPullUpRefreshComplete();
				
			}
		};
		pulllistview.setOnRefreshListener(onRefreshListener);
		
		lv=pulllistview.getRefreshableView();
		adapter=new ConditionSearchResult.XiLieAdapter(this, beanList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	

	private void initListenter() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The two lists are told apart by identity; lv_2 is the list inside the currently open
		// popup.
		if(parent==lv){
			initPopupWindow(beanList.get(position));
			}
		else if(parent==lv_2){
			// Dismissing first closes the popup before the next screen opens; the dismiss listener
			// also clears the field.
			popupWindow.dismiss();
			popupWindow=null;
			Intent intent=new Intent(this,ModelHomeActivity.class);
			intent.putExtra("airid", xinghaoList.get(position).id);
			intent.putExtra("airName", xinghaoList.get(position).name);
			
			startActivity(intent);
		}
	}

	class XiLie{
		String id;
		String leibie_name;
		String name;
		String picture;
		String num;
	}
	
	public class XiLieAdapter extends BaseAdapter {
		Context context;
		ArrayList<XiLie> list;
		public XiLieAdapter(Context context,ArrayList<XiLie> list) {
			super();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and the HolderView stored in the tag avoids repeated view
			// lookups.
			final XiLie bean = list.get(position);
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.conditionsearchresult_lv_item, null);
				holder.name=(TextView) convertView.findViewById(R.id.name);
				holder.xinghao_name=(TextView) convertView.findViewById(R.id.xinghao_name);
				holder.num=(TextView) convertView.findViewById(R.id.num);
				holder.img=(ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			
			try {
				holder.name.setText(bean.name);
				holder.xinghao_name.setText(bean.leibie_name);
				holder.num.setText(bean.num+"款空调");
				// picture holds a file name relative to the upload path; the default drawable
				// shows while loading or on failure.
				ImageLoadUtils.displayImage(context, "http://www.airsite.example/data/upload/"+bean.picture, holder.img,R.drawable.default_picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		final class HolderView {
			TextView name,xinghao_name,num;
			ImageView img;
		}
		
	}
	
	private void initupWindowDate(String xinghao_id) {
		new AsyncTask<String, Void, String>() {
			// Captures the list that exists when the task starts, so a late reply for an earlier
			// popup fills that popup's list rather than a newer one.
			final ArrayList<XingHao> targetList = xinghaoList;
			@Override
			protected String doInBackground(String... params) {
				// Any request failure yields an empty string, which then fails JSON parsing.
				String result = "";
				try {
					// Any failure leaves result empty; the series id is appended as the last path
					// segment.
					result = HttpHelper.queryStringForPost("http://www.airsite.example/index.php/dealerapp/getxinghao/id/" + params[0]);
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
					praseJSON(result);
					// Runs even when parsing stopped early, so any entries added before an error
					// are still shown.
					xinghaoadapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Appends entries until the first malformed one; entries already added stay, and
			// errors are swallowed.
			public void praseJSON(String jsoninfo) {
				try {
					JSONObject root = new JSONObject(jsoninfo);
					JSONArray array=new JSONArray(root.getString("xinghaolist"));
					for(int i=0;i<array.length();i++){
						JSONObject orderjson=(JSONObject) array.get(i);
						XingHao bean=new XingHao();
						bean.id = orderjson.getString("Air_ID");
						bean.name=orderjson.getString("Air_XingHaoMingCheng");
						bean.price=orderjson.getString("MinimumPrice");
						targetList.add(bean);
					}
				} catch (Exception e) {
				}
			}
		}.execute(new String[] { xinghao_id });
	}
	
	/**
	 * 型号信息
	 * 
	 */
	class XingHao {
		String id;
		String name;
		String price;
	}
	
	/**
	 * 型号数据适配器
	 * 
	 */
	public class XingHaoAdapter extends BaseAdapter {
		Context context;
		ArrayList<XingHao> xinghaoList;

		public XingHaoAdapter(Context context, ArrayList<XingHao> xinghaoList) {
			super();
			this.context = context;
			this.xinghaoList = xinghaoList;
		}

		@Override
		public int getCount() {
			return xinghaoList.size();
		}

		@Override
		public Object getItem(int position) {
			return xinghaoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			XingHao bean = xinghaoList.get(position);
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.frag_pxinghao, null);
				holder.xinghao = (TextView) convertView.findViewById(R.id.xinghao_item);
				holder.price = (TextView) convertView.findViewById(R.id.price_item);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			try {
				holder.xinghao.setText(bean.name);
				// Treats both a Java null and the literal text "null" as a missing price and shows
				// blank text.
				if (bean.price != null&&!bean.price.equals("null"))
					holder.price.setText(bean.price);
				else
					holder.price.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		final class HolderView {
			TextView xinghao, price;
		}
	}
	
	private void initPopupWindow(XiLie xilie){
		// Keeps at most one popup open by closing any current one before building a new one.
		if(popupWindow!=null){
			popupWindow.dismiss();
			popupWindow=null;
		}
		
		View popupWindow_view=LayoutInflater.from(this).inflate(R.layout.search_xinghao_item, null);
		close=(TextView) popupWindow_view.findViewById(R.id.select_pxinghao_close);
		
		/**
		 * 品类数据
		 */
		leibiename=(TextView) popupWindow_view.findViewById(R.id.pleibiename);
		leibiename.setText(xilie.leibie_name);
		xiliename=(TextView) popupWindow_view.findViewById(R.id.pxiliename);
		xiliename.setText(xilie.name);
		xiliepicture=(ImageView) popupWindow_view.findViewById(R.id.ppquotationimg);
		ImageLoadUtils.displayImage(this, "http://www.airsite.example/data/upload/"+xilie.picture, xiliepicture, R.drawable.default_picture);
		
		
		lv_2=(ListView) popupWindow_view.findViewById(R.id.select_lv_dealerpxinghao);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow=null;
			}
		});
		
		// Each popup gets a fresh list and adapter, so rows from the previous series do not carry
		// over.
		xinghaoList = new ArrayList<ConditionSearchResult.XingHao>();
		xinghaoadapter = new XingHaoAdapter(this, xinghaoList);
		lv_2.setAdapter(xinghaoadapter);
		lv_2.setOnItemClickListener(this);
		
		popupWindow = new PopupWindow();
		// 80% of screen width; combined with the 20% x offset at showAsDropDown, the popup sits
		// against the right edge. Height copies rootview's height at this moment.
		popupWindow.setWidth((int)(metrics.widthPixels*0.8));
		popupWindow.setHeight(rootview.getHeight());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// A background drawable is needed for outside touches to dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupWindow_view);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Clears the reference however the popup closes: close button, outside touch or
				// model tap.
				popupWindow=null;
			}
		});
		popupWindow.showAsDropDown(baseline,(int)(metrics.widthPixels*0.2), 0);
		// The popup appears empty, and rows arrive when the model request finishes.
		initupWindowDate(xilie.id);
	}

	private void initData(String url){
		new AsyncTask<String, Void, String>() {
			// Per-task flag; it is set only by this task's praseJSON.
			boolean iserror=false;
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url="http://www.airsite.example/index.php/Aircon/appsearch";
					// Request path is endpoint + url + "/p/" + page; for currentpage 2 it ends in
					// "/p/2".
					result = HttpHelper.queryStringForPost(url+params[0]+"/p/"+currentpage);
				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Detaching the listener during the load blocks a second pull from starting an
				// overlapping request; the finally block restores it.
				pulllistview.setOnRefreshListener(null);
				if(isRefresh){
					// A refresh empties the list at once and restarts at page 1; a load-more
					// advances the page before the request reads it.
					beanList.clear();
					adapter.notifyDataSetChanged();
					currentpage=1;
				}
				else 
					currentpage++;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					int before=beanList.size();
					praseJSON(result);
					// A failed load-more that added nothing undoes the increment. For example, if
					// page 2 fails, currentpage goes back to 1, and the next pull-up requests page
					// 2 again.
					if(iserror&&!isRefresh&&beanList.size()==before)
						currentpage--;
					// Notifies on success, or when a failed parse still appended some entries.
					if(!iserror||beanList.size()!=before){
						adapter.notifyDataSetChanged();
					}
					if(isRefresh)
						pulllistview.onPullDownRefreshComplete();
					else
						pulllistview.onPullUpRefreshComplete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally{
					pulllistview.setOnRefreshListener(onRefreshListener);
				}
			}
			
			public void praseJSON(String jsoninfo) {
				try {
					JSONObject root = new JSONObject(jsoninfo);
					JSONArray array=new JSONArray(root.getString("xilie"));
					try {
						// totalpage changes only when both keys parse; otherwise the previous
						// value keeps governing pull-up paging.
						totalpage=Integer.parseInt(root.getString("xiliepage"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					for(int i=0;i<array.length();i++){
						JSONObject orderjson=(JSONObject) array.get(i);
						XiLie bean=new XiLie();
						bean.id = orderjson.getString("id");
						bean.name=orderjson.getString("name");
						bean.leibie_name=orderjson.getString("JBCS_LeiBie");
						bean.num=orderjson.getString("xhcount");
						try {
							// The picture field is itself a JSON string whose "thumb" value is the
							// image file name; any failure leaves an empty name.
							JSONObject j=new JSONObject(orderjson.getString("picture"));
							bean.picture=j.getString("thumb");
						} catch (Exception e) {
							bean.picture="";
							e.printStackTrace();
						}
						beanList.add(bean);
						
					}
					// Reached only when every entry parsed, so a failure at any entry marks the
					// load as an error.
					iserror = false;
				} catch (Exception e) {
					iserror = true;
				}
			}
		}.execute(url);
	}
}
