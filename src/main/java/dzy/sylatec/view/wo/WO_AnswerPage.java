/*
 * Fragment that lists the questions a user has answered, loaded page by page from a remote
 * endpoint into a pull-to-refresh list. onCreateView takes the user id from the hosting
 * WO_QuestionAndAnswer, binds the adapter to wo_answerList and starts the first load. Pull-down
 * reloads page 1, and scrolling to the end fetches the next page, both through getLoadData. Every
 * load ends in praseJSON, which clears the list only when isRefresh is set and otherwise appends.
 * It also stores the reply's page count in pagesize. Tapping a row opens one of two question
 * screens, chosen by the row's adopt flag.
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

import dzy.sylatec.adapter.WO_AnswerAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.WO_AnswerBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.QuestionAccept;
import dzy.sylatec.view.QuestionNoAccept;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WO_AnswerPage extends Fragment {

	public WO_AnswerAdapter adapter;
	public PullToRefreshListView lv;
	public ArrayList<WO_AnswerBean> wo_answerList = new ArrayList<WO_AnswerBean>();
	public String ansCount;
	Context context;
	/**
	 * Stays -1 until onCreateView copies it from the host activity.
	 */
	int userid = -1;
	
	/**
	 * Set true before a pull-down and false before a scroll load; praseJSON reads it to choose
	 * between clearing and appending.
	 */
	boolean isRefresh = true;
	/**
	 * Next page to request on a scroll load. It starts at 2 because the first load already fetched
	 * page 1, and a pull-down resets it to 2.
	 */
	int p = 2;
	/**
	 * Holds the number parsed from the reply's "page" field, which is compared with p to decide
	 * whether more pages exist. Its starting value of 1 also makes initData request page 1.
	 */
	public int pagesize = 1;
	
	public boolean praseJSONerror = false;
	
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
		// The host must be a WO_QuestionAndAnswer, or the cast throws; the host sets userid in its
		// own onCreate, before this fragment is created.
		userid = ((WO_QuestionAndAnswer)context).userid;
		View view = inflater.inflate(R.layout.wo_layout_answer_page,
				container, false);
		
		lv = (PullToRefreshListView) view.findViewById(R.id.lv);
		adapter = new WO_AnswerAdapter(context, wo_answerList);
		lv.getRefreshableView().setAdapter(adapter);
		
		// Runs after lv is assigned, because the task's onPreExecute calls onLoaded, which uses
		// lv.
		initData();
	
		try {
			
			// The pull-up gesture is off; more rows load when the list is scrolled to its end.
			lv.setPullLoadEnabled(false);
			lv.setScrollLoadEnabled(true);
			lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes wo_answerList directly. Rows whose adopt is neither "0" nor
					// "1" do nothing, and both branches pass the same three extras.
					if (wo_answerList.get(position).adopt.equals("0")){  //查看未被采纳为最佳答案
						
						Intent intent = new Intent(context,QuestionNoAccept.class);
						intent.putExtra("qid", wo_answerList.get(position).qid);
						intent.putExtra("whereId", "1");
						intent.putExtra("isMine", "0");
						context.startActivity(intent);
						
					}else if (wo_answerList.get(position).adopt.equals("1")){  //查看已经被采纳为最佳答案
						
						Intent intent = new Intent(context,QuestionAccept.class);
						intent.putExtra("qid", wo_answerList.get(position).qid);
						intent.putExtra("whereId", "1");
						intent.putExtra("isMine", "0");
						context.startActivity(intent);
					}

				}
			});
			
			lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					isRefresh = true;
					p = 2;
					getLoadData();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					isRefresh = false;
					// Example: with pagesize 3 and p 2, the check 3 >= 1 passes, page 2 is
					// requested and p becomes 3. Once the check fails, only the loading indicators
					// are cleared.
					if (Integer.valueOf(pagesize) >= p - 1) {			
						getLoadData();
					} else {
						onLoaded();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

	
	private void initData() {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					// With no logged-in user, nothing is fetched and onPostExecute toasts and
					// closes the host.
					if (CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("")){
						info = "";
					}else{
						info = HttpHelper.queryStringForPost("http://www.service.example/index.php/member/centerapp/jieda/userid/"+userid+"/p/"+pagesize);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// null marks a failed request, which keeps it apart from the "" used when no
					// user is logged in.
					info = null;
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Clears any pending refresh indicators before the load starts.
				onLoaded();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {
					
					if (CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("")){
						Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
						((WO_QuestionAndAnswer)context).finish();
					}else if (result == null){
						Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
					}else{
						praseJSON(result);  
						adapter.notifyDataSetChanged();
						// Only this first load reports parse errors to the user; getLoadData
						// ignores the flag.
						if (praseJSONerror){ 
							Toast.makeText(context, "数据解析异常！", Toast.LENGTH_SHORT).show();
						}
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		task.execute();
	}


	public void praseJSON(String jsoninfo) {
		// The list is cleared before parsing, so a refresh whose reply fails to parse leaves the
		// list empty.
		if (isRefresh) {
			wo_answerList.clear();
		}
		
		try {
			JSONObject myList = new JSONObject(jsoninfo);
			
			ansCount = myList.getString("ansCount");
			// A non-numeric "page" throws NumberFormatException, which this catch does not handle.
			// It reaches the caller's catch, and praseJSONerror keeps its previous value.
			pagesize = Integer.parseInt(myList.getString("page"));
			
			// Every entry needs all nine keys. A missing key throws and stops the loop, but
			// entries already appended stay in the list.
			JSONArray myAnswerjson = myList.getJSONArray("jiedaClist");
			if (myAnswerjson.length() > 0) {
				for (int i = 0; i < myAnswerjson.length(); i++) {
					JSONObject myAnswerinfo = (JSONObject) myAnswerjson.get(i);
					WO_AnswerBean myAnswerBean = new WO_AnswerBean();
					
					myAnswerBean.qid = myAnswerinfo.getString("qid");
					myAnswerBean.createTime = myAnswerinfo.getString("createTime");
					myAnswerBean.uid = myAnswerinfo.getString("uid");
					myAnswerBean.uname = myAnswerinfo.getString("uname");
					myAnswerBean.replyNum = myAnswerinfo.getString("replyNum");
					myAnswerBean.click_count = myAnswerinfo.getString("click_count");
					myAnswerBean.qtitle = myAnswerinfo.getString("qtitle");
					myAnswerBean.adoptId = myAnswerinfo.getString("adoptId");
					myAnswerBean.adopt = myAnswerinfo.getString("adopt");
					
					wo_answerList.add(myAnswerBean);
				}
				
			}
			
			praseJSONerror = false;

		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}
	}

	private void getLoadData() {
		// The page is captured before p is incremented. A pull-down ignores it and always fetches
		// page 1.
		final int page = p;
		if (!isRefresh) {
			p++;
		}
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {

				String URL = "http://www.service.example/index.php/member/centerapp/jieda/userid/"+userid;
				String result = "";

				try {
					if (isRefresh) {
						result = HttpHelper.queryStringForPost(URL
								+ "/p/" + 1);
					} else {

						// Fetches only while pagesize >= page. Otherwise result stays "", the
						// parse in praseJSON fails, and no rows are added.
						if (Integer.valueOf(pagesize) >= page) {
							result = HttpHelper.queryStringForPost(URL
									+ "/p/"
									+ page);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				onLoaded();
			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

				try {
					// result may be "" from a skipped or failed fetch; praseJSON catches the
					// resulting parse error without a toast.
					praseJSON(result); 
					adapter.notifyDataSetChanged();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		};

		task.execute();
	}

	/**
	 * Hides the footer spinner and ends both refresh states. It is called before every load and
	 * when no further page exists.
	 */
	private void onLoaded() {
		lv.getFooterLoadingLayout().show(false);
		lv.onPullDownRefreshComplete();
		lv.onPullUpRefreshComplete();
	}

}
