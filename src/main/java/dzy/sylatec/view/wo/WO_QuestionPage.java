/*
 * Shows a pull-to-refresh list of question entries for the user whose id the hosting
 * WO_QuestionAndAnswer activity holds, fetched page by page from a web endpoint as JSON.
 * onCreateView wires the list and starts initData for the first page. Pull-down reloads page 1,
 * and scrolling to the bottom requests the next page through getLoadData. Both loaders feed
 * praseJSON, which fills the shared wo_questionList that backs the adapter, then call onLoaded to
 * stop the loading indicators. Tapping a row opens one of two detail screens, chosen by the
 * question's adopt flag.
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

import dzy.sylatec.adapter.WO_QuestionAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.WO_QuestionBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.QuestionAccept;
import dzy.sylatec.view.QuestionNoAccept;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WO_QuestionPage extends Fragment {
	
	public PullToRefreshListView lv = null;
	public WO_QuestionAdapter adapter = null;
	public ArrayList<WO_QuestionBean> wo_questionList = new ArrayList<WO_QuestionBean>();
	Context context = null;
	int userid = 0;
	boolean isRefresh = true;
	/**
	 * Next page to request on scroll-load. It is reset to 2 on refresh because page 1 is loaded
	 * first.
	 */
	int p = 2;
	public String huidaCount;
	/**
	 * Starts at 1 so initData requests page 1. After each successful parse it holds the total page
	 * count sent by the server.
	 */
	public int pagesize = 1;

	/**
	 * Set by praseJSON so callers can decide whether to show a failure toast.
	 */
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		context = getActivity();
		// The fragment must be hosted by WO_QuestionAndAnswer, or this cast throws before the view
		// is inflated.
		userid = ((WO_QuestionAndAnswer)context).userid;
		View view = inflater.inflate(R.layout.wo_layout_question_page, container, false);
		try
		{
			lv = (PullToRefreshListView) view.findViewById(R.id.lv);
			adapter = new WO_QuestionAdapter(context, wo_questionList);
			lv.getRefreshableView().setAdapter(adapter);
			
			lv.setPullLoadEnabled(false);// 不启用上拉加载
			lv.setScrollLoadEnabled(true);// 滑动到底部自动加载更多
			
			lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
						// Rows whose adopt is neither "0" nor "1" do nothing when tapped.
						if(wo_questionList.get(position).adopt.equals("0"))
						{
							Intent intent = new Intent(context,QuestionNoAccept.class);
							intent.putExtra("qid", wo_questionList.get(position).qid);
							intent.putExtra("whereId", "1");// 从“我的问答”进去 1
							// Sends "1" when the listed user's id matches the logged-in user's id.
							intent.putExtra("isMine", String.valueOf(userid).equals(CurrentUserInfo.userID) ? "1" : "0");// 自己的专家点问题 1
							context.startActivity(intent);
						}
						else if(wo_questionList.get(position).adopt.equals("1"))
						{
							Intent intent = new Intent(context,QuestionAccept.class);
							intent.putExtra("qid", wo_questionList.get(position).qid);
							intent.putExtra("whereId", "1");
							context.startActivity(intent);
						}
				}
			});
			
			lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
			{
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					isRefresh = true;
					p = 2;
					getLoadData();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					isRefresh = false;
					// Fetching is stopped only once p-1 exceeds pagesize. For example, with
					// pagesize 3 and p 4, page 4 is still attempted; getLoadData then makes no
					// request, and the empty result fails parsing silently. At p 5, onLoaded is
					// called directly.
					if(Integer.valueOf(pagesize)>=p-1)
						getLoadData();
					else onLoaded();
				}
			});
			initData();
		}catch(Exception e){e.printStackTrace();}
		
		return view;
		}
	private void initData(){
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params)
			{
				String info = "";
				try {
					if(CurrentUserInfo.userID!=null && !CurrentUserInfo.userID.equals("")){
						info = HttpHelper.queryStringForPost("http://www.questions.example/index.php/member/centerapp/huida/userid/"+userid+"/p/"+pagesize);
					}else {
						info="";}

				} catch (Exception e) { e.printStackTrace(); }
						return info;
			}

			protected void onPreExecute()
			{	
				super.onPreExecute();
				// Clears any footer or refresh indicator before the first load.
				onLoaded();
			}

			protected void onPostExecute(String result)
			{  super.onPostExecute(result);
			try{
				if(CurrentUserInfo.userID!=null && !CurrentUserInfo.userID.equals("")){
				praseJSON(result);
				adapter.notifyDataSetChanged();
				if(praseJSONerror)
					Toast.makeText(context, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}else {
					// Without a logged-in user, nothing was fetched, so the hosting activity is
					// closed.
					Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
					((WO_QuestionAndAnswer)context).finish();
				}

			}catch (Exception e){ e.printStackTrace(); }
			}

		}.execute();	
	}
	/**
	 * Header fields are read before the list is cleared. If they are missing, a refresh keeps the
	 * old rows and only the error flag is set.
	 */
	public void praseJSON(String jsoninfo)
	{
		try {
			 JSONObject myList = new JSONObject(jsoninfo);
			 huidaCount = myList.getString("huidaCount");// 获取回答总数
			 pagesize = Integer.valueOf(myList.getString("page"));// 获取总页数
			 String str1  = myList.getString("wendalist");

			// A refresh replaces the rows, while scroll-loads append to them.
			if(isRefresh)
			{
				wo_questionList.clear();
			}
			 
			 // The list field may arrive empty or as the text "null". Either is treated as a page
			 // with no rows rather than as an error.
			 if(str1!=null && !str1.equals("") && !str1.equals("null"))
			 {
				 
				 JSONArray myQuestionjson = new JSONArray(str1); 					 
					for(int i=0;i<myQuestionjson.length();i++)
					{
						JSONObject myQuestioninfo = (JSONObject) myQuestionjson.get(i);
						
						WO_QuestionBean myQuestionBean = new WO_QuestionBean();
						myQuestionBean.qid = myQuestioninfo.getString("qid");
						myQuestionBean.uid = myQuestioninfo.getString("uid");
						myQuestionBean.uname = myQuestioninfo.getString("uname");
						myQuestionBean.qtitle = myQuestioninfo.getString("qtitle");//标题
						
						myQuestionBean.adoptId = myQuestioninfo.getString("adoptId");//受采纳回答id  
						myQuestionBean.adopt = myQuestioninfo.getString("adopt");// “0”:未采纳      “1”:被采纳
						myQuestionBean.replyNum = myQuestioninfo.getString("replyNum");// 回复数的个数
						myQuestionBean.click_count = myQuestioninfo.getString("click_count");// 点击数
						myQuestionBean.createTime = myQuestioninfo.getString("createTime");

						wo_questionList.add(myQuestionBean);
					}
			 }
			praseJSONerror = false;
		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}

	}
	
	private void getLoadData()
	{
		// Captures the page before p advances, so the background task requests the page that was
		// current when loading began.
		final int page = p;
		if(!isRefresh)
			p = p+1;
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params)
			{
				
				String URL = "http://www.questions.example/index.php/member/centerapp/huida/userid/"+userid;
				
				String result = "";
				try {
					if(isRefresh)
					{
						result = HttpHelper.queryStringForPost(URL+"/p/"+1);
					}else {
						// Past the last page no request is made and result stays empty. praseJSON
						// then fails on it, which the toast check below keeps silent.
						if(Integer.valueOf(pagesize)>=page)
						{
							result = HttpHelper.queryStringForPost(URL+"/p/"+page);
						}
					}
					
				} catch (Exception e) {
							e.printStackTrace();
				}
				
						return result;
			}

			protected void onPostExecute(String result)
			{  super.onPostExecute(result);
			try{
				praseJSON(result);
				adapter.notifyDataSetChanged();
				// Shows a toast only when a request was actually made, that is, on refresh or for
				// a page within range.
				if(praseJSONerror && (isRefresh || Integer.valueOf(pagesize)>=page))
					Toast.makeText(context, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();

			}catch (Exception e){ e.printStackTrace(); }
			// Runs even if parsing throws, so the loading indicators always stop.
			onLoaded();
			}

		}.execute();	
	}
	
	/**
	 * Hides the footer and ends both the pull-down and pull-up states, whichever one started the
	 * load.
	 */
	private void onLoaded(){
			lv.getFooterLoadingLayout().show(false);
			lv.onPullDownRefreshComplete();
			lv.onPullUpRefreshComplete();
	}
	

}
