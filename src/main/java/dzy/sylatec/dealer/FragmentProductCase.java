/*
 * Lists the dealer's project cases and shows a chosen case in place. onCreateView binds the views,
 * fetches the case list on a background task, parses it into DealerCaseBean objects and hands them
 * to a DealerCaseAdapter. Tapping an item hides the list and loads that case's detail page in the
 * WebView of the same layout. The list and the WebView are static, so DealerHomeActivity can
 * switch back to the list when the case tab is clicked; onDestroyView clears them.
 */
package dzy.sylatec.dealer;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.adapter.DealerCaseAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.DealerCaseBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentProductCase extends Fragment{

	DealerCaseAdapter adapter;
	JSONArray myList;
	String DealerId;
	/**
	 * Static and shared with DealerHomeActivity; it is set in initview and may be cleared in
	 * onDestroyView.
	 */
	public static ListView clist;
	public static WebView casedetails;
	TextView iscase;
	String count;
	String result;
	/**
	 * While true, each parse clears dealerbean before adding, so a fetch replaces the list rather
	 * than appending to it.
	 */
	boolean isRefresh = true;
	ArrayList<DealerCaseBean> dealerbean;
	int page;
	int p = 2;
	public View caseview;
	String Did;
	String cid;
	static int lvheight = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		caseview = inflater.inflate(R.layout.frag_case, container, false);
		initview();
		initData();
		// Set after initview because clist is only assigned there.
		clist.setOnItemClickListener(cClick);
		return caseview;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The identity check clears a static only if it still holds this fragment's view, so
		// destroying an old instance does not wipe views that a newer instance has already stored.
		if (clist != null && clist == caseview.findViewById(R.id.clist)) {
			clist = null;
		}
		if (casedetails != null && casedetails == caseview.findViewById(R.id.casedetails)) {
			casedetails = null;
		}
	}

	public void initview() {
		casedetails = (WebView) caseview.findViewById(R.id.casedetails);
		clist = (ListView) caseview.findViewById(R.id.clist);
		iscase = (TextView) caseview.findViewById(R.id.iscase);
		
	}

	AdapterView.OnItemClickListener cClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// GONE removes the list from layout so the WebView takes its space; the activity's tab
			// handler reverses this.
			clist.setVisibility(View.GONE);
			casedetails.setVisibility(View.VISIBLE);
			// position indexes dealerbean directly because the adapter in listInit is built over
			// this same list.
			cid = dealerbean.get(position).getCid();
			showdetails();
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	public void showdetails() {

		// 让WebView缓存设置
		casedetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		WebSettings settings = casedetails.getSettings();
		settings.setJavaScriptEnabled(true);

		// 设置是可以缩放
		casedetails.getSettings().setSupportZoom(true);
		casedetails.getSettings().setBuiltInZoomControls(true);
		casedetails.getSettings().setUseWideViewPort(true);
		casedetails.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		casedetails.getSettings().setLoadWithOverviewMode(true);
		// 设置WebViewClient类
		try {

			// 加载 URL
			casedetails.loadUrl("http://www.vendor.example/index.php/portal/dealerapp/casedetail/cid/" + cid + "/dealerId/"
					+ DealerId);
			// Returning true after loading the URL keeps links followed from the detail page
			// inside this WebView.
			casedetails.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getActivityData() {
		DealerHomeActivity activity = (DealerHomeActivity) getActivity();
		DealerId = activity.getDealerId();
	}

	/**
	 * DealerId is read before initListData because the request URL ends with it.
	 */
	protected void initData() {
		dealerbean = new ArrayList<DealerCaseBean>();
		getActivityData();
		initListData();
	}

	public void initListData() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					info = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/portal/dealerapp/cases/dealerId/"
							+ DealerId);
				} catch (Exception e) {
					e.printStackTrace();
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
				// A null result makes new JSONObject throw inside jsonToArrayList, whose catch
				// shows iscase; listInit then still sets an adapter over the cleared list.
				try {
					jsonToArrayList(result);
					listInit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	private void jsonToArrayList(String result) {
		try {

			// 判断原列表是否有数据

			if (isRefresh) {
				dealerbean.clear();
			}

			JSONObject jsonObject = new JSONObject(result);
			System.out.println("result"+result);
			// getString turns a JSON null into the text "null", which the test below catches, so a
			// null list shows iscase and leaves dealerbean empty.
			String list = jsonObject.getString("list");
			System.out.println("list"+list);
			if (list.equals("null")||list.equals(null)) {
				iscase.setVisibility(View.VISIBLE);
			} else {
				// getString returned the array as JSON text, so it is parsed again here; count and
				// totalpage are read only in this branch.
				myList = new JSONArray(list);
				// 获取总条目数
				count = jsonObject.getString("count");
				// 获取总页数
				page = jsonObject.getInt("totalpage");
				// 遍历jsonArray得到json对象
				int length = myList.length();

				for (int i = 0; i < length; i++) {

					DealerCaseBean dealer = new DealerCaseBean();

					dealer.setCid((String) myList.getJSONObject(i).get("cid"));
					dealer.setTitle((String) myList.getJSONObject(i).get("title"));

					if (myList.getJSONObject(i).get("content").equals(null)
							|| myList.getJSONObject(i).get("content").equals("null")) {
						String content = null;
						dealer.setSmeta(content);
					} else {
						dealer.setContent((String) myList.getJSONObject(i).get("content"));
					}
					// A JSON null or the string "null" stores a null smeta; any other value is
					// cast to String and stored.
					if (myList.getJSONObject(i).get("smeta").equals(null)
							|| myList.getJSONObject(i).get("smeta").equals("null")) {
						String smeta = null;
						dealer.setSmeta(smeta);
					} else {
						dealer.setSmeta((String) myList.getJSONObject(i).get("smeta"));
					}
					dealerbean.add(dealer);
					
				}
			
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure, including a malformed item partway through, shows iscase while
			// keeping the items added before it.
			iscase.setVisibility(View.VISIBLE);
		}
	}

	public void listInit() {
		try {
			if (dealerbean != null) {
				// The adapter wraps dealerbean itself, the same list cClick indexes into; lvheight
				// stays 0 in this class.
				adapter = new DealerCaseAdapter(getActivity().getApplicationContext(), dealerbean, lvheight);
				clist.setAdapter(adapter);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
