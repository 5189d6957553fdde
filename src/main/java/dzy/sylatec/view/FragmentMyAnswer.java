/*
 * Shows the signed-in user's own questions or answers in a pull-to-refresh list, and a pair of tab
 * labels switches between the two. onCreateView wires the list and loads page 1 of questions.
 * Tapping a tab, pulling down or pulling up each starts an AsyncTask that posts to a paged
 * endpoint, and the JSON reply is parsed into Bean rows in questionList or answerList. Three
 * fields drive this: isAnswer picks the list and endpoint, isRefresh decides whether parsing
 * clears or appends, and p holds the next page to fetch, with totalPage from the last reply as its
 * bound. The adapters wrap those same list objects, so parsing in place followed by
 * notifyDataSetChanged updates the screen.
 */
package dzy.sylatec.view;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class FragmentMyAnswer extends Fragment implements View.OnClickListener{
	Context ct;
	View view;
	PullToRefreshListView listView;
	TextView myQuestion;
	TextView myAnswer;
	private QuestionAdapter questionAdapter;
	private AnswerAdapter answerAdapter;
	protected View loadingView;
	/**
	 * Page count from the "page" field of the last parsed reply, kept as text. It is null until a
	 * reply parses, and while it is null a pull-up only finishes the loading indicator.
	 */
	private String totalPage;
	private ArrayList<Bean> questionList = new ArrayList<Bean>();
	private ArrayList<Bean> answerList = new ArrayList<Bean>();
	/**
	 * Next page number for pull-up loading. It is reset to 2 whenever page 1 is fetched and is
	 * bumped by getLoadData after that method captures the value.
	 */
	int p=2;
	/**
	 * True when the next parse should replace the list rather than append to it. Pull-down and the
	 * init loaders set it, and pull-up clears it.
	 */
	boolean isRefresh = true;
	/**
	 * Active tab: false means questions (huida endpoint) and true means answers (jieda endpoint).
	 * The click, pull-up and load paths all read it.
	 */
	boolean isAnswer=false;
	public void dismissLoadingView(){
		if(loadingView != null){
			loadingView.setVisibility(View.INVISIBLE);
		}
	}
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
		// ct is used later for intents, toasts and adapters, so it must be set before anything
		// below runs.
		ct = getActivity();
		view = inflater.inflate(R.layout.recommend_my_answer, container, false);
		try {
			initView();
			setOnClickListener();
			// Only scroll-to-bottom loading fetches the next page; pulling past the end is turned
			// off.
			listView.setPullLoadEnabled(false);
			listView.setScrollLoadEnabled(true);
			listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Each row opens a detail screen chosen by its adopt flag: "0" opens
					// QuestionNoAccept, "1" opens QuestionAccept, and any other value does
					// nothing. The position indexes the list of the active tab, so isAnswer must
					// match the adapter currently installed.
					if(!isAnswer){
						if(questionList.get(position).aDopt.equals("0")){
						Intent intent = new Intent(ct,QuestionNoAccept.class);
						intent.putExtra("qid",  questionList.get(position).qID);
						intent.putExtra("whereId", "0");
						intent.putExtra("isMine", "1");
						// Started from the fragment with request code 0, so onActivityResult here
						// receives the outcome and reloads questions on result code 1. The other
						// branches go through the activity's startActivity and get no result back.
						startActivityForResult(intent, 0);
						}else if(questionList.get(position).aDopt.equals("1")){
							Intent intent = new Intent(ct,QuestionAccept.class);
						intent.putExtra("qid",  questionList.get(position).qID);
						intent.putExtra("whereId", "0");
						ct.startActivity(intent);
						}
					}
					else if(isAnswer){
						if(answerList.get(position).aDopt.equals("0")){
							Intent intent = new Intent(ct,QuestionNoAccept.class);
						intent.putExtra("qid",  answerList.get(position).qID);
						intent.putExtra("whereId", "0");
						// The answers tab passes isMine "0" where the questions tab passes "1",
						// and it asks for no result.
						intent.putExtra("isMine", "0");
						ct.startActivity(intent);
						}else if(answerList.get(position).aDopt.equals("1")){
							Intent intent = new Intent(ct,QuestionAccept.class);
						intent.putExtra("qid",  answerList.get(position).qID);
						intent.putExtra("whereId", "0");
						ct.startActivity(intent);
						}
					}
				}
			});
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down always fetches page 1 of the active tab and resets p, so the
					// following pull-up asks for page 2.
					isRefresh = true;
					p = 2;
					getLoadData();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					isRefresh = false;
					if(!isAnswer){
						// Example with totalPage "3": at p 2 the test 3 >= 1 passes, page 2 loads
						// and p becomes 3. At p 4 this test still passes, but getLoadData's own
						// check 3 >= 4 fails, so no request is sent. At p 5 it fails here and only
						// the indicator stops.
						if (totalPage != null && Integer.valueOf(totalPage) >= p-1) {
							getLoadData();
						} else {
							onLoaded();
						}
					}else if(isAnswer){
						if (totalPage != null && Integer.valueOf(totalPage) >= p-1) {
							getLoadData();
						} else {
							onLoaded();
						}
					}
					
				}
			});
			// The first load always shows the questions tab, which matches isAnswer's default of
			// false.
			initQuestionData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView() {
		myQuestion = (TextView)view.findViewById(R.id.myQuestion);
		myAnswer = (TextView)view.findViewById(R.id.myAnswer);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		
	}
	private void setOnClickListener() {
		myQuestion.setOnClickListener(this);
		myAnswer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab restyles both labels and then loads data only for role "6". Any other known
		// role gets a short toast, and no role opens the login screen. The questions tab clears
		// isAnswer before the role check, whereas the answers tab sets it only after passing the
		// check, so a refused answers tap leaves isAnswer and the list as they were.
		switch (v.getId()) {
		case R.id.myQuestion:
			isAnswer=false;
			myQuestion.setTextColor(R.color.blue); 
			myAnswer.setTextColor(R.color.black);
			myQuestion.setBackgroundResource(R.drawable.rect_gray2);
			myAnswer.setBackgroundResource(R.drawable.rect1_gray1);
			// These getColor calls run last, so they decide the text colors that remain.
			myQuestion.setTextColor(getResources().getColor(R.color.btn_truecolor));
			myAnswer.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			if(CurrentUserInfo.userID != null && CurrentUserInfo.role_id.equals("6")){
				initQuestionData();
			}else if(CurrentUserInfo.role_id!=null && !CurrentUserInfo.role_id.equals("6"))
			{
				Toast.makeText(ct,"请先用普通用户账号登录",Toast.LENGTH_SHORT).show();
			}else
			{
				Intent intent = new Intent(ct, Wo_User_Login.class);
				ct.startActivity(intent);
			}
			break;
			
		case R.id.myAnswer:
			myQuestion.setBackgroundResource(R.drawable.rect_gray1);
			myAnswer.setBackgroundResource(R.drawable.rect1_gray2);
			myQuestion.setTextColor(getResources().getColor(R.color.btn_falsecolor));
			myAnswer.setTextColor(getResources().getColor(R.color.btn_truecolor));
			if(CurrentUserInfo.role_id!= null && CurrentUserInfo.role_id.equals("6")){
				isAnswer = true;
				initAnswerData();
			}else if(CurrentUserInfo.role_id != null && !CurrentUserInfo.role_id.equals("6"))
			{
				Toast.makeText(ct,"请先用普通用户账号登录",Toast.LENGTH_SHORT).show();
			}else
			{
				Intent intent = new Intent(ct, Wo_User_Login.class);
				ct.startActivity(intent);
			}
			break;
		}
	}
	/**
	 * Reloads page 1 of questions and rebuilds the adapter. Resetting isRefresh and p first makes
	 * the parse clear questionList and makes the next pull-up ask for page 2.
	 */
	public void initQuestionData() {
		isRefresh = true;
		p = 2;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				// A failed request leaves the result as an empty string. Parsing it then fails
				// inside jsonToQuestionList and leaves questionList unchanged, but the adapter is
				// still rebuilt.
				String result = "";
				try {
					String URL = "http://www.host.example/index.php/member/centerapp/huida/userid/"+ CurrentUserInfo.userID + "/p/1";
					result = HttpHelper.queryStringForPost(URL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// The pull indicators are finished when the load begins, not when its data
					// arrives.
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToQuestionList(result);
					listQuestionInit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}
	/**
	 * Follows the same flow as initQuestionData for the answers endpoint, filling answerList and
	 * installing an AnswerAdapter.
	 */
	private void initAnswerData() {
		isRefresh = true;
		p = 2;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {	
					String URL = "http://www.host.example/index.php/member/centerapp/jieda/userid/"+ CurrentUserInfo.userID + "/p/1";
						result = HttpHelper.queryStringForPost(URL);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToAnswerList(result);
					listAnswerInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
		/**
		 * Expects an object with a "page" string and a "wendalist" array, and each element must
		 * have every key read below or getString throws and parsing stops. totalPage is stored
		 * before the array is read, and rows added before a failing element stay in the list.
		 */
		public void jsonToQuestionList(String result){			
			
				try {
					totalPage = new JSONObject(result).getString("page");
					JSONArray questionArray = new JSONObject(result).getJSONArray("wendalist");
					if(isRefresh)
						{
						questionList.clear();
						}
					for (int i = 0; i < questionArray.length(); i++) {
						Bean question = new Bean();
						question.qID=questionArray.getJSONObject(i).getString("qid");
						question.uID=questionArray.getJSONObject(i).getString("uid");
						question.uName=questionArray.getJSONObject(i).getString("uname");
						question.qTitle=questionArray.getJSONObject(i).getString("qtitle");
						question.aDoptId=questionArray.getJSONObject(i).getString("adoptId");
						question.aDopt =questionArray.getJSONObject(i).getString("adopt");
						question.replyNum=questionArray.getJSONObject(i).getString("replyNum");
						question.clickCount=questionArray.getJSONObject(i).getString("click_count");
						question.createTime=questionArray.getJSONObject(i).getString("createTime");
						questionList.add(question);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		/**
		 * Mirrors jsonToQuestionList but reads the "jiedaClist" array into answerList. Both
		 * methods write totalPage, so it reflects whichever tab parsed last.
		 */
		public void jsonToAnswerList(String result){		
			
			try {
				totalPage = new JSONObject(result).getString("page");
				JSONArray answerArray = new JSONObject(result).getJSONArray("jiedaClist");
				if(isRefresh)
					{
					answerList.clear();
					}
				for (int i = 0; i < answerArray.length(); i++) {
					Bean answer = new Bean();
					answer.qID=answerArray.getJSONObject(i).getString("qid");
					answer.uID=answerArray.getJSONObject(i).getString("uid");
					answer.uName=answerArray.getJSONObject(i).getString("uname");
					answer.qTitle=answerArray.getJSONObject(i).getString("qtitle");
					answer.aDoptId=answerArray.getJSONObject(i).getString("adoptId");
					answer.aDopt =answerArray.getJSONObject(i).getString("adopt");
					answer.replyNum=answerArray.getJSONObject(i).getString("replyNum");
					answer.clickCount=answerArray.getJSONObject(i).getString("click_count");
					answer.createTime=answerArray.getJSONObject(i).getString("createTime");
					answerList.add(answer);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	/**
	 * One list row, holding text straight from the reply. aDopt is the "0"/"1" flag that picks the
	 * detail screen and the answer label.
	 */
	public class Bean{
		String qID;
		String uID;
		String uName;
		String qTitle;
		String aDoptId;
		String aDopt;
		String replyNum;
		String clickCount;
		String createTime;
		
	}
	public class QuestionAdapter extends QLBaseAdapter<Bean,ListView>{
		ArrayList<Bean> array= new ArrayList<Bean>();		
		int type ;
		Context context;
		public QuestionAdapter(Context context, List<Bean> list,int type) {
			super(context, list);
			this.context = context;
			// Keeps the caller's list object itself, so the fragment's in-place changes appear
			// after notifyDataSetChanged. The cast requires an ArrayList.
			this.array = (ArrayList<Bean>) list;
			this.type = type;
		}
		/**
		 * 前端改变了数据,同时改变适配器的数据源
		 * 
		 * @param array
		 *            ,更新后的数据源
		 */
		public void onDateChange(ArrayList<Bean> array) {
			this.array = array;		
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Bean question = array.get(position);
			HolderView holder;
			// Rows are recycled through the holder stored as the view tag, so the view lookups run
			// once per inflated row.
			if (convertView == null) {
				holder =new HolderView();
				convertView =View.inflate(context,R.layout.recommend_myquestion_item, null);
				holder.question = (TextView)convertView.findViewById(R.id.question); 
				holder.createTime=(TextView)convertView.findViewById(R.id.createTime);
				holder.isAccept=(TextView)convertView.findViewById(R.id.isAccept);
				convertView.setTag(holder);
			}else
			{
				holder =(HolderView)convertView.getTag();
			}
			holder.question.setText(question.qTitle);
			holder.createTime.setText(question.createTime); 
		
			
			// Question rows never show the accept label.
			holder.isAccept.setVisibility(View.INVISIBLE); 
				
			return convertView;
		}
	}
	public class AnswerAdapter extends QLBaseAdapter<Bean,ListView>{
		ArrayList<Bean> array= new ArrayList<Bean>();		
		int type ;
		Context context;
		public AnswerAdapter(Context context, List<Bean> list,int type) {
			super(context, list);
			this.context = context;
			this.array = (ArrayList<Bean>) list;
			this.type = type;
		}
		/**
		 * 前端改变了数据,同时改变适配器的数据源
		 * 
		 * @param array
		 *            ,更新后的数据源
		 */
		public void onDateChange(ArrayList<Bean> array) {
			this.array = array;		
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Bean question = array.get(position);
			HolderView holder;
			if (convertView == null) {
				holder =new HolderView();
				convertView =View.inflate(context,R.layout.recommend_myquestion_item, null);
				holder.question = (TextView)convertView.findViewById(R.id.question); 
				holder.createTime=(TextView)convertView.findViewById(R.id.createTime);
				holder.isAccept=(TextView)convertView.findViewById(R.id.isAccept);
				convertView.setTag(holder);
			}else
			{
				holder =(HolderView)convertView.getTag();
			}
			holder.question.setText(question.qTitle);
			holder.createTime.setText(question.createTime); 
		
			// A null flag or any value other than "1" shows the not-adopted label.
			if(question.aDopt!=null && question.aDopt.equals("1")){
				holder.isAccept.setText("已采纳"); 
			}
			else
				holder.isAccept.setText("未采纳");
			
				
			return convertView;
		}
	}
	/**
	 * Caches a row's three text views. Both adapters use it because they inflate the same item
	 * layout.
	 */
	final class HolderView{
		TextView question;
		TextView createTime;		
		TextView isAccept;
	}
	/**
	 * Builds a new adapter around questionList on every full load and swaps it into the list,
	 * which also switches the rows shown to the questions tab.
	 */
	private void listQuestionInit() {
		if (questionList != null) {
			questionAdapter	 = new QuestionAdapter(ct,questionList,0);
			
			listView.getRefreshableView().setAdapter(questionAdapter);
			questionAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Counterpart of listQuestionInit for answerList, used after every full answers load.
	 */
	private void listAnswerInit() {
		if (answerList != null) {
			answerAdapter	 = new AnswerAdapter(ct,answerList,0);
			
			listView.getRefreshableView().setAdapter(answerAdapter);
			answerAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Copies isAnswer and p before the task starts, so the tab and page stay fixed for this
	 * request even if the user switches tabs. p is then advanced only for pull-up. isRefresh, by
	 * contrast, is read when the background step runs.
	 */
	private void getLoadData() {
		final boolean answer = isAnswer;
		final int page = p;
		if (!isRefresh) {
			p++;
		}
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				String URL = "";
				try {
						if(!answer)
						URL = "http://www.host.example/index.php/member/centerapp/huida/userid/"+ CurrentUserInfo.userID ;
							else if(answer)
								URL = "http://www.host.example/index.php/member/centerapp/jieda/userid/"+ CurrentUserInfo.userID ;
						if (isRefresh) { // 下拉刷新,取第一页
							URL = URL + "/p/"+ 1;
							result = HttpHelper.queryStringForPost(URL);
						} else { 		// 上拉加载下一页
							// A page above totalPage sends no request and returns the empty
							// string. That string fails to parse, so the list stays as it was.
							if (Integer.valueOf(totalPage) >= page) {
								URL = URL + "/p/" + page;
								result = HttpHelper.queryStringForPost(URL);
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
					if(!answer){
					jsonToQuestionList(result);
					// The adapter built by listQuestionInit already wraps questionList, so a
					// change notice is enough here.
					questionAdapter.notifyDataSetChanged();
					}
					else if(answer)
					{
						jsonToAnswerList(result);
						answerAdapter.notifyDataSetChanged();
					}
							
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}
	/**
	 * Hides the footer loader and ends both pull states. It runs before each request starts and
	 * whenever a pull-up has nothing more to load.
	 */
	private void onLoaded() {
		listView.getFooterLoadingLayout().show(false);
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Only result code 1 triggers a reload, and only the no-accept question screen is
	        // started for a result here.
	        switch (resultCode) {
	            case 1:
	                initQuestionData();
	                break;
	        }
	        
	    }
	
}
