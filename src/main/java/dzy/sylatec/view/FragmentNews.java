/*
 * Shows a pull-to-refresh list of news items, without a banner, filled from a JSON endpoint on a
 * background thread. initData loads the first page into newsList and builds the adapter through
 * listInit. A pull-down reloads page one, replaces the list and resets p to 2; a load-more
 * requests page p, appends the results and increments p. isRefresh, set by the refresh listener
 * before each load, tells jsonToArrayList whether to clear the list first. Tapping a row opens
 * NewsDetail with the item's detail URL and fields.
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

import dzy.sylatec.adapter.FragmentNewsAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.CommonNews;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentNews extends Fragment {
	private PullToRefreshListView listview;
	private FragmentNewsAdapter adapter;

	/**
	 * No code here assigns this field besides the annotation, so dismissLoadingView checks it for
	 * null.
	 */
	@ViewInject(R.id.loading_view_news)
	protected View loadingView;

	String result;
	JSONArray myList;
	String count;
	int page;
	/**
	 * Next page number for load-more; page one is the URL without a page suffix.
	 */
	int p = 2;
	private ArrayList<CommonNews> newsList = new ArrayList<CommonNews>();
	Context ct;
	boolean isRefresh = true;


	/*
	 * 隐藏一开始的加载界面
	 */
	public void dismissLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ct = getActivity();

		View view = inflater.inflate(R.layout.fragment_news, container, false);

		listview = (PullToRefreshListView) view.findViewById(R.id.lv_news);
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);

		listview.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
							Intent intent = new Intent(ct, NewsDetail.class);

							CommonNews curr;
							// No header is added in this fragment, so the position normally equals
							// the newsList index; if a header were present, the position would be
							// shifted by one.
							if (listview.getRefreshableView()
									.getHeaderViewsCount() > 0)
								curr = newsList.get(position - 1);
							else
								curr = newsList.get(position);
							// The detail URL combines the item's ID and attribution, which are
							// also passed as separate extras.
							String url = "http://www.news-portal.example/index.php/portal/news/newsfile/ID/"+curr.ID+"/attribution/"+curr.getAttribution();
							intent.putExtra("url", url);
							intent.putExtra("ID", curr.ID);
							intent.putExtra("comment_count", curr.comment_count);
							intent.putExtra("attribution", curr.attribution);
							intent.putExtra("post_title", curr.post_title);
							ct.startActivity(intent);


					}
				});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				getLoadData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				getLoadData();
			}

		});


		// The fetch is asynchronous, so adapter is still null when it is set below; listInit
		// replaces it later.
		initData();

		ListView actualListView = listview.getRefreshableView();
		actualListView.setAdapter(adapter);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {
			protected void onPreExecute() {

				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected String doInBackground(String... arg0) {
				try {
					// If the request throws, result keeps its previous value, null on the first
					// load.
					result = HttpHelper
							.queryStringForPost("http://www.news-portal.example/index.php/portal/news/appindex");

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {
					jsonToArrayList(result);

					// Called even after a failed parse, so the adapter always exists afterwards,
					// possibly over an empty list.
					listInit();
				} catch (Exception e) {
					e.printStackTrace();
					
				} 
			}
		}.execute();
	}

	/*
	 * 初始化列表
	 */
	public void listInit() {
		if (newsList != null) {
			// Wraps the same newsList object that later loads mutate.
			adapter = new FragmentNewsAdapter(getActivity(), newsList, 0);
			listview.getRefreshableView().setAdapter(adapter);

			adapter.notifyDataSetChanged();
		}
	}

	private void jsonToArrayList(String result) {

		try {
			// Load-more skips the clear, so each new page is appended.
			if(isRefresh)
				newsList.clear();
			JSONObject jsonObject = new JSONObject(result);
			String info = jsonObject.getString("list");

			myList = new JSONArray(info);
			count = jsonObject.getString("count");
			page = jsonObject.getInt("page");

			int length = myList.length();
			
			// Any exception stops the loop and leaves the items parsed so far. Unlike the
			// newest-items fragment, no error flag is kept.
			for (int i = 0; i < length; i++) {
				CommonNews template = new CommonNews();
				template.setID((String) myList.getJSONObject(i).get("ID"));
				template.setPost_title((String) myList.getJSONObject(i).get(
						"post_title"));
				template.setPost_date((String) myList.getJSONObject(i).get(
						"post_date"));
				template.setSmeta((String) myList.getJSONObject(i).get("smeta"));
				template.setComment_count((String) myList.getJSONObject(i).get(
						"comment_count"));
				template.setAttribution((String) myList.getJSONObject(i).get(
						"attribution"));
				newsList.add(template);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 上拉加载，下拉刷新
	 */
	private void getLoadData() {
		new AsyncTask<String, Void, String>() {
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();// 隐藏加载界面
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected String doInBackground(String... arg0) {
				try {
					String url ;
					
					if (isRefresh) {
						url = "http://www.news-portal.example/index.php/portal/news/appindex";
						result = HttpHelper.queryStringForPost(url);
						// After a pull-down, the next load-more asks for page 2.
						p = 2;
					} else {
						url= "http://www.news-portal.example/index.php/portal/news/appindex/p/"+ p;
						result = HttpHelper.queryStringForPost(url);
						// Advances only when the request did not throw; a failure returns null and
						// the same page is requested next time.
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The null reaches jsonToArrayList, where the JSON constructor throws and the
					// exception is caught.
					return null;
				}
				return result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {
					jsonToArrayList(result);
					
					// Depends on initData's listInit having created the adapter; the notify shows
					// the replaced or appended rows.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}.execute();
	}

	/*
	 * 隐藏加载界面
	 */
	private void onLoaded() {

		// Hides the initial loading view, then ends both refresh indicators.
		dismissLoadingView();
		listview.onPullDownRefreshComplete();// 刷新完毕
		listview.onPullUpRefreshComplete();// 刷新完毕
	}
}
