/*
 * Shows a paged list of articles for the series whose ID it reads from the hosting Series_Manager
 * activity. A pull-down or a click on an order tab reloads from page 1, and scrolling to the end
 * loads the next page while totalpage exceeds currentPage. Each load is an AsyncTask: onPreExecute
 * adjusts the page and the list, doInBackground posts a URL built from xilieID, currentPage and
 * order, and onPostExecute parses the JSON into ArticleInfo rows. Those rows are appended to the
 * shared list that ArticleAdapter renders. A counter, loadSeq, lets only the newest task reattach
 * the refresh listener, which stays detached while a load runs. Tapping a row opens NewsDetail
 * with that article's id, comment count, attribution and title.
 */
package dzy.sylatec.common.series;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;
import dzy.sylatec.utils.StringUtil;
import dzy.sylatec.view.NewsDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article extends Fragment implements View.OnClickListener {

	public Context context;
	public PullToRefreshListView pulllistview;
	public ListView lv;
	public List<ArticleInfo> list;
	public ArticleAdapter adapter;
	
	public boolean isRefresh = true;
	/**
	 * currentPage counts from 1; onPreExecute resets it to 1 on a refresh or increments it for a
	 * page load, and onPostExecute steps it back if parsing failed.
	 */
	int currentPage = 1;
	/**
	 * Taken from the server's "totalpage" field; onPullUpToRefresh loads more only while it
	 * exceeds currentPage.
	 */
	int totalpage = 1;
	/**
	 * Counts started loads; each task keeps its own number, so if task 3 starts while task 2 runs,
	 * task 2's result is dropped on arrival because 2 != 3.
	 */
	int loadSeq = 0;

	/**
	 * Kept in a field so onPostExecute can reattach it after onPreExecute detached it.
	 */
	PullToRefreshBase.OnRefreshListener onRefreshListener = null;
	
	TextView order_all, order_time, order_num;
	
	String xilieID = "";
	Brand_Series bsBean = new Brand_Series();
	/**
	 * Selects the URL suffix in doInBackground; onClick sets it to one of the three values that
	 * doInBackground tests.
	 */
	String order = "全部";
	
	public Article() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The cast requires the host activity to be a Series_Manager, and it runs before the try
		// block, so a failed cast is not caught here.
		xilieID = ((Series_Manager)context).xilieID;
		View view = inflater.inflate(R.layout.xilie_article, null);
		// Setup failures are printed and swallowed, so the view is still returned, possibly
		// without listeners or data.
		try {
			initView(view);
			setListener();
			firstInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void setListener() {
		order_all.setOnClickListener(this);
		order_time.setOnClickListener(this);
		order_num.setOnClickListener(this);
	}
	
	/******************************* 初始化 ********************************/
	private void initView(final View view) {

		order_all = (TextView) view.findViewById(R.id.order_all);
		order_time = (TextView) view.findViewById(R.id.order_time);
		order_num = (TextView) view.findViewById(R.id.order_num);
		
		pulllistview = (PullToRefreshListView) view.findViewById(R.id.lv_Refresh);
		// The pull-up gesture is off, so the next page is requested by scrolling to the end of the
		// list.
		pulllistview.setPullLoadEnabled(false);
		pulllistview.setScrollLoadEnabled(true);
		pulllistview.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With totalpage 3 and currentPage 3 there are no more pages, so only the footer
				// indicator is closed.
				if(totalpage > currentPage){
					isRefresh = false;
					initData();
				}else{
					pulllistview.onPullUpRefreshComplete();
				}
			}
		};
		pulllistview.setOnRefreshListener(onRefreshListener);
		lv = pulllistview.getRefreshableView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(context, NewsDetail.class);
				ArticleInfo articleInfo;
				// ListView positions count header views, so with one header the first article sits
				// at position 1 and maps back to index 0.
				if(lv.getHeaderViewsCount()>0){
					articleInfo = list.get(position-1);
				}else{
					articleInfo = list.get(position);
				}
				String url = "http://www.vendor.example/index.php/portal/news/newsfile/ID/" 
						+ articleInfo.id + "/attribution/" + articleInfo.attribution;
				intent.putExtra("url", url);
				intent.putExtra("ID", articleInfo.id);
				intent.putExtra("comment_count", articleInfo.pinglun_num);
				intent.putExtra("attribution", articleInfo.attribution);
				intent.putExtra("post_title", articleInfo.post_title);
				context.startActivity(intent);
			}
		});
		
		list = new ArrayList<ArticleInfo>();
		adapter = new ArticleAdapter(context, list);
		lv.setAdapter(adapter);
	}

	public void firstInit() {
		isRefresh = true;
		initData();
	}

	/******************************* 获取并解析json ********************************/
	public void initData() {

		// Each call starts a new task, so several can run at once; the sequence check in
		// onPostExecute decides whose result is applied.
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					// currentPage is read on the background thread after onPreExecute has already
					// set it for this load.
					String url = "http://www.vendor.example/index.php/series/appGetAllInfo/id/" + xilieID + "/p/" + currentPage;
					if(order.equals("全部")){
						url +="/name/" + "All";
						HttpHelper.queryStringForPost(url);
					}else if(order.equals("时间")){
						url +="/name/" + "All" + "/orderStatu/" + 0;
						HttpHelper.queryStringForPost(url);
					}else if(order.equals("浏览次数")){
						url +="/name/" + "All" + "/orderStatu/" + 1;
						HttpHelper.queryStringForPost(url);
					}
					// Any exception leaves result empty, which makes new JSONObject fail in
					// praseJSON and sets praseJSONerror.
					result = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {

				}
				return result;
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// seq and refreshMode capture the shared state at start, so a newer load
					// changing isRefresh or loadSeq doesn't change how this task finishes.
					seq = ++loadSeq;
					refreshMode = isRefresh;
					// Detaching the listener stops pull gestures from starting another load while
					// this one runs.
					pulllistview.setOnRefreshListener(null);
					if (isRefresh) {
						// The rows are cleared and the adapter notified before the fetch, so old
						// rows vanish at once and the adapter's count matches the emptied list.
						list.clear();
						adapter.notifyDataSetChanged();
						currentPage = 1;
					} else {
						++currentPage;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// A stale task returns here; the finally block still closes its indicator but
					// leaves reattaching the listener to the newest task.
					if (seq != loadSeq) return;
					praseJSON(result);
					adapter.notifyDataSetChanged();
					// A failed page load undoes the increment from onPreExecute, so the next
					// scroll asks for the same page again; after a refresh, currentPage stays 1.
					if (praseJSONerror && !refreshMode) {
						--currentPage;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (seq == loadSeq) pulllistview.setOnRefreshListener(onRefreshListener);
					// refreshMode holds the mode this task started with, so the matching
					// indicator is closed.
					if (refreshMode) {
						pulllistview.onPullDownRefreshComplete();
					} else {
						pulllistview.onPullUpRefreshComplete();
					}
				}
			}

			// Fields of the anonymous task; each task instance has its own copy.
			boolean praseJSONerror = false;
			int seq;
			boolean refreshMode;

			public void praseJSON(String result) {
				try {
					JSONObject json = new JSONObject(result);
					JSONArray jsonarray;
					try {
						// An unparseable totalpage keeps the previous value instead of aborting
						// the whole parse.
						totalpage = Integer.parseInt(json.getString("totalpage"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// "List" is read as a string and then parsed again as an array.
					jsonarray = new JSONArray(json.getString("List"));
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject beanjson = (JSONObject) jsonarray.get(i);
						ArticleInfo bean = new ArticleInfo();

						bean.id = StringUtil.getString(beanjson.getString("id"));
						bean.title = StringUtil.getString(beanjson.getString("post_title"));
						bean.flag = StringUtil.getString(beanjson.getString("type"));
						bean.article = StringUtil.getString(beanjson.getString("post_content"));
						bean.time = StringUtil.getString(beanjson.getString("post_date"));
						bean.liulan_num = StringUtil.getString(beanjson.getString("click_count"));
						bean.pinglun_num = StringUtil.getString(beanjson.getString("comment_count"));
						bean.attribution = StringUtil.getString(beanjson.getString("attribution"));
						bean.post_title = StringUtil.getString(beanjson.getString("post_title"));
						
						try {
							// When smeta is missing or lacks "thumb", picture stays empty and the
							// adapter requests the bare upload path.
							bean.picture = new JSONObject(beanjson.getString("smeta")).getString("thumb");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						list.add(bean);
					}
					praseJSONerror = false;
				} catch (Exception e) {
					// Rows added before the failure stay in the list; onPostExecute notifies the
					// adapter.
					praseJSONerror = true;
				}
			}

		}.execute();
	}

	/******************************* bean ********************************/
	
	class Brand_Series {
		String brandID = "";
		String xilieID = "";
	}
	
	/**
	 * One parsed row; every field starts as an empty string, so a field left unset, such as
	 * picture, is never null.
	 */
	class ArticleInfo {
		String id = "";
		String title = "";
		String flag = "";
		String picture = "";
		String article = "";
		String time = "";
		String liulan_num = "";
		String pinglun_num = "";
		String attribution = "";
		String post_title = "";
	}
	
	/******************************* 列表适配器 ********************************/
	public class ArticleAdapter extends BaseAdapter {

		Context context;
		List<ArticleInfo> list;

		/**
		 * The adapter holds the fragment's own list object, so rows added in praseJSON show up
		 * after notifyDataSetChanged.
		 */
		public ArticleAdapter(Context context, List<ArticleInfo> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the ID, so IDs change whenever the list is refreshed.
			return position;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holdview;
			final ArticleInfo bean = list.get(position);
			// A new row view is inflated and its children looked up once, then cached in the tag;
			// recycled rows reuse the cached holder.
			if (convertView == null) {
				holdview = new HolderView();
				convertView = View.inflate(context, R.layout.xilie_article_item, null);

				holdview.picture = (ImageView)convertView.findViewById(R.id.picture);
				holdview.flag = (TextView)convertView.findViewById(R.id.flag);
				holdview.title = (TextView)convertView.findViewById(R.id.title);
				holdview.article = (TextView)convertView.findViewById(R.id.article);
				holdview.time = (TextView)convertView.findViewById(R.id.time);
				holdview.liulan_num = (TextView)convertView.findViewById(R.id.liulan_num);
				holdview.pinglun_num = (TextView)convertView.findViewById(R.id.pinglun_num);
				
				convertView.setTag(holdview);
			} else {
				holdview = (HolderView) convertView.getTag();
			}

			// The picture path taken from smeta is appended to the upload base URL, with a default
			// drawable for the image view.
			ImageLoadUtils.displayImage(context, "http://www.vendor.example/data/upload/"+bean.picture, holdview.picture, R.drawable.default_picture);
			holdview.title.setText(bean.title);
			holdview.article.setText(bean.article);
			holdview.time.setText(bean.time);
			holdview.liulan_num.setText(bean.liulan_num);
			holdview.pinglun_num.setText(bean.pinglun_num);
			return convertView;
		}

		final class HolderView {
			ImageView picture;
			TextView flag;
			TextView title;
			TextView article;
			TextView time;
			TextView liulan_num;
			TextView pinglun_num;
		}
	}

	@Override
	public void onClick(View view) {
		// Each tab sets the order and reloads from page 1; clicking the tab that is already
		// selected reloads as well.
		switch (view.getId()) {
		case R.id.order_all:
			order = "全部";
			isRefresh = true;
			initData();
			break;
		case R.id.order_time:
			order = "时间";
			isRefresh = true;
			initData();
			break;
		case R.id.order_num:
			order = "浏览次数";
			isRefresh = true;
			initData();
			break;

		default:
			break;
		}
	}
}
