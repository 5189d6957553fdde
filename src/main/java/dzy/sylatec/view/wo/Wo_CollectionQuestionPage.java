/*
 * Shows the user's collected questions as a paged pull-to-refresh list inside Wo_Collection.
 * Pulling down reloads page 1, and scrolling to the end loads page p while p does not exceed
 * pagesize. initData fetches on an AsyncTask: its onPreExecute stops the loading indicators before
 * the request goes out, and onPostExecute passes the reply to praseJSON and notifies the adapter.
 * A tap routes to one of two question screens according to the row's adopt flag.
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

import dzy.sylatec.adapter.Wo_CollectionQuestionAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_CollectionQuestionBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.QuestionAccept;
import dzy.sylatec.view.QuestionNoAccept;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wo_CollectionQuestionPage extends Fragment {
	private PullToRefreshListView lv;
	private ArrayList<Wo_CollectionQuestionBean> wo_collectionquestionList = new ArrayList<Wo_CollectionQuestionBean>();
	public static Wo_CollectionQuestionAdapter adapter;
	Context context;
	int userid = -1;
	boolean isRefresh = true;
	/**
	 * Next page for a scroll load; reset to 2 by a pull-down and again after page 1 is fetched.
	 */
	int p = 2;
	public String count;
	/**
	 * Page count from the last reply; the initial 1 keeps scroll loads from sending requests until
	 * a reply arrives.
	 */
	public int pagesize=1;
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
		// Needs a Wo_Collection host to read userid.
		userid = ((Wo_Collection) context).userid;
		View view = inflater.inflate(
				R.layout.wo_layout_collectionquestion_page, container, false);
		lv = (PullToRefreshListView) view.findViewById(R.id.lv);

		adapter = new Wo_CollectionQuestionAdapter(getActivity(),
				wo_collectionquestionList);
		lv.getRefreshableView().setAdapter(adapter);
		lv.setPullLoadEnabled(false);
		lv.setScrollLoadEnabled(true);
		lv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// An adopt value of "0" opens QuestionNoAccept and "1" opens
						// QuestionAccept; any other value makes the tap do nothing.
						if(wo_collectionquestionList.get(position).adopt.equals("0")){
							Intent intent = new Intent(context, QuestionNoAccept.class);
							intent.putExtra("qid", wo_collectionquestionList.get(position).askId);
							intent.putExtra("whereId", "1");
							intent.putExtra("isMine", "0");
							context.startActivity(intent);
						}else if(wo_collectionquestionList.get(position).adopt.equals("1")){
							Intent intent = new Intent(context,QuestionAccept.class);
							intent.putExtra("qid", wo_collectionquestionList.get(position).askId);
							intent.putExtra("whereId", "0");
							context.startActivity(intent);
						}
		}});
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				// Set here as well as in doInBackground, so p is 2 from the moment the refresh is
				// requested.
				p=2;
				initData();
			}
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
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {
				String info = "";
				try {
					// Reads the field when the task runs, not when it was started, so a gesture in
					// between can change both this branch and the mode praseJSON sees.
					if (isRefresh == true) {
						info = HttpHelper.queryStringForPost("http://www.service.example/index.php/member/centerapp/collectQuestion/userid/"+ userid + "/p/" + 1);
						p = 2;
					} else {
							// No request past the last page: info stays empty and praseJSON fails
							// on it, and since this is a scroll load nothing is cleared.
							if (Integer.valueOf(pagesize) < p) {
						} else {
							info = HttpHelper.queryStringForPost("http://www.service.example/index.php/member/centerapp/collectQuestion/userid/"+ userid + "/p/" + p);
							p++;
						}
					}
				} catch (Exception e) {
					// A failed request also yields an empty string; on a refresh praseJSON clears
					// the list before failing, leaving it empty.
					info = "";
				}
				return info;
			}

			// The indicators are stopped before the request starts rather than after the reply
			// arrives.
			protected void onPreExecute() {
				super.onPreExecute();
				onLoaded();

			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// Without a signed-in user the list is left alone, a log-in prompt is shown
					// and the host is closed.
					if (CurrentUserInfo.userID != null&& !CurrentUserInfo.userID.equals("")) {
						praseJSON(result);
					adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
						((Wo_Collection) context).finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	/**
	 * Here the list is cleared before anything is parsed, so a refresh with a bad reply empties
	 * it. Each item needs every listed key; a missing one stops the loop, keeps the rows added so
	 * far and sets praseJSONerror.
	 */
	public void praseJSON(String jsoninfo) {
		try {
			if (isRefresh) {
				wo_collectionquestionList.clear();
			}
			JSONObject myList = new JSONObject(jsoninfo);
			count = myList.getString("count");
			String taglist=myList.getString("page"); 
			// A non-numeric page throws NumberFormatException, which escapes this method to the
			// catch in onPostExecute.
			pagesize=Integer.parseInt(taglist);
			
			String str1 = myList.getString("list");
			JSONArray collectQuestionjson = new JSONArray(str1);
			for (int i = 0; i < collectQuestionjson.length(); i++) {
				JSONObject collectQuestioninfo = (JSONObject) collectQuestionjson.get(i);
				Wo_CollectionQuestionBean collectQuestionBean = new Wo_CollectionQuestionBean();
				collectQuestionBean.id = collectQuestioninfo.getString("id");
				collectQuestionBean.uid = collectQuestioninfo.getString("uid");
				collectQuestionBean.title = collectQuestioninfo.getString("title");
				collectQuestionBean.url = collectQuestioninfo.getString("url");
				collectQuestionBean.askId = collectQuestioninfo.getString("askId");
				collectQuestionBean.createtime = collectQuestioninfo.getString("createtime");
				collectQuestionBean.adopt = collectQuestioninfo.getString("adopt");
				wo_collectionquestionList.add(collectQuestionBean);
			}
		  praseJSONerror=false;
		} catch (JSONException e) {
			praseJSONerror=true;
			e.printStackTrace();
		}
	}

	/**
	 * Called from onPreExecute, so it runs on the UI thread before each fetch.
	 */
	private void onLoaded() {
		lv.getFooterLoadingLayout().show(false);
		lv.onPullDownRefreshComplete();
		lv.onPullUpRefreshComplete();
	}
}
