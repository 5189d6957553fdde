/*
 * Shows a pull-to-refresh list of skill news, fetched as JSON from the news portal, and opens
 * NewsDetail for a tapped item. onCreateView wires up the list and calls initData, which downloads
 * the first page, parses it into newsList through jsonToArrayList and installs an adapter through
 * listInit. Pull-down refresh and pull-up loading go through getLoadData, which records isRefresh
 * when the task is created and ends the pull indicators only after the response arrives. The
 * fields result, isRefresh, p and newsList are shared by the tasks and the UI callbacks.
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

import dzy.sylatec.adapter.FragmentSkillAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.CommonNews;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 技能界面新闻列表
 *
 */
public class FragmentSkill extends Fragment {
	String result;
	Context ct;
	@ViewInject(R.id.loading_view_skill)
	protected View loadingView;

	JSONArray myList;
	int page;
	String count;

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
	 * Next page number for load-more. It starts at 2 because page one comes from the base URL, and
	 * a refresh resets it.
	 */
	int p = 2;

	private FragmentSkillAdapter adapter;

	private ArrayList<CommonNews> newsList = new ArrayList<CommonNews>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Read by jsonToArrayList: true clears newsList before parsing, and false appends. It starts
	 * true for the initData load.
	 */
	boolean isRefresh=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ct = getActivity();
		View view = inflater.inflate(R.layout.fragment_skill, container, false);
		listview = (PullToRefreshListView) view.findViewById(R.id.lv_skill);
		// 设置是否可以上拉刷新
		listview.setPullLoadEnabled(false);
		// 设置是否可以滚动到底部自动加载
		listview.setScrollLoadEnabled(true);
		// 点击新闻列表事件
		listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View paramView,
					int position, long paramLong) {

				Intent intent = new Intent(ct, NewsDetail.class);
				CommonNews news;
				// With a header view present, positions shift by one, so position 1 maps to
				// newsList index 0.
				if(listview.getRefreshableView().getHeaderViewsCount() > 0)
				{
					news = newsList.get(position - 1);
				}else
				{
					news = newsList.get(position);
				}
				// The detail URL combines the item's ID and attribution, and those fields are also
				// passed as extras.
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
				isRefresh=true;
				getLoadData();
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh=false;
				getLoadData();
				
			}
		});

		initData();

		ListView actualListView = listview.getRefreshableView();
		// On first creation adapter is still null here; listInit sets the real one after
		// initData's response is parsed.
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
							.queryStringForPost("http://www.news-portal.example/index.php/portal/skill/appskill");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the request throws, this returns the previous result, which is null on the
				// first load.
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// In initData the loading view and indicators are dismissed before the request
					// runs.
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
		}.execute();
	}

	/**
	 * 初始化列表
	 */
	public void listInit() {
		if (newsList != null) {
			adapter = new FragmentSkillAdapter(this.getActivity(), newsList, 0);
			listview.getRefreshableView().setAdapter(adapter);
		}
	}

	/**
	 * 下拉刷新或上拉加载下一页
	 * 
	 */
	private void getLoadData() {
		new AsyncTask<String, Void, String>() {
			// Captures the mode when the task is created, so a later gesture changing isRefresh
			// cannot change which URL this task fetches.
			final boolean refresh = isRefresh;

			@Override
			protected String doInBackground(String... params) {
				try {
					if (refresh) {
						result = HttpHelper
								.queryStringForPost("http://www.news-portal.example/index.php/portal/skill/appskill");
						// Reset so the first load-more after a refresh requests page 2.
						p=2;
					} else {
						String url = "http://www.news-portal.example/index.php/portal/skill/appskill/p/"
								+ p;
						result = HttpHelper.queryStringForPost(url);
						// Advanced only after a request that did not throw, so loads go /p/2, /p/3
						// and onward.
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Indicators end once the response is in, even if parsing then fails.
				onLoaded();
				try {
					// Copies this task's mode back into the shared flag, because jsonToArrayList
					// reads isRefresh rather than the snapshot.
					isRefresh = refresh;
					jsonToArrayList(result);
					// If listInit has not yet created an adapter, the exception is caught below.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();

	}

	/**
	 * Expects an object with a "list" array, a "count" string and an integer "page", with String
	 * item fields. A null or malformed response, or a non-string field, throws and is only
	 * printed; items added earlier remain, and a refresh has already cleared the list.
	 */
	private void jsonToArrayList(String result) {
		try {
			if(isRefresh){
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
				news.setComment_count((String) myList.getJSONObject(i).get(
						"comment_count"));
				news.setAttribution((String) myList.getJSONObject(i).get(
						"attribution"));

				newsList.add(news);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hide the loading view and complete the listview refresh
	 */
	private void onLoaded() {
		dismissLoadingView();
		// Both completion calls reset whichever indicator started the load.
		listview.onPullDownRefreshComplete();
		listview.onPullUpRefreshComplete();
	}
}
