/*
 * Shows the comment replies of the user held by the Wo_Comment host activity as a paged
 * pull-to-refresh list. Pulling down reloads page 1, and scrolling loads page p. initData fetches
 * on an AsyncTask, stops the loading indicators in onPreExecute, and in onPostExecute parses the
 * reply with praseJSON, which replaces or appends rows in beanList1. A parse failure shows an
 * error toast, a missing log-in shows a prompt, and a tap opens CommenstActivity for the reply's
 * post.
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

import dzy.sylatec.adapter.Wo_CommentRepiyAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_CommentRepiyBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.CommenstActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wo_CommentRepiy extends Fragment {
	private PullToRefreshListView lv;
	/**
	 * Created anew in each onCreateView, so a recreated view starts empty and reloads from page 1.
	 */
	private ArrayList<dzy.sylatec.bean.Wo_CommentRepiyBean> beanList1;
	public static Wo_CommentRepiyAdapter adapter;
	int userid = -2;
	int p = 2;
	boolean isRefresh = true;
	Context context;
	public String count;
	public int pagesize=1;
    public boolean praseJSONerror=false;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wo_layout_commentrepiy_page,
				container, false);
		context = getActivity();
		// The host must be a Wo_Comment for this cast.
		userid = ((Wo_Comment) context).userid;
		lv = (PullToRefreshListView) view.findViewById(R.id.lv);
		beanList1 = new ArrayList<dzy.sylatec.bean.Wo_CommentRepiyBean>();
		adapter = new Wo_CommentRepiyAdapter(context, beanList1);
		lv.getRefreshableView().setAdapter(adapter);
		lv.setPullLoadEnabled(false);
		lv.setScrollLoadEnabled(true);
		lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, CommenstActivity.class);
				intent.putExtra("ID", beanList1.get(position).post_id);
				intent.putExtra("attribution", beanList1.get(position).attribution);
				startActivity(intent);
			}
			});
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				// Reset here and again once page 1 is fetched, so the next scroll load asks for
				// page 2.
				p = 2;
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
			protected String doInBackground(String... params) {
				String info = "";
				try {
					if (isRefresh == true) {
						info = HttpHelper.queryStringForPost("http://www.service.example/index.php/member/centerapp/centercomments/userid/"
										+ userid + "/p/" + 1);
						p = 2;
					} else {
						// Past the last page the result is null rather than empty, which
						// onPostExecute treats as nothing to do.
						if (Integer.valueOf(pagesize) < p) {
							info = null;
						} else {
						info = HttpHelper.queryStringForPost("http://www.service.example/index.php/member/centerapp/centercomments/userid/"
											+ userid + "/p/" + p);
						p++;
						}
					}
				} catch (Exception e) {
					// A failed request gives an empty string, which praseJSON rejects, so the
					// error toast is shown.
					info = "";
				}
				return info;
			}
			protected void onPreExecute() {
				super.onPreExecute();
				onLoaded();
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Null means no page was requested; returning here leaves the list and the error
				// flag untouched.
				if (result == null)
					return;
				try {
					// Without a signed-in user only a prompt is shown, and the host activity stays
					// open.
					if (CurrentUserInfo.userID != null&& !CurrentUserInfo.userID.equals("")) {
						praseJSON(result);
					// The flag set by praseJSON decides between an error toast and a list refresh.
					if(praseJSONerror)
						Toast.makeText(context, "数据解析异常！", Toast.LENGTH_SHORT).show();
					else
						adapter.notifyDataSetChanged(); 
					} else {
						Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}.execute();
}

	/**
	 * On a refresh the list is cleared before parsing, so a bad reply leaves it empty; each item
	 * needs all eleven keys, and a missing one stops the loop with earlier rows kept.
	 */
	public void praseJSON(String jsoninfo) {
		try {
			if (isRefresh) {
				beanList1.clear();
			}
			JSONObject myList = new JSONObject(jsoninfo);
			count = myList.getString("count");
			String taglist=myList.getString("page"); 
			pagesize=Integer.parseInt(taglist);
			String str = myList.getString("list");
			JSONArray jsonarrayinfo = new JSONArray(str);
			for (int i = 0; i < jsonarrayinfo.length(); i++) {
				JSONObject repiyinfo = (JSONObject) jsonarrayinfo.get(i);
				Wo_CommentRepiyBean bean = new dzy.sylatec.bean.Wo_CommentRepiyBean();
				bean.ocontent = repiyinfo.getString("ocontent");
				bean.uid = repiyinfo.getString("uid");
				bean.newcontent = repiyinfo.getString("newcontent");
				bean.post_id = repiyinfo.getString("post_id");
				bean.createtime = repiyinfo.getString("createtime");
				bean.post_table = repiyinfo.getString("post_table");
				bean.full_name = repiyinfo.getString("full_name");
				bean.newid = repiyinfo.getString("newid");
				bean.a2btime = repiyinfo.getString("a2btime");
				bean.title = repiyinfo.getString("title");
				bean.attribution = repiyinfo.getString("attribution");
				beanList1.add(bean);
			}
				praseJSONerror=false;
		} catch (JSONException e) {
			praseJSONerror=true;
			e.printStackTrace();
		} finally {
			// Runs on success and on any exception alike, so the list view matches whatever rows
			// remain; a NumberFormatException from page passes through here and then reaches the
			// catch in onPostExecute.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends both pull states and hides the footer, whichever gesture started the load.
	 */
	private void onLoaded() {
		lv.getFooterLoadingLayout().show(false);
		lv.onPullDownRefreshComplete();
		lv.onPullUpRefreshComplete();
	}
}
