/*
 * Lists the price inquiries sent to the logged-in dealer, loaded page by page from the server,
 * with pull-down reload and scroll-to-end append; tapping a row opens AskPriceEmailDetail with
 * that row's AskPriceID. initData runs an AsyncTask that sets currentPage before the request,
 * appends parsed beans to the list the adapter shares, and on failure lowers the page again. The
 * first load runs only if the hosting Dealer_Manager's currentFragment is 1. If one page's JSON
 * turns out bad, the rows already added from that page are taken out again.
 */
package dzy.sylatec.view.wo.dealer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询价信息
 */
public class AskPriceEmail extends Fragment {
	public boolean isRefresh = true;
	int currentPage = 1;
	int totalpage = 1;
	/**
	 * Kept in a field so initData can detach it during a load and attach it again after.
	 */
	PullToRefreshBase.OnRefreshListener onRefreshListener = null;
	public Context context;
	PullToRefreshListView pulllistview;
	public ListView lv;
	public AskPriceEmailAdapter adapter;
	public List<AskPriceEmailBean> list;
	public Button add;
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
		View view = inflater.inflate(R.layout.dealer_askpriceemali, null);
		try{
			pulllistview = (PullToRefreshListView) view
					.findViewById(R.id.lv_Refresh);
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
					// Example: with totalpage 4 and currentPage 4 the pull-up completes at once
					// with no request.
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
			// The adapter receives this same list instance, so adding to it and notifying the
			// adapter updates the rows.
			list = new ArrayList<AskPriceEmailBean>();
			adapter = new AskPriceEmailAdapter(context, list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent intent=new Intent(context,AskPriceEmailDetail.class);
					// Sends the tapped row's AskPriceID to the detail screen.
					intent.putExtra("AskPriceID", list.get(position).askPriceID);
					startActivity(intent);
				}
			});
			// Called last inside the try, so a failing Dealer_Manager cast skips only the first
			// load.
			firstInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
	public void firstInit(){
		Dealer_Manager c = (Dealer_Manager) context;
		// Index 1 marks this fragment; otherwise nothing loads until a pull-down.
		if(c.currentFragment==1){
			isRefresh = true;
			initData();
		}
	}
	public void initData() {
		AsyncTask<String, Void, String> task1 = new AsyncTask<String, Void, String>() {
			boolean praseJSONerror = false;

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					String url = "http://www.sylatec.example/index.php/portal/user_index/appaskindex/dealerid/"
							+ CurrentUserInfo.dealerID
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
					// Detached so no second load can start during this one; restored in the
					// finally block of onPostExecute.
					pulllistview.setOnRefreshListener(null);
					if (isRefresh) {
						list.clear();
						adapter.notifyDataSetChanged();
						// A reload clears the rows and resets to page 1 before the request is
						// built.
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
					// The adapter is notified only after a good parse; a failed append lowers
					// currentPage so the same page is requested next time.
					if (!praseJSONerror) {
						adapter.notifyDataSetChanged();
					} else if (!isRefresh) {
						currentPage -= 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// In finally so the listener comes back and the matching completion runs even
					// if parsing throws.
					pulllistview.setOnRefreshListener(onRefreshListener);
					if (isRefresh)
						pulllistview.onPullDownRefreshComplete();
					else
						pulllistview.onPullUpRefreshComplete();
				}
			}

			public void praseJSON(String result) {
				// Row count before this page, so a JSON error can cut the list back to it.
				// Example: 20 rows, the page adds 5 and then the 6th entry fails; subList(20,
				// 25).clear() leaves the original 20.
				final int start = list.size();
				try {
					JSONObject json = new JSONObject(result);
					try {
						// A missing or non-numeric totalpage is tolerated: the previous value is
						// kept and the items are still parsed.
						totalpage = Integer
								.parseInt(json.getString("totalpage"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Inquiry rows come from the "askpricelist" array; each entry must be a JSON
					// object.
					JSONArray jsonarray = new JSONArray(json
							.getString("askpricelist"));
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject beanjson = (org.json.JSONObject) jsonarray
								.get(i);
						AskPriceEmailBean bean = new AskPriceEmailBean();
						bean.askPriceID = StringUtil.getString(beanjson
								.getString("AskPriceID"));
						bean.brandName = StringUtil.getString(beanjson
								.getString("name"));
						bean.fangxing = StringUtil.getString(beanjson
								.getString("HomeType"));
						bean.anzhuang_time=StringUtil
								.getString(beanjson.getString("BuildinDate"));
						bean.status = StringUtil.getString(beanjson
								.getString("flag"));
						list.add(bean);
					}
					praseJSONerror = false;
				} catch (JSONException e) {
					// Removes only the rows added from this page, so rows from earlier pages stay.
					list.subList(start, list.size()).clear();
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		};
		task1.execute();
	}
	public class AskPriceEmailAdapter extends BaseAdapter {
		List<AskPriceEmailBean> list;
		Context context;
		public AskPriceEmailAdapter(Context context,List<AskPriceEmailBean> list) {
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
			final HolderView holder;
			AskPriceEmailBean bean = list.get(position);
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.dealer_askpriceemail_item, null);
				holder.brand_name=(TextView)convertView.findViewById(R.id.brand_name);
				holder.fangxing=(TextView)convertView.findViewById(R.id.fangxing);
				holder.anzhuang_time=(TextView)convertView.findViewById(R.id.anzhuang_time);
				holder.status=(TextView)convertView.findViewById(R.id.status);
				convertView.setTag(holder);
			}else
				holder = (HolderView) convertView.getTag();
			holder.brand_name.setText(bean.brandName);
			holder.fangxing.setText(bean.fangxing);
			holder.anzhuang_time.setText(bean.anzhuang_time);
			// "1" shows as done (已完成); any other value, blank included, shows as not done (未完成).
			if(bean.status.equals("1")){
				holder.status.setText("已完成");
			}else{
				holder.status.setText("未完成");
			}
			return convertView;
		}
		final class HolderView {
			TextView brand_name;
			TextView fangxing;
			TextView anzhuang_time;
			TextView status;
		}
	}
	/**
	 * Fields default to empty strings; status has to be non-null because getView calls equals on
	 * it.
	 */
	class AskPriceEmailBean {
		String askPriceID = "";
		String brandName = "";
		String fangxing = "";
		String anzhuang_time="";
		String status = "";
	}
}
