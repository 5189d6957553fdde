/*
 * Shows a pull-to-refresh list of questions fetched as JSON over HTTP, loading more pages as the
 * user scrolls to the end. onCreateView wires the list and starts initData; pull-down and
 * scroll-up go through getLoadData. Both loaders run their request on an AsyncTask and parse it
 * with jsonToArrayList into the shared hotList. isRefresh, p and totalpage carry paging state
 * between calls. Tapping a row opens one of two question screens depending on the row's adopt
 * value.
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
import android.widget.TextView;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHot extends Fragment{
	Context ct;
	View view;
	private PullToRefreshListView listview;
	private HotAdapter adapter;
	/**
	 * Read by jsonToArrayList: true clears hotList before adding the parsed rows, false appends
	 * them.
	 */
	boolean isRefresh = true;
	private ArrayList<HotBean> hotList = new ArrayList<HotBean>();
	/**
	 * Next page to request when loading more; it starts at 2 because the initial load and a
	 * refresh both fetch the first page.
	 */
	int p = 2;
	/**
	 * Taken from the response's "page" field; stays null until a response parses, and while null
	 * the scroll-up handler only resets the indicators.
	 */
	private String totalpage;
	protected View loadingView;

	public void dismissLoadingView() {
		if (null != loadingView) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			ct=getActivity();
			view = inflater.inflate(R.layout.recommend_ask_hot, null);
			listview=(PullToRefreshListView) view.findViewById(R.id.ask_listview);
			// With pull-up loading off and scroll loading on, reaching the end of the list
			// triggers onPullUpToRefresh.
			listview.setPullLoadEnabled(false);
			listview.setScrollLoadEnabled(true);
			
			listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// An adopt of "0" opens QuestionNoAccept with an extra isMine of "0", "1"
					// opens QuestionAccept, and any other value does nothing.
					if(hotList.get(position).getAdopt().equals("0")){
						Intent intent=new Intent(ct,QuestionNoAccept.class);
				        intent.putExtra("qid", hotList.get(position).getQid());
				        intent.putExtra("whereId", "0");
				        intent.putExtra("isMine", "0");
				        ct.startActivity(intent);
					}else if(hotList.get(position).getAdopt().equals("1")){
						Intent intent=new Intent(ct,QuestionAccept.class);
				        intent.putExtra("qid", hotList.get(position).getQid());
				        intent.putExtra("whereId", "0");
				        ct.startActivity(intent);
					}
				}
			});
			
			listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Resets paging so the next load-more after a refresh asks for page 2 again.
					isRefresh = true;
					p = 2;
					getLoadData();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					isRefresh = false;
					// With totalpage "3": p=2 loads page 2 and p becomes 3, then page 3 loads and
					// p becomes 4, then 3 >= 4 fails and only onLoaded runs.
					if (totalpage != null && Integer.valueOf(totalpage) >= p) {
						getLoadData();
					} else {
						onLoaded();
					}
				}
			});

			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
	
	/**
	 * Fetches the unpaged index URL once at startup, fills hotList and builds the adapter;
	 * getLoadData needs the adapter this creates.
	 */
	private void initData() {
		
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {
				String result = "";
				try {
					String url ="http://www.sylatec.example/index.php/portal/know/appknowindex";
					result =HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// Clears any refresh or footer indicator before the request starts.
					onLoaded();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// Parsing must come first so the adapter is built over the filled list.
					jsonToArrayList(result);
					listInit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
		
	}
	
	private void getLoadData() {
		
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {
				String result = "";
				try {
					// A refresh always fetches page 1; otherwise the page named by p is fetched
					// only while it does not exceed totalpage.
					if(isRefresh){
						String url ="http://www.sylatec.example/index.php/portal/know/appknowindex"+"/p/"+"1";
						result =HttpHelper.queryStringForPost(url);
						p = 2;
					}else{
						if (Integer.valueOf(totalpage) >= p) { 
							String url ="http://www.sylatec.example/index.php/portal/know/appknowindex"+"/p/"+p;
							result =HttpHelper.queryStringForPost(url);
						}
						// p moves forward even when no request was made.
						p++;	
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
					jsonToArrayList(result);
					// The adapter holds the same list object as hotList, so notifying is enough to
					// show the new rows.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
		
	}
	
	public void listInit() {
		if (hotList != null) {
			adapter = new HotAdapter(getActivity(), hotList,0);
			listview.getRefreshableView().setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * On a failed request result is "", so the JSONObject constructor throws before hotList or
	 * totalpage are touched and the list stays as it was.
	 */
	private void jsonToArrayList(String result){
		try {
			// The response is an object whose "list" array holds one object per question, and
			// whose "page" value gives the page count.
			JSONArray jsonHot = new JSONObject(result).getJSONArray("list");	
			totalpage = new JSONObject(result).getString("page");
			if(isRefresh){
				hotList.clear();
			}
			for (int i = 0; i < jsonHot.length(); i++) {
				HotBean hot=new HotBean();
				hot.qid = jsonHot.getJSONObject(i).getString("qid");
				hot.question = jsonHot.getJSONObject(i).getString("qtitle");
				hot.createTime = jsonHot.getJSONObject(i).getString("createTime");
				hot.replyNum = jsonHot.getJSONObject(i).getString("replyNum");
				hot.adopt = jsonHot.getJSONObject(i).getString("adopt");
				hotList.add(hot);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the footer loader and ends both pull states; it runs before each request rather than
	 * after it.
	 */
	private void onLoaded() {
		listview.getFooterLoadingLayout().show(false);
		listview.onPullDownRefreshComplete();
		listview.onPullUpRefreshComplete();
	}
	
	public class HotAdapter extends QLBaseAdapter<HotBean, ListView> {
		ArrayList<HotBean> array = new ArrayList<HotBean>();
		Context context;
		int type;
		public HotAdapter(Context context, List<HotBean> list,int type) {
			super(context, list);
			this.context = context;
			// Keeps a reference to the caller's list rather than a copy, so additions made
			// elsewhere appear on the next notify.
			this.array = (ArrayList<HotBean>) list;
			this.type = type;
		}

		/**
		 * Replaces the backing list with another one and redraws the rows.
		 */
		public void onDateChange(ArrayList<HotBean> list) {
			this.array = list;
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
			HolderView holder = null;
			HotBean hot = array.get(position);//取出bean类里的数据
			// A recycled row keeps its HolderView in its tag, so each row layout is inflated and
			// searched for its views only once.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context, R.layout.recommend_hot_item, null);
				holder.question = (TextView) convertView.findViewById(R.id.question);//问题
				holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
				holder.replyNum = (TextView) convertView.findViewById(R.id.replyNum);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.question.setText(hot.question);
			holder.createTime.setText(hot.createTime);
			holder.replyNum.setText(hot.replyNum);
			return convertView;
		}

		final class HolderView {
			TextView question;
			TextView createTime;
			TextView replyNum;
		}
	}
	
	/**
	 * One parsed question row, with every field kept as the string from the JSON.
	 */
	public class HotBean{
		String qid;
		String question;
		String createTime;
		String replyNum;
		String adopt;
		
		public String getQid() {
			return qid;
		}
		public void setQid(String qid) {
			this.qid = qid;
		}
		public String getQuestion() {
			return question;
		}
		public void setQuestion(String question) {
			this.question = question;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}		
		public String getReplyNum() {
			return replyNum;
		}
		public void setReplyNum(String replyNum) {
			this.replyNum = replyNum;
		}
		public String getAdopt() {
			return adopt;
		}
		public void setAdopt(String adopt) {
			this.adopt = adopt;
		}		
	}

}
