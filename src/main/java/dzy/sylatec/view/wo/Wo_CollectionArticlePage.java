/*
 * Shows the signed-in user's collected articles as a paged pull-to-refresh list inside the
 * Wo_Collection activity, whose userid selects the account. onCreateView binds the adapter to the
 * list and starts the first load. Pulling down reloads page 1, and scrolling to the end loads page
 * p. initData fetches on a background AsyncTask; onPostExecute passes the reply to praseJSON,
 * which updates pagesize and fills the list, then notifies the adapter and calls onLoaded to stop
 * the loading indicators. A tap opens NewsDetail for the tapped row.
 */
package dzy.sylatec.view.wo;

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
import android.widget.Toast;

import dzy.sylatec.adapter.Wo_CollectionArticleAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_CollectionArticleBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.NewsDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wo_CollectionArticlePage extends Fragment {
	private PullToRefreshListView lv;
	private ArrayList<Wo_CollectionArticleBean> wo_collectionarticleList = new ArrayList<Wo_CollectionArticleBean>();
	/**
	 * Static, so one instance is shared by the class; it is replaced on every onCreateView and
	 * cleared in onDestroyView.
	 */
	public static  Wo_CollectionArticleAdapter adapter;
	Context context;
	int userid = -1;
	boolean isRefresh = true;
	/**
	 * Next page to request on a scroll load; a refresh sets it back to 2 because page 1 has just
	 * been loaded.
	 */
	int p = 2;
	public String count;
	/**
	 * Page count from the last parsed reply's page field; starting at 1 means a scroll load before
	 * any reply, with p at 2, sends no request.
	 */
	public int pagesize=1;
    /**
     * Set true when the last praseJSON call hit a JSONException, false when it got through every
     * item.
     */
    public boolean praseJSONerror=false;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The host activity must be a Wo_Collection, or this cast throws.
		userid = ((Wo_Collection) context).userid;
		View view = inflater.inflate(
				R.layout.wo_layout_collectionarticle_page, container, false);
		lv = (PullToRefreshListView) view.findViewById(R.id.lv);
		adapter = new Wo_CollectionArticleAdapter(
				getActivity(), wo_collectionarticleList);
		lv.getRefreshableView().setAdapter(adapter);
		// More rows come from scrolling to the end of the list, not from a pull-up gesture.
		lv.setPullLoadEnabled(false);
		lv.setScrollLoadEnabled(true);
		lv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row position indexes straight into the backing list; the extras
						// carry that article's object id, attribution, description and title to
						// NewsDetail.
						Intent intent = new Intent(context, NewsDetail.class);
						intent.putExtra("ID",
								wo_collectionarticleList.get(position).object_id);
						intent.putExtra("attribution",
								wo_collectionarticleList.get(position).attribution);
						   intent.putExtra("comment_count", wo_collectionarticleList.get(position).description);
				           intent.putExtra("attribution",
							wo_collectionarticleList.get(position).attribution);
				           intent.putExtra("post_title", wo_collectionarticleList.get(position).title);
						startActivity(intent);
					}
				});
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				initData();
			}
		});
		// The first load runs with isRefresh still true, so it fetches page 1.
		initData();
		return view;
	}

	private void initData() {
		// Captured now so the branch taken in the background, and the isRefresh value restored in
		// onPostExecute, belong to this request even if another gesture flips the field meanwhile.
		final boolean refresh = isRefresh;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {
				String info = "";
				try {
					if (refresh == true) {
						info = HttpHelper
								.queryStringForPost("http://www.service.example/index.php/member/centerapp/collectArticle/userid/"
										+ userid + "/p/" + 1);
						// Page 1 is in hand, so the next scroll load asks for page 2.
						p = 2;
					} else {
						// Past the last page no request is sent and info stays empty; with
						// pagesize 3, p goes 2 then 3 then 4, and at 4 nothing is fetched.
						if (Integer.valueOf(pagesize) < p) {
						} else {
							info = HttpHelper
									.queryStringForPost("http://www.service.example/index.php/member/centerapp/collectArticle/userid/"
											+ userid + "/p/" + p);
						p++;
						}
					}
					return info;
				} catch (Exception e) {
					// A failed request yields an empty string, which praseJSON rejects as JSON
					// before clearing anything, so the list stays as it was.
					info = "";
				}
				return info;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					if (CurrentUserInfo.userID != null
							&& !CurrentUserInfo.userID.equals("")) {
						// Restores this request's mode so praseJSON knows whether to clear the
						// list before appending.
						isRefresh = refresh;
						praseJSON(result);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
						((Wo_Collection) context).finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Kept in its own try so the indicators stop even when parsing or the adapter
					// update threw.
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the static reference so it does not outlive this view.
		adapter = null;
	}

	/**
	 * Reads count, page and list from the reply; list is fetched as a string and parsed again as
	 * an array. The list is cleared on a refresh only after those header fields parse, so a
	 * malformed reply keeps the old rows. Each item must carry every listed key, or getString
	 * throws, the loop stops and rows added so far stay. A non-numeric page throws
	 * NumberFormatException, which is not caught here and reaches the caller.
	 */
	public void praseJSON(String jsoninfo) {
		try {
			JSONObject myList = new JSONObject(jsoninfo);
			count = myList.getString("count");
			String taglist=myList.getString("page"); 
			pagesize=Integer.parseInt(taglist);
			String str1 = myList.getString("list");
			JSONArray myArticlejson = new JSONArray(str1);
			if (isRefresh) {
				wo_collectionarticleList.clear();
			}
			for (int i = 0; i < myArticlejson.length(); i++) {
				JSONObject myArticleinfo = (JSONObject) myArticlejson.get(i);
				Wo_CollectionArticleBean myArticleBean = new Wo_CollectionArticleBean();
				myArticleBean.id=myArticleinfo.getString("id");
				myArticleBean.uid=myArticleinfo.getString("uid");
				myArticleBean.title=myArticleinfo.getString("title");
				myArticleBean.url=myArticleinfo.getString("url");
				myArticleBean.description=myArticleinfo.getString("description");
				myArticleBean.table=myArticleinfo.getString("table");
				myArticleBean.object_id=myArticleinfo.getString("object_id");
				myArticleBean.createtime=myArticleinfo.getString("createtime");
				myArticleBean.smeta=myArticleinfo.getString("smeta");
				myArticleBean.attribution=myArticleinfo.getString("attribution");
				wo_collectionarticleList.add(myArticleBean);
			}
				praseJSONerror=false;
		} catch (JSONException e) {
			 praseJSONerror=true;
			e.printStackTrace();
		}
	}


	/**
	 * Hides the footer loading view and ends both pull states, whichever gesture started the load.
	 */
	private void onLoaded() {
		lv.getFooterLoadingLayout().show(false);
		lv.onPullDownRefreshComplete();
		lv.onPullUpRefreshComplete();
	}

}
