/*
 * Shows the logged-in dealer's air-conditioner price list, loaded page by page from the server,
 * with pull-down reload, scroll-to-end append and a long-press popup to modify or delete an entry.
 * initData runs an AsyncTask that sets currentPage before the request, fills the shared list with
 * parsed beans and notifies the adapter, which reads that same list instance. A long-press records
 * the row position and shows the popup; its modify and delete clicks, and the add button, all
 * arrive in onClick, which reads the list at that position. The hosting activity must be a
 * Dealer_Manager, since firstInit casts the context to it.
 */
package dzy.sylatec.view.wo.dealer;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.airhome.view.wo.dealer.AddAirPrice;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.SizeUtils;
import dzy.sylatec.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空调价格列表，长按条目可修改或删除
 */
public class AirPrice extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener  {
	/**
	 * True means the next load replaces the list starting from page 1; false means it appends the
	 * next page. It also picks which completion callback ends the load.
	 */
	public boolean isRefresh = true;
	/**
	 * Last page requested: raised before an append load and lowered again if parsing that page
	 * fails.
	 */
	int currentPage = 1;
	/**
	 * Taken from the server's "totalpage"; pull-up only starts a load while it is greater than
	 * currentPage.
	 */
	int totalpage = 1;
	/**
	 * Kept in a field so initData can detach it while a load runs and attach it again afterwards.
	 */
	private PullToRefreshBase.OnRefreshListener onRefreshListener = null;
	public Context context;
	PullToRefreshListView pulllistview;
	public ListView lv;
	public AirPriceAdapter adapter;
	public List<AirPriceBean> list;
	public Button add;
	/**
	 * Screen size in pixels, used to place the popup horizontally.
	 */
	DisplayMetrics dm;
	/**
	 * The popup currently shown, or null when none is open.
	 */
	PopupWindow p;
	TextView modify;
	TextView del;
    /**
     * Row index of the last long-press; onClick reads it for modify and delete.
     */
    int position=0;
    /**
     * Set from the chosen row's id just before delPrice puts it into the request URL.
     */
    String offerid="";
    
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
		// The Activity context is needed for the window metrics below, for the popup and for the
		// Dealer_Manager cast in firstInit.
		context = getActivity();
		 dm = new DisplayMetrics(); 
		 ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view = initView(inflater);
		try{
			// firstInit casts the context to Dealer_Manager; the catch lets the view still be
			// returned if that fails.
			firstInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
	private View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.dealer_airprice, null);
		try{
			pulllistview = (PullToRefreshListView) view
					.findViewById(R.id.lv_Refresh);
			// Dragging up does not load; loading starts when the list is scrolled to its end, and
			// the footer stays hidden.
			pulllistview.setPullLoadEnabled(false);
			pulllistview.setScrollLoadEnabled(true);
			pulllistview.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
	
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
					// Example: with totalpage 3 and currentPage 2 page 3 is loaded; at currentPage
					// 3 the pull-up just completes with no request.
					if (totalpage > currentPage) {
						isRefresh = false;
						initData();
					} else {
						pulllistview.onPullUpRefreshComplete();
					}
				}
			};
			pulllistview.setOnRefreshListener(onRefreshListener);
			lv = pulllistview.getRefreshableView();
			// The adapter gets this same list instance, so changing the list and calling
			// notifyDataSetChanged is enough to refresh the rows.
			list = new ArrayList<AirPriceBean>();
			adapter = new AirPriceAdapter(context, list);
			lv.setAdapter(adapter);
			lv.setOnItemLongClickListener(this);
			
			add = (Button) view.findViewById(R.id.add);
			add.setOnClickListener(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
	public void firstInit(){
		Dealer_Manager c = (Dealer_Manager) context;
		// Loads at creation only when this fragment's index 0 is the activity's current one;
		// otherwise the list stays empty until a pull-down.
		if(c.currentFragment==0){
			isRefresh = true;
			initData();
		}
	}
	/**
	 * 长按条目的时候会弹框来修改删除信息
	 */

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition,
			long id) {
		initPopuptWindow_View(view);
		// Set in the same call that opens the popup, so it is in place before any modify or delete
		// click can arrive.
		position=itemPosition;
		return false;
	}
	

	protected void initPopuptWindow_View(View anchor) {
		try {
			// Closes any earlier popup so only one is open at a time.
			if (p != null) {
				p.dismiss();
				p = null;
			}
			// Customize the view
			LayoutInflater menuInflater = LayoutInflater.from(context);
			View view = menuInflater.inflate(R.layout.delandmodify, null);
			modify=(TextView)view.findViewById(R.id.modify);
			del=(TextView)view.findViewById(R.id.del);
			modify.setOnClickListener(this);
			del.setOnClickListener(this);
			
			// 创建PopupWindow对象，指定宽度和高度
			p = new PopupWindow();
			p.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Height is 50dp; the vertical offset passed to showAsDropDown uses the same 50dp.
			p.setHeight(SizeUtils.dip2px(context, 50));
			// 设定背景
			p.setBackgroundDrawable(new BitmapDrawable());
			// 设置点击外部可关闭
			p.setOutsideTouchable(true);
			// 设置获取焦点
			p.setFocusable(true);
			p.setContentView(view);
			// Clearing p on dismiss makes the next long-press build a new popup.
			p.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					try {
						p.dismiss();
						p = null;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			// x = half the screen width minus 55dp; y = -(row height + 50dp), so the popup's top
			// sits 50dp above the row's top and it ends right at the row. Example: 1080 px wide at
			// density 3 with a 150 px row gives x = 540 - 165 = 375 and y = -150 - 150 = -300.
			p.showAsDropDown(anchor,(int) (dm.widthPixels * 0.5-SizeUtils.dip2px(context, 55)), -anchor.getHeight()-SizeUtils.dip2px(context, 50));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.del:
			p.dismiss();
			// The row id is copied into offerid here because delPrice's background request builds
			// its URL from that field.
			offerid=list.get(position).id;
			delPrice();
			break;
		// Add opens AddAirPrice with no extras; modify opens it with "priceid" set to the row's
		// id.
		case R.id.add:
			intent=new Intent(context,AddAirPrice.class);
			startActivity(intent);
			break;
		case R.id.modify:
			p.dismiss();
			intent=new Intent(context,AddAirPrice.class);
			intent.putExtra("priceid", list.get(position).id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void delPrice() {
		// The bean is captured now, so the later remove(target) removes this exact item even if
		// position changes before the reply arrives.
		final AirPriceBean target = list.get(position);
		AsyncTask<String, Void, String> task1 = new AsyncTask<String, Void, String>() {
			// Set by praseJson and read in onPostExecute; both run on the UI thread.
			boolean iserror = false;

			@Override
			protected String doInBackground(String... params) {
				// Stays empty if the request throws; an empty reply cannot be parsed as JSON, so
				// praseJson flags an error and the failure toast shows.
				String info = "";
				try {
					String url = "http://www.sylatec.example/index.php/portal/user_index/apppricedel/id/"+offerid;
					info = HttpHelper.queryStringForPost(url);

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
					praseJson(result);
					if (!iserror) {
						Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
						// Removes by object, not by index.
						list.remove(target);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			public void praseJson(String jsoninfo) {
				try {
					JSONObject json = new JSONObject(jsoninfo);
					String stutas = json.getString("stutas");
					// Only a "stutas" value equal to "success" counts as deleted; any other value,
					// a missing key or bad JSON counts as failure.
					if(stutas.equals("success")){
						iserror = false;
					}else{
						iserror = true;
					}
				}catch(Exception e){
					iserror=true;
				}
			}
		};
		task1.execute();
		
	}
	public void initData() {
		// Steps run in order: onPreExecute sets currentPage on the UI thread, doInBackground
		// requests that page, onPostExecute parses it into the list.
		AsyncTask<String, Void, String> task1 = new AsyncTask<String, Void, String>() {
			boolean praseJSONerror = false;

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.sylatec.example/index.php/portal/user_index/appdpriceindex/dealerid/"
							+CurrentUserInfo.dealerID 
							+ "/p/" + currentPage;
					result = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// The listener is detached so no second load can start while this one runs;
					// the finally block in onPostExecute attaches it again.
					pulllistview.setOnRefreshListener(null);
					if (isRefresh) {
						list.clear();
						adapter.notifyDataSetChanged();
						// Reset before the request so a reload always fetches page 1.
						currentPage = 1;
					} else {
						currentPage += 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					adapter.notifyDataSetChanged();
					// A failed append undoes the page step. Example: currentPage 2 becomes 3 in
					// onPreExecute; if page 3 fails to parse it goes back to 2, so the next
					// pull-up asks for page 3 again.
					if (praseJSONerror && !isRefresh) {
						currentPage -= 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// In finally so the listener is restored and the matching completion is
					// signalled even when parsing throws.
					pulllistview.setOnRefreshListener(onRefreshListener);
					if (isRefresh)
						pulllistview.onPullDownRefreshComplete();
					else
						pulllistview.onPullUpRefreshComplete();
				}
			}

			public void praseJSON(String result) {
				try {
					if (isRefresh)
						list.clear();
					JSONObject json = new JSONObject(result);
					// totalpage is read before any item, so if it is missing no bean of this page
					// is added.
					totalpage = Integer.parseInt(json
							.getString("totalpage"));
					JSONArray jsonarray = new JSONArray(json.getString("list"));
					for (int i = 0; i < jsonarray.length(); i++) {
						// Each entry must be a JSON object; every field is read as a string
						// through StringUtil.getString.
						JSONObject beanjson = (org.json.JSONObject) jsonarray.get(i);
						AirPriceBean bean = new AirPriceBean();
						bean.id = StringUtil.getString(beanjson.getString("OfferID"));//价格id
						bean.brandName = StringUtil.getString(beanjson
								.getString("BrandName"));
						bean.xilieName = StringUtil
								.getString(beanjson.getString("SeriesName"));
						bean.xinghaoName = StringUtil
								.getString(beanjson.getString("AirconName"));
						bean.price = StringUtil.getString(beanjson
								.getString("MinimumPrice"));
						list.add(bean);
					}
					praseJSONerror = false;
				} catch (Exception e) {
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		};
		task1.execute();
	}
	/**
	 * Reads the list passed in, which is the fragment's own list.
	 */
	public class AirPriceAdapter extends BaseAdapter {
		List<AirPriceBean> list;
		Context context;
		public AirPriceAdapter(Context context,List<AirPriceBean> list) {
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
			// Uses the row position as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HolderView holder;
			AirPriceBean bean = list.get(position);
			// A new row view is inflated only when there is none to reuse; its TextViews are kept
			// in a HolderView tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.dealer_airprice_item, null);
				holder.brand_name=(TextView)convertView.findViewById(R.id.brand_name);
				holder.xilie_name=(TextView)convertView.findViewById(R.id.xilie_name);
				holder.xinghao_name=(TextView)convertView.findViewById(R.id.xinghao_name);
				holder.price=(TextView)convertView.findViewById(R.id.price);
				convertView.setTag(holder);
			}else
				holder = (HolderView) convertView.getTag();
			holder.brand_name.setText(bean.brandName);
			holder.xilie_name.setText(bean.xilieName);
			holder.xinghao_name.setText(bean.xinghaoName);
			holder.price.setText(bean.price);
			return convertView;
		}
		final class HolderView {
			TextView brand_name;
			TextView xilie_name;
			TextView xinghao_name;
			TextView price;
		}
	}
	/**
	 * Fields default to empty strings, so a new bean shows blank text until parsed values are set.
	 */
	public class AirPriceBean {
		String id = "";
		String brandName = "";
		String xilieName = "";
		String xinghaoName = "";
		String price = "";
	}
}
