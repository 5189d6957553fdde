/*
 * Shows the current user's comments in a pull-to-refresh list, fetched from the server one page at
 * a time. onCreateView wires up the list and calls initData. initData downloads a page on a
 * background task and hands the text to praseJSON on the UI thread. praseJSON fills beanList1,
 * which the adapter displays. The fields isRefresh, p and pagesize are shared by these steps: a
 * pull-down reloads page 1 and replaces the list, while a pull-up fetches page p and appends it.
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

import dzy.sylatec.adapter.Wo_MyCommentAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.Wo_MyCommentBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.CommenstActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 
 * 我的评论
 * 
 */
public class Wo_MyComment extends Fragment {

	Context context;
	// 页面内容
	private PullToRefreshListView lv;
	private Wo_MyCommentAdapter adapter;
	private ArrayList<Wo_MyCommentBean> beanList1;

	/**************************************/

	int userid = -1;
	/**
	 * Next page a pull-up will request; it starts at 2 because a refresh always fetches page 1.
	 */
	int p = 2;
	boolean isRefresh = true;

	/**************************************/
	public String count;
	/**
	 * Page count taken from the server's "page" field; pull-ups fetch only while it is at least p.
	 */
	public int pagesize = 1;
	// 判断数据接受是否异常
	public boolean praseJSONerror = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	// 第一步
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// 第二步
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wo_layout_mycomment, container,
				false);

		context = getActivity();

		// The hosting activity must be a Wo_Comment, otherwise this cast throws.
		userid = ((Wo_Comment) context).userid;

		lv = (PullToRefreshListView) view.findViewById(R.id.lv);

		beanList1 = new ArrayList<Wo_MyCommentBean>();
		adapter = new Wo_MyCommentAdapter(context, beanList1);
		lv.getRefreshableView().setAdapter(adapter);
		lv.setPullLoadEnabled(false);
		lv.setScrollLoadEnabled(true);
		lv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						try {
							Intent intent = new Intent(context,
									CommenstActivity.class);
							// The row position indexes beanList1 directly; any exception, such as
							// a position outside the list, is printed and the tap is ignored.
							intent.putExtra("ID",
									beanList1.get(arg2).post_id);
							intent.putExtra("attribution",
									beanList1.get(arg2).attribution);
							startActivity(intent);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				p = 2;
				initData();
			}

			// 上拉加载下一页
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				initData();
			}
		});

		initData();
		return view;
	}

	private void initData() {
		// Copied so this task keeps its own mode even if another pull changes isRefresh before it
		// finishes.
		final boolean refresh = isRefresh;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					if (refresh) {
						info = HttpHelper
								.queryStringForPost("http://www.app-host.example/index.php/member/centerapp/centerMycomments/userid/"
										+ userid + "/p/1");
						p = 2;
					} else {
						// Example: with a page count of 3, pull-ups fetch pages 2 and then 3,
						// leaving p at 4. A further pull-up skips the request and returns the
						// empty string, whose parse fails with a JSONException, so the list stays
						// as it was.
						if (Integer.valueOf(pagesize) >= p) {
							info = HttpHelper
									.queryStringForPost("http://www.app-host.example/index.php/member/centerapp/centerMycomments/userid/"
											+ userid + "/p/" + p);
							p++;
						}
					}
				} catch (Exception e) {
					// Null marks a network failure; onPostExecute then only stops the loading
					// indicators.
					info = null;
				}
				return info;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Called before the null check so the indicators stop on failure as well.
				onLoaded();
				if (result == null) {
					return;
				}
				// Restored because praseJSON reads this field to decide whether to clear the list.
				isRefresh = refresh;

				try {
					praseJSON(result);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * Expects an object with "count", with "page" as a numeric string and with "list" as an array
	 * of comment objects.
	 */
	public void praseJSON(String jsoninfo) {

		try {
			if (isRefresh) {
				beanList1.clear();
			}

			JSONObject myList = new JSONObject(jsoninfo);
			count = myList.getString("count");
			// A non-numeric value throws NumberFormatException, which is caught not here but in
			// onPostExecute.
			pagesize = Integer.parseInt(myList.getString("page"));
			String str1 = myList.getString("list");

			JSONArray mySecretLetterjson = new JSONArray(str1);

			// A missing key in any item ends the loop with a JSONException; items already added
			// remain in the list.
			for (int i = 0; i < mySecretLetterjson.length(); i++) {

				JSONObject askpPriceinfo = (JSONObject) mySecretLetterjson
						.get(i);

				Wo_MyCommentBean mycommentBean = new Wo_MyCommentBean();

				mycommentBean.content = askpPriceinfo.getString("content");
				mycommentBean.uid = askpPriceinfo.getString("uid");// 评论用户id
				mycommentBean.ocontent = askpPriceinfo.getString("ocontent");// 原创微博内容
				mycommentBean.oname = askpPriceinfo.getString("oname");// 原创名称
				mycommentBean.createtime = askpPriceinfo.getString("createtime");
				mycommentBean.post_id = askpPriceinfo.getString("post_id");// 微博id
				mycommentBean.attribution = askpPriceinfo
						.getString("attribution");// 微博属于哪个小秘书添加的用于转到哪一页面
				beanList1.add(mycommentBean);

			}

			praseJSONerror = false;

		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}

	}

	private void onLoaded() {
		lv.getFooterLoadingLayout().show(false);

		lv.onPullDownRefreshComplete();
		lv.onPullUpRefreshComplete();
	}

}
