/*
 * Shows a pull-to-refresh list of purchase news, fetched as JSON from the news portal, and opens
 * NewsDetail for a tapped item. onCreateView wires up the list and calls initData, whose AsyncTask
 * downloads the first page, parses it into newsList through jsonToArrayList and installs an
 * adapter through listInit. Pull-down refresh and pull-up loading both go through getLoadData,
 * where isRefresh chooses between replacing newsList from the base URL and appending page p. The
 * fields result, isRefresh, p and newsList are shared by these tasks and the UI callbacks.
 */
package dzy.sylatec.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;

import dzy.sylatec.adapter.FragmentPurchaseAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.CommonNews;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 采购新闻列表
 *
 */
public class FragmentPurchase extends Fragment {
	String result;
	Context ct;
	@ViewInject(R.id.loading_view_purchase)
	protected View loadingView;
	

	
	int page;
	String count;
	JSONArray myList;

	/**
	 * Does nothing when loadingView is null, so onLoaded can call it whether or not the view was
	 * injected.
	 */
	public void dismissLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}
	
	private PullToRefreshListView listview;

	/**
	 * Next page number for load-more. It starts at 2 because the first page comes from the base
	 * URL, and each refresh sets it back to 2.
	 */
	int p = 2;
	
	private FragmentPurchaseAdapter adapter;
	
	private ArrayList<CommonNews> newsList= new ArrayList<CommonNews>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * True makes jsonToArrayList clear newsList before parsing, and false makes it append. It
	 * starts true, so the first parse in initData begins from an empty list.
	 */
	boolean isRefresh=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ct = getActivity();
		View view = inflater.inflate(R.layout.fragment_purchase,
				container, false);
	
		listview = (PullToRefreshListView) view.findViewById(R.id.lv_purchase);
		// 设置是否可以上拉刷新
		listview.setPullLoadEnabled(false);
		// 设置是否可以滚动到底部自动加载
		listview.setScrollLoadEnabled(true);
		listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View paramView,
					int position, long paramLong) {
	
				Intent intent = new Intent(ct, NewsDetail.class);
				CommonNews news;
				// When the list has a header view, positions are shifted by one, so a tap on
				// position 1 reads newsList index 0.
				if(listview.getRefreshableView().getHeaderViewsCount() > 0)
				{
					news = newsList.get(position - 1);
				}else
				{
					news = newsList.get(position);
				}
				// The detail URL is built from the item's ID and attribution, and those fields
				// also go along as extras.
				String url = "http://www.news-portal.example/index.php/portal/news/newsfile/ID/"
						+ news.ID+"/attribution/"+news.getAttribution();
				intent.putExtra("url", url);
				intent.putExtra("ID",news.ID);
				intent.putExtra("comment_count", news.comment_count);
				intent.putExtra("attribution", news.attribution);
				intent.putExtra("post_title", news.post_title);
				ct.startActivity(intent);
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Set before the task starts, so both the request and the parse treat this as a
				// full reload.
				isRefresh=true;
				getLoadData();
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Set before the task starts, so the request fetches page p and the parse appends.
				isRefresh=false;
				getLoadData();
				
			}
		});
		

		initData();	
		
		ListView actualListView = listview.getRefreshableView();
		// When the view is first created, adapter is still null here because initData finishes
		// later; listInit sets the real adapter once the first response is parsed.
		actualListView.setAdapter(adapter);
		return view;
	}

	/**
	 * init list data from network 初始化列表数据
	 * 
	 */
	private void initData() {
		new AsyncTask<String, Void, String>() {
			
			@Override
			protected String doInBackground(String... params) {		
				try {
					result = HttpHelper
							.queryStringForPost("http://www.news-portal.example/index.php/portal/purchase/apppurchase");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the request throws, this returns whatever result already held, which is null
				// on the first load.
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try{
					// Hides the loading view and ends both pull indicators as soon as the request
					// starts, before any data arrives.
					onLoaded();
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// Runs on the main thread, so newsList and the adapter are changed only there.
					jsonToArrayList(result);
					listInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	/**
	 * Expects an object with a "list" array, a "count" string and an integer "page", and casts
	 * every item field to String. A null or malformed response, or a non-string field, throws
	 * inside the try and is only printed; items added before that stay, and on a refresh the list
	 * was already cleared.
	 */
	private void jsonToArrayList(String result)  {
		try {
			if (isRefresh) {
				newsList.clear();
			}
			JSONObject jsonObject = new JSONObject(result);
			String list = jsonObject.getString("list");

			myList = new JSONArray(list);

			count = jsonObject.getString("count");
			page = jsonObject.getInt("page");

			int length = myList.length();

			for (int i = 0; i < length; i++) {

				CommonNews news = new CommonNews();

				news.setID((String) myList.getJSONObject(i).get("ID"));
				news.setPost_title((String) myList.getJSONObject(i).get(
						"post_title"));
				news.setPost_date((String) myList.getJSONObject(i).get(
						"post_date"));
				news.setSmeta((String) myList.getJSONObject(i).get("smeta"));
				news.setComment_count((String) myList.getJSONObject(i)
						.get("comment_count"));
				news.setAttribution((String) myList.getJSONObject(i).get(
						"attribution"));

				newsList.add(news);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化列表
	 */
	public void listInit() {
		if (newsList != null) {

			// Builds a new adapter over newsList each time the first load completes; getLoadData
			// later notifies this adapter.
			adapter = new FragmentPurchaseAdapter(this.getActivity(), newsList, 0);

			listview.getRefreshableView().setAdapter(adapter);

		}
	}
	
	
	/**
	 * 下拉刷新或上拉加载下一页
	 */
	private void getLoadData() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					// Reads the shared flag when the task runs, so it reflects whichever gesture
					// last set it.
					if (isRefresh) {
						result = HttpHelper
								.queryStringForPost("http://www.news-portal.example/index.php/portal/purchase/apppurchase");
						// Reset so the first load-more after a refresh asks for page 2.
						p=2;
					} else {
						String url = "http://www.news-portal.example/index.php/portal/purchase/apppurchase/p/"
								+ p;
						result = HttpHelper.queryStringForPost(url);
						// Advanced only when the request did not throw, so successive loads fetch
						// /p/2, /p/3 and so on.
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Null makes jsonToArrayList add nothing, and on a refresh it leaves newsList
					// cleared.
					return null;
				}
				return result;
			}



			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try{
					onLoaded();
				}catch(Exception e){
					e.printStackTrace();
				}
			}



			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					// If no adapter exists yet, the resulting exception is caught here.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();

	}
	
	/**
	 * hide the loading view and complete the listview refresh
	 */
	private void onLoaded() {
		dismissLoadingView();
		// Both completion calls are made so the indicator is reset whichever gesture started the
		// load.
		listview.onPullDownRefreshComplete();
		listview.onPullUpRefreshComplete();
	}

}
