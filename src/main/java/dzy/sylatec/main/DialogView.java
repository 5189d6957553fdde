/*
 * Full-screen search dialog for news articles. Each change of the query text calls initData, which
 * fetches page 1 and replaces searchList. Scrolling to the end calls getLoadData with isRefresh
 * false, which fetches page p and appends it, while pulling down fetches page 1 again. The UI
 * callbacks and the background tasks share searchList, totalpage, p and isRefresh. Every
 * SearchAdapter is built on searchList itself, so list changes appear after notifyDataSetChanged.
 * An empty query clears the list and greys the list background.
 */
package dzy.sylatec.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.sylatec.utils.ImageLoadUtils;
import dzy.sylatec.view.NewsDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogView implements TextWatcher, View.OnClickListener {

	LinearLayout layout;
	TextView searchArea;
	EditText searchText;
	LinearLayout listLayout;
	TextView cancel;
	Context context;
	protected View loadingView;
	WindowManager.LayoutParams lp;
	SearchAdapter searchAdapter;
	/**
	 * The one list handed to every SearchAdapter: a refresh clears it and a load-more extends it.
	 */
	private ArrayList<SearchBean> searchList = new ArrayList<>();
	boolean isRefresh = true;
	/**
	 * Page count from the last reply, reset to "1" when it is missing; a non-numeric value would
	 * make Integer.valueOf throw in the paging checks.
	 */
	private String totalpage = "1";
	/**
	 * The next page that load-more will request; it goes back to 2 whenever page 1 is fetched.
	 */
	int p = 2;
	LinearLayout popView;
	private Dialog dialog;

	private PullToRefreshListView beSearchedList;
	public DialogView(final Activity mActivity) {

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 创建dialog
		dialog = new Dialog(mActivity, R.style.mask_dialog);

		// 获得layout
		popView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.recommend_search, null);

		// Needs popView inflated, and it must run before the list setup below because that setup
		// uses beSearchedList.
		initView();
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		context = mActivity;
		

		// Sizes the content to the full display in pixels, which was measured into dm above.
		dialog.setContentView(popView, new LinearLayout.LayoutParams(
				dm.widthPixels, dm.heightPixels));
		
		beSearchedList.setPullLoadEnabled(false);
		// Load-more is triggered by scrolling to the end of the list, not by pulling up past it.
		beSearchedList.setScrollLoadEnabled(true);
		

		beSearchedList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, NewsDetail.class);
				SearchBean bean;
				// listView有HeaderView时，点击的Item位置需要-1
				if (beSearchedList.getRefreshableView().getHeaderViewsCount() > 0) {
					bean = searchList.get(position - 1);
				} else {
					bean = searchList.get(position);
				}
				// The detail URL is built from the row's id and attribution, and NewsDetail also
				// receives the raw fields as separate extras.
				String url = "http://www.vendor-site.example/index.php/portal/news/newsfile/ID/" + bean.id
						+ "/attribution/" + bean.attribution;
				intent.putExtra("url", url);
				intent.putExtra("ID", bean.id);
				intent.putExtra("comment_count", bean.comment_count);
				intent.putExtra("attribution", bean.attribution);
				intent.putExtra("post_title", bean.title);
				context.startActivity(intent);
			}
		});
		beSearchedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down with an empty query only clears the list and stops the indicator;
				// otherwise getLoadData runs with isRefresh true, fetching page 1 and resetting p
				// to 2.
				isRefresh = true;
                if(searchText.getText().toString().equals("")){
					
				searchList.clear();
				initListView();
				listLayout.getResources().getColor(R.color.gray_transparent);
				onLoaded();
				}else{
					listLayout.getResources().getColor(R.color.white);
				getLoadData();
			}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				// Example: with totalpage "3" and p 2, page 2 is fetched and p becomes 3, then
				// page 3 is fetched and p becomes 4; after that 3 >= 4 fails, and onLoaded only
				// stops the indicator.
				if (Integer.valueOf(totalpage).intValue() >= p) {
					if (searchText.getText().toString().equals("")) {
						searchList.clear();
						initListView();
						listLayout.getResources().getColor(R.color.gray_transparent);
						onLoaded();
					} else {
						listLayout.getResources().getColor(R.color.white);
						getLoadData();
					}
				} else {
					onLoaded();
				}
			}

		});
	}

	

	// 初始化控件
	private void initView() {
		layout = (LinearLayout) popView.findViewById(R.id.layout);
		searchArea = (TextView) popView.findViewById(R.id.searchArea);
		searchText = (EditText) popView.findViewById(R.id.searchText);
        listLayout = (LinearLayout) popView.findViewById(R.id.listLayout);
		cancel = (TextView) popView.findViewById(R.id.cancel);
		beSearchedList = (PullToRefreshListView) popView.findViewById(R.id.beSearched);
		// 设置监听
		searchArea.setOnClickListener(this);
		cancel.setOnClickListener(this);		
		// Registering this object as the text watcher is what turns every keystroke into a search
		// request.
		searchText.addTextChangedListener(this);

	}

	
	@Override
	public void onClick(View v) {
		// Only the cancel view has an action here; searchArea is also registered, but its clicks
		// fall through to default.
		switch (v.getId()) {
		case R.id.cancel:// 取消搜索
			dialog.dismiss();
			break;
		default:
			break;
		}

	}
	

	public
	// 初始化数据
	void initData() {
		isRefresh = true;
		// Restarts paging so that a new query begins at page 1, with the next load-more asking for
		// page 2.
		p = 2;
		new AsyncTask<String, Void, String>() {
			String result = "";
			// Read when the task object is created on the UI thread, so the query is the text at
			// the moment of that change.
			String content=searchText.getText().toString();
			@Override
			protected String doInBackground(String... params) {	
				try {
					// If the request throws, result stays "", and jsonToArray then fails to parse
					// it and leaves searchList unchanged.
					result = HttpHelper.queryStringForPost( "http://www.vendor-site.example/index.php/portal/seacher/apparticleseacher/content/"+content+"/p/1");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return result;
			}

			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(String result) {
				// String类型的json解析
					jsonToArray(result);
				// Builds a fresh adapter over searchList after each reply to a new query.
				initListView();
				

			}

		}.execute();
	}
	

	// 解析json数据
		protected void jsonToArray(String info) {
			try {

				// Rows are gathered in a separate list first, so a JSONException part way through
				// leaves searchList as it was.
				ArrayList<SearchBean> parsed = new ArrayList<>();
					
					JSONArray jsonList = new JSONObject(info).getJSONArray("list");
					// totalpage is updated before the rows are parsed, so it changes even if a
					// later row fails.
					totalpage= new JSONObject(info).getString("totalpage");
					if(totalpage==null||totalpage.equals("null")||totalpage.equals("")){
						totalpage="1";
					}
				for (int i = 0; i < jsonList.length(); i++) {
					SearchBean bean = new SearchBean();
					bean.id = jsonList.getJSONObject(i).getString("ID");
					bean.title = jsonList.getJSONObject(i).getString("post_title");
					bean.attribution = jsonList.getJSONObject(i).getString("attribution");
					bean.date = jsonList.getJSONObject(i).getString("post_date");
					bean.comment_count = jsonList.getJSONObject(i).getString("comment_count");
					String url =jsonList.getJSONObject(i).getString("smeta");
					// smeta is itself a JSON string; its thumb field is the image path that
					// getView joins to the upload base URL.
					bean.picture = new JSONObject(url).getString("thumb");
					parsed.add(bean);
				}
				// A refresh replaces the results, while a load-more appends parsed rows after the
				// existing ones.
				if (isRefresh)
					searchList.clear();
				searchList.addAll(parsed);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
		
		protected void initListView() {
			// 加载listView
			searchAdapter = new SearchAdapter(context,searchList,0);
			beSearchedList.getRefreshableView().setAdapter(searchAdapter);
			searchAdapter.notifyDataSetChanged();
			
			
		}
		
		
		private void getLoadData() {
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {
					// Stays "" when the query is empty or no page remains, and that empty reply
					// makes jsonToArray's parse fail so nothing changes.
					String result = "";
					String content =searchText.getText().toString();
					try {
						if (!searchText.getText().toString().equals("")) {
							if (isRefresh) {
								result = HttpHelper.queryStringForPost("http://www.vendor-site.example/index.php/portal/seacher/apparticleseacher/content/"+content+"/p/1");
								p = 2;
								
							} else {
								// p grows by one even when no request is sent, so once past
								// totalpage it keeps rising and no further pages are fetched.
								if (Integer.valueOf(totalpage).intValue() >= p) {
									result = HttpHelper.queryStringForPost("http://www.vendor-site.example/index.php/portal/seacher/apparticleseacher/content/"+content+"/p/"+p);
									
								}
								p++;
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
					// Stops both pull indicators and hides the footer before the request starts.
					onLoaded();
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					try {
						jsonToArray(result);
						onLoaded();
						// searchAdapter wraps searchList, so the rows appended by jsonToArray show
						// up after this notify.
						searchAdapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute();
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			
		}

	


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//如果搜索框无数据
			if (searchText.getText().toString().equals("")) {
				// Every non-empty change instead goes to initData, so each keystroke sends a new
				// page-1 request.
				searchList.clear();
				initListView();
				listLayout.setBackgroundColor(listLayout.getResources().getColor(R.color.gray_transparent));
			}else {
				listLayout.setBackgroundColor(listLayout.getResources().getColor(R.color.white));
				initData();
			}
		
		}



		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
		private void onLoaded() {
			// Hides the footer loading view and ends both the pull-down and the pull-up state of
			// the list.
			beSearchedList.getFooterLoadingLayout().show(false);
			beSearchedList.onPullDownRefreshComplete();
			beSearchedList.onPullUpRefreshComplete();
		}

		/** 显示对话框 */
		public void show() {
			dialog.show();
		}

		/** 隐藏对话框 */
		public void hide() {
			dialog.dismiss();
		}
		
		
		/**
		 * 搜索item类
		 */
		public class SearchBean {
			String id;//详情id
			String title;//标题
			String picture;//图片
			String date;//时间
			String comment_count;//评论数
			String attribution;
		}
		
		/**
		 * Binds SearchBean rows into the news item layout and keeps its own array reference, which
		 * getCount, getItem and getView read.
		 */
		public class SearchAdapter extends QLBaseAdapter<SearchBean, ListView> {
			ArrayList<SearchBean> array = new ArrayList<SearchBean>();
			Context context;
			int type;

			public SearchAdapter(Context context, List<SearchBean> list,
					int type) {
				super(context, list);
				this.context = context;
				// Keeps the passed list itself, so it stays the same object as searchList; any
				// List that is not an ArrayList would throw here.
				this.array = (ArrayList<SearchBean>) list;
				this.type = type;
			}

			/**
			 * After this swap, the adapter no longer shares searchList.
			 */
			public void onDateChange(ArrayList<SearchBean> array) {
				this.array = array;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return array.size();
			}

			public void addSimpleData(SearchBean info) {
				if (null != info) {
					array.add(info);
				}
			}

			/**
			 * 将数据插入到数组集合的尾部
			 * 
			 * @param infos
			 */
			public void addMultiesData(ArrayList<SearchBean> infos) {

				if (infos != null && infos.size() > 0) {
					array.addAll(infos);
				}
			}

			/**
			 * When built by initListView, array is searchList, so this empties the dialog's
			 * results too.
			 */
			public void cleaar() {
				if (array.size() > 0) {
					array.clear();
				}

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
				SearchBean bean = array.get(position);
				HolderView holder;
				// Rows are recycled: a new view gets a HolderView stored in its tag, and a reused
				// view gets its holder back from the tag.
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(context, R.layout.layout_news_item, null);
					holder.iv = (ImageView) convertView.findViewById(R.id.iv_img);
					holder.title = (TextView) convertView.findViewById(R.id.tv_title);
					holder.pub_date = (TextView) convertView.findViewById(R.id.tv_pub_date);

					convertView.setTag(holder);
				} else {
					holder = (HolderView) convertView.getTag();
				}
				holder.title.setTextColor(context.getResources().getColor(R.color.news_item_no_read_textcolor));
				// For example, attribution A and title B show as 【A】B.
				holder.title.setText("【"+bean.attribution+"】"+bean.title);
				
				// Keeps the first ten characters of post_date, so a value such as YYYY-MM-DD
				// hh:mm:ss shows as YYYY-MM-DD; the text must be at least ten characters long.
				holder.pub_date.setText(bean.date.substring(0, 10));
				try {
					String imgUrl ="http://www.vendor-site.example/data/upload/"+bean.picture;
					holder.iv.setVisibility(View.VISIBLE);
					// Loads the image at the thumb URL into the row, passing default_picture as
					// the drawable argument.
					ImageLoadUtils.displayImage(context, imgUrl, holder.iv, R.drawable.default_picture);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;

			}

			final class HolderView {
				ImageView iv;
				TextView title;
				TextView pub_date;
			}
		}

	
}
