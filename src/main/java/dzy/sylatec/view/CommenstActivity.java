/*
 * Shows the comments for one item, identified by the "ID" and "attribution" Intent extras, and
 * lets the user like a comment, reply to it, or write a new one. onCreate wires the views and
 * calls initData, which fetches page 1 off the UI thread; jsonToList parses the reply into the
 * shared commentList, and initList binds a new CommentsAdapter over that same list. Pull-down
 * reloads page 1, and scroll-load fetches page p while p ≤ totalpage, appending to the list. Row
 * buttons route clicks back to the activity's onClick, with the row position carried in the view
 * tag. A successful like reloads page 1 through initData.
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.customview.CircleImageView;
import dzy.sylatec.customview.OnTouchListenerLinearLayout;
import dzy.sylatec.main.R;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommenstActivity extends Activity implements View.OnClickListener {
	 
	/**
	 * Holds the status of the last like request; clickGoodData resets it to "" before parsing, so
	 * "" means no status was read.
	 */
	String status = "";
	String attribution;
	CommentsAdapter commentsAdapter;
	/**
	 * Tells jsonToList whether to clear commentList before appending. It is true for page-1 loads
	 * and false for scroll loads.
	 */
	boolean isRefresh = true;
	private ArrayList<CommentsBean> commentList = new ArrayList<CommentsBean>();
	private LinearLayout back;
	private LinearLayout commont;
	private PullToRefreshListView commentslistview;
	protected View loadingView;
	String id;
	/**
	 * Next page number for scroll-loading. Page 1 always comes from initData or a pull-down, so p
	 * starts at 2 and every refresh resets it to 2.
	 */
	int p = 2;
	DisplayImageOptions options = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * 右滑返回的根布局
	 * */
	private OnTouchListenerLinearLayout root ;
	/**
	 * Raw "page" string from the last parsed response, compared with p as the page count. It stays
	 * null until a response has been parsed, which blocks scroll-loading.
	 */
	String totalpage;
	/**
	 * Keeps the swipe listener from calling finish() more than once per gesture; onRestart clears
	 * it.
	 */
	boolean backWord = false;
	@Override
	protected void onRestart() {
		backWord = false;
		super.onRestart();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_list);
		Intent intent = getIntent();
		id = intent.getStringExtra("ID");
		attribution = intent.getStringExtra("attribution");
		back = (LinearLayout)findViewById(R.id.back);
		commont = (LinearLayout) findViewById(R.id.commont);
		
		back.setOnClickListener(this);
		commont.setOnClickListener(this);
		
		root = (OnTouchListenerLinearLayout) findViewById(R.id.root);
		root.setMvListener(new OnTouchListenerLinearLayout.OnMoveListener() {
			
			@Override
			public void moveView(int downX, int upX, int downY, int upY, boolean isOver) {
				if (!backWord) {
					// Closes on a rightward swipe longer than 240 units. For example, downX 100
					// and upX 341 finish the activity, but upX 340 does not, because 100 + 240 is
					// not below 340.
					int change = 240;
					if (downX + change < upX) {
						backWord = true;
						finish();
					}
				}
			}
		});
		commentslistview = (PullToRefreshListView) findViewById(R.id.commentslistview);
		// 不允许上拉刷新
		commentslistview.setPullLoadEnabled(false);
		// 允许滚动加载
		commentslistview.setScrollLoadEnabled(true);
		commentslistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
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
					// Example with totalpage "3": page 2 loads and p becomes 3, then page 3 loads
					// and p becomes 4; the next pull-up fails this check and only hides the
					// footer.
					if(totalpage != null && Integer.valueOf(totalpage)>=p){
						getLoadData();
					}else {
						commentslistview.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
					}
					
				}
			});
		initData();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commont:
			new DetailDialog(this).show();
			break;
		case R.id.commentsClickGood:
			try {
				// The like request runs later in clickGoodData and reads the target comment id
				// from the cid field, so it is stored here first.
				view = v;
				// The tag is the row position string set in getView, so it indexes commentList
				// directly.
				CommentsBean bean = commentList.get(Integer.valueOf("" + v.getTag()));
				cid = bean.id;
				// An empty role_id means nobody is logged in, so the login screen opens. A login
				// without a userID only gets a toast, because the like request needs userID.
				if(CurrentUserInfo.role_id == null || CurrentUserInfo.role_id.equals("") || CurrentUserInfo.role_id.equals("null")){
					Intent intent = new Intent(this,Wo_User_Login.class);
					startActivity(intent);
				}else{
					if(CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("") || CurrentUserInfo.userID.equals("null")){
						Toast.makeText(this, "请使用普通用户账号登陆", Toast.LENGTH_SHORT).show();
					}else{
						// isPraise is set before the request so repeated taps are refused at once.
						// clickGood clears it again if the request yields no status.
						if(!bean.isPraise){
							bean.isPraise = true;
							clickGoodData();
						} else {
							Toast.makeText(this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.commentsReply:
			// The tapped comment's id becomes the reply's parent, and its author uid becomes the
			// reply target.
			CommentsBean bean = commentList.get(Integer.valueOf(""+v.getTag()));
			String parentId = bean.id;
			String touId = bean.uid;
			new ReplyDialog(this,parentId,touId).show();
			break;
		}
	}

	/**
	 * Always fetches page 1 and rebuilds the adapter. It does not set isRefresh itself; callers
	 * set it true first so the old list is cleared.
	 */
	public void initData() {
		new AsyncTask<String, Void, String>() {
			String result;

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper.queryStringForPost("http://www.news-portal.example/index.php/portal/News/appcommentindex/id/" + id + "/attribution/" + attribution + "/p/" + "1");
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPreExecute() {
				// Ends any running pull or footer indicator before the request starts.
				onLoaded();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				jsonToList(result);
				initList();
				super.onPostExecute(result);
			}
		}.execute();
	}
	/**
	 * Expects an object with a "list" array and a "page" value. Each entry's "user_url" is itself
	 * a JSON string, and only its "thumb" field is kept. A missing field or parse error stops the
	 * loop at the catch, so entries already added stay. On a refresh the list has already been
	 * cleared by then, so a failed page-1 reply leaves it empty.
	 */
	protected void jsonToList(String info) {
		try {
			if(isRefresh){
				commentList.clear();
			}
			JSONArray commentsList = new JSONObject(info).getJSONArray("list");
			String status = new JSONObject(info).getString("page");
			totalpage = status;
			if (commentsList == null || commentsList.equals("") || commentsList.equals("null")) {
				return;
			}
			for (int i = 0; i <commentsList.length(); i++) {
				CommentsBean bean = new CommentsBean();
				bean.full_name = commentsList.getJSONObject(i).getString("full_name");
				bean.createTime = commentsList.getJSONObject(i).getString("createtime");
				bean.floorNum = commentsList.getJSONObject(i).getString("floorNum");
				bean.parentId = commentsList.getJSONObject(i).getString("parentid");
				bean.topNum = commentsList.getJSONObject(i).getString("topNum");
				bean.to_uid = commentsList.getJSONObject(i).getString("to_uid");
				bean.content = commentsList.getJSONObject(i).getString("content");
				String user_url = commentsList.getJSONObject(i).getString("user_url");
				// When the avatar field is empty or "null", user_url keeps its default "".
				if (user_url != null && !user_url.equals("") && !user_url.equals("null")) {
					bean.user_url = (new JSONObject(user_url)).getString("thumb");
				}
				bean.id = commentsList.getJSONObject(i).getString("id");
				bean.uid = commentsList.getJSONObject(i).getString("uid");
				commentList.add(bean);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void initList() {
		if (commentList == null) {
			return;
		}
		// The adapter wraps commentList itself rather than a copy, so later appends by jsonToList
		// appear after notifyDataSetChanged.
		commentsAdapter = new CommentsAdapter(this,commentList,0);
		commentslistview.getRefreshableView().setAdapter(commentsAdapter);
		commentsAdapter.notifyDataSetChanged();

	}
	/**
	 * 上拉加载与下拉加载的数据刷新方法
	 * */
	private void getLoadData() {
		// Uses the same endpoint as initData. A refresh fetches page 1; otherwise it fetches page
		// p and then advances p. The result goes into the existing adapter, so initData must have
		// created commentsAdapter already; otherwise the exception is caught.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					if (isRefresh){
						result = HttpHelper.queryStringForPost("http://www.news-portal.example/index.php/portal/News/appcommentindex/id/" + id + "/attribution/" + attribution + "/p/" + "1");
					} else {
						// When p is past totalpage, result stays "" and jsonToList's parse fails.
						// Since isRefresh is false here, the list is left unchanged, but p still
						// advances.
						if(Integer.valueOf(totalpage)>=p){
							result = HttpHelper.queryStringForPost("http://www.news-portal.example/index.php/portal/News/appcommentindex/id/" + id + "/attribution/" + attribution + "/p/" + p);
						}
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
					jsonToList(result);
					commentsAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	/**
	 * Id of the comment being liked, and the tapped view. onClick sets both before clickGoodData
	 * starts.
	 */
	String cid;
	View view;
	private void clickGoodData() {
		new AsyncTask<String, Void, String>() {
			String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper.queryStringForPost("http://www.news-portal.example/index.php/portal/News/appding/cid/" + cid + "/userid/" + CurrentUserInfo.userID);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				jsonToResult(result);
				clickGood();
				super.onPostExecute(result);
			}

			private void jsonToResult(String result) {
				// Reset so that a failed request or parse reads as "", which clickGood treats as a
				// failure.
				status = "";
				try {
					status = new JSONObject(result).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			private void clickGood() {
				// On success, page 1 is reloaded so the new like count shows. An empty status
				// re-enables liking on the matching comment. Any other status is reported as
				// already liked.
				if (status.equals("success")) {
					isRefresh = true;
					p = 2;
					initData();
					Toast.makeText(CommenstActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
				} else if (status.equals("")) {
					for (CommentsBean b : commentList) {
						if (b.id.equals(cid)) {
							b.isPraise = false;
						}
					}
					Toast.makeText(CommenstActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
				} else{
					Toast.makeText(CommenstActivity.this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	/**
	 * One comment row. Every field defaults to "", so fields that jsonToList never fills
	 * (post_table, post_id, email, type, status) stay "".
	 */
	public class CommentsBean {
		String id = "";
		String post_table = "";
		String post_id = "";
		String uid = "";
		String to_uid = "";
		String full_name = "";
		String email = "";
		String createTime = "";
		String content = "";
		String type = "";
		String parentId = "";
		String status = "";
		String topNum = "";
		String floorNum = "";
		String user_url = "";
		// 为 false 时允许点赞，点赞后置为 true，不再允许点赞
		boolean isPraise = false;
	}
	
	/**
	 * Holds the caller's list cast to ArrayList, so the list passed in must be an ArrayList.
	 * Because it shares commentList with the activity, the count and items always reflect the
	 * current list.
	 */
	public class CommentsAdapter extends QLBaseAdapter<CommentsBean,ListView> {
		ArrayList<CommentsBean> array = new ArrayList<CommentsBean>();
		Context context;
		int type;
		public CommentsAdapter(Context context,List<CommentsBean> list ,int type) {
			super(context, list);
			this.context = context;
			this.array = (ArrayList<CommentsBean>) list;
			this.type = type;
		}
		/**
		 * Swaps in a different list and redraws.
		 */
		public void onDateChange(ArrayList<CommentsBean> array) {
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
			final HolderView holder;
			final CommentsBean commentsBean = array.get(position);
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context,R.layout.comments_list_item, null);	
				holder.head = (CircleImageView) convertView.findViewById(R.id.head);
				holder.commentsName = (TextView) convertView.findViewById(R.id.commentsName);
				holder.floorNum = (TextView) convertView.findViewById(R.id.floorNum);
				holder.commentsContent = (TextView) convertView.findViewById(R.id.commentsContent);
				holder.commentsTime = (TextView) convertView.findViewById(R.id.commentsTime);
				holder.commentsClickGood = (LinearLayout) convertView.findViewById(R.id.commentsClickGood);
				holder.praise = (TextView) convertView.findViewById(R.id.praise);
				holder.commentsReply = (LinearLayout) convertView.findViewById(R.id.commentsReply);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// The avatar URL is the upload base plus the "thumb" path; when user_url is "", only
			// the base is requested.
			imageLoader.displayImage("http://www.news-portal.example/data/upload/"+commentsBean.user_url, holder.head, options, animateFirstListener);
			holder.commentsName.setText(commentsBean.full_name);
			holder.floorNum.setText(commentsBean.floorNum + "楼");
			holder.commentsContent.setText(commentsBean.content);
			holder.commentsTime.setText(commentsBean.createTime);
			holder.praise.setText(commentsBean.topNum);

			holder.commentsClickGood.setOnClickListener(CommenstActivity.this);
			// The position is stored as a String and parsed back with Integer.valueOf in onClick.
			holder.commentsClickGood.setTag(position+"");
			holder.commentsReply.setOnClickListener(CommenstActivity.this);
			holder.commentsReply.setTag(position+"");
			holder.commentsName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intentFriends = new Intent(CommenstActivity.this, Wo_Friends_TA_MainPage.class);
					intentFriends.putExtra("fid", commentsBean.uid);
					intentFriends.putExtra("fname", commentsBean.full_name);
					startActivity(intentFriends);
				}
			});
			return convertView;
		}

		final class HolderView {
			CircleImageView head;
			TextView commentsName;
			TextView commentsContent;
			TextView commentsTime;
			TextView floorNum;
			LinearLayout commentsClickGood;
			LinearLayout  commentsReply;
			TextView praise;
		}
		


	}
	/**
	 * Hides the footer and completes both pull directions. It runs before each load starts.
	 */
	private void onLoaded() {
		commentslistview.getFooterLoadingLayout().show(false);
		commentslistview.onPullDownRefreshComplete();
		commentslistview.onPullUpRefreshComplete();
	}
	/**
	 * Fades each image in over 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every instance and grows by one entry per distinct URI.
	 */
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

static final List<String> displayedImages = Collections
		.synchronizedList(new LinkedList<String>());

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	if (loadedImage != null) {
		ImageView imageView = (ImageView) view;
		boolean firstDisplay = !displayedImages.contains(imageUri);
		if (firstDisplay) {
			FadeInBitmapDisplayer.animate(imageView, 500);
			displayedImages.add(imageUri);
		}
	}
}
}

}
