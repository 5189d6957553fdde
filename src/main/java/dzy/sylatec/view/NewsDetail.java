/*
 * Shows one article in a WebView and offers share, comment, comment-list and favourite actions.
 * onCreate wires the views and listeners, then initData reads the ID and attribution extras, picks
 * the favourite table and url, builds the page path, and starts a background request for the title
 * and comment count before the page loads. Horizontal swipes on the root layout either close the
 * screen or open the comment list. ID, attribution, comment_count and the comment-count view are
 * static, so the most recently opened detail screen decides their values.
 */
package dzy.sylatec.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.customview.OnTouchListenerLinearLayout;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页页详情
 */
public class NewsDetail extends Activity implements View.OnClickListener{
	private TextView share;//分享
	/**
	 * Static view reference; onDestroy clears it only while it still belongs to the instance being
	 * destroyed.
	 */
	public static TextView news_commont_count;//评论数量
	public static String ID;
	public static String attribution;
	/**
	 * Set from the appbody response; keeps its previous value when that response cannot be parsed.
	 */
	public static int comment_count;
	private String title;//所查看新闻标题
	private ImageView collection;//收藏标志

	/**
	 * Favourite table name chosen from attribution; stays null for any attribution other than the
	 * three handled ones.
	 */
	private String table;
	private String url;
	/**
	 * Reset to null before each favourite response is parsed, so null means no readable status
	 * came back.
	 */
	private String status;//用在收藏后获取的状态
	public TextView news_commont;//查看评论

	/**
	 * Set only when encoding the attribution succeeds; used both for loading the page and as the
	 * shared link.
	 */
	private String path = null;//加载的图文详情地址
	private WebView webview;
	private WebSettings settings;
	protected View loadingView;
	protected LinearLayout loadfailView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉title
		setContentView(R.layout.recommend_news_detail);
		loadingView = findViewById(R.id.loading_view_news);
		loadfailView = (LinearLayout) findViewById(R.id.ll_load_fail);

		// initView must run before setListener and setWebview, because both use the views it looks
		// up; any failure here is printed and the screen stays open.
		try {
			initView();
			setListener();
			initData();
			setWebview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private OnTouchListenerLinearLayout root;
	private LinearLayout btn_back;
	
	private void initView(){
		root = (OnTouchListenerLinearLayout) findViewById(R.id.root);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		share = (TextView) findViewById(R.id.share);
		webview = (WebView) findViewById(R.id.wv_news_detail);
		news_commont = (TextView) findViewById(R.id.news_commont);
		news_commont_count = (TextView) findViewById(R.id.news_commont_count);
		collection = (ImageView) findViewById(R.id.collection);
		
	}

	void setListener(){
		btn_back.setOnClickListener(this);
		share.setOnClickListener(this);
		news_commont.setOnClickListener(this);
		news_commont_count.setOnClickListener(this);
		collection.setOnClickListener(this);
		root.setMvListener(new OnTouchListenerLinearLayout.OnMoveListener() {
			@Override
			public void moveView(int downX, int upX, int downY, int upY,boolean isOver) {
				// 右滑关闭，左滑查看评论
				if (downX + 240 < upX && Math.abs(downY-upY)<150) {
					// A swipe more than 240 to the right with under 150 of vertical drift closes
					// the screen, e.g. downX 100 to upX 400 gives 300.
					finish();
					
				} else if (downX - 240 > upX && Math.abs(downY-upY)<150) {
					// The mirrored leftward swipe opens the comment list for the same article.
					Intent intent = new Intent(NewsDetail.this, CommenstActivity.class);
					intent.putExtra("ID", ID);
					intent.putExtra("attribution", attribution);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取intnet传过来的显示新闻详细页面ID和数据来自哪个分类
		ID = getIntent().getStringExtra("ID");
		// When the extra is missing, the static attribution keeps whatever value it already held
		// from an earlier screen.
		if(getIntent().getStringExtra("attribution")!=null){
			attribution = getIntent().getStringExtra("attribution");
			if (attribution.equals("资")) {
				table = "posts_info";
				url = "news-body-ID-" + ID;

			}else if (attribution.equals("技")) {
				table = "posts_skill";
				url = "skill-detail-ID-" + ID;

			}else if (attribution.equals("导")) {
				table = "posts_purchase";
				url = "purchase-detail-ID-" + ID;

			}
		}
		String mAttribution = null;
		try {
			// Encoding keeps the single non-ASCII attribution character valid inside the page
			// path.
			mAttribution = URLEncoder.encode(attribution, "UTF-8");
			path = "http://www.news-portal.example/index.php/portal/news/newsfile/ID/"+ ID + "/attribution/" + mAttribution ;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The network call runs on a worker thread; onPostExecute parses the reply on the UI
		// thread, where the views may be updated.
		new AsyncTask<String, Void, String>() {
			String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					String asURL = "http://www.news-portal.example/index.php/portal/news/appbody/"
							+ "ID/"+ ID + "/attribution"
							+ "/" + attribution;
					// On an exception, result keeps its initial value and the JSON parse in
					// onPostExecute fails, is caught, and leaves title and count unchanged.
					result = HttpHelper.queryStringForPost(asURL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					title = jsonObject.getString("post_title");
					comment_count = Integer.valueOf(jsonObject.getString("comment_count"));
					// A count of 12 is shown as "12评".
					news_commont_count.setText(comment_count + "评");
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
			
		}.execute();
		setWebview();
	}

	@Override
	protected void onDestroy() {
		// Checking the context keeps a newer detail screen's view from being cleared when an older
		// instance is destroyed.
		if (news_commont_count != null && news_commont_count.getContext() == this) {
			news_commont_count = null;
		}
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebview(){
		settings = webview.getSettings();
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScript自动打开窗口
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.setWebViewClient(new WebViewClient(){
			// Every link tapped inside the page is loaded into this same WebView instead of an
			// external browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view,url);//载入网页
				return true;
			}
			//开始加载资源显示进度图标
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.e("onPageStarted", "");
				// The loading view is shown at each page start and hidden again in onPageFinished.
				showLoadingView();
				super.onPageStarted(view, url, favicon);
			}
			
			//加载完成后隐藏进度图标
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("onPageFinished", "");
				dismissLoadingView();
				super.onPageFinished(view, url);
			}
			
			//加载页面出现错误
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors only reach the default handling here; the failure view is not shown from
				// this callback.
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		loadurl(webview, path);
	}

	//载入网页
	public void loadurl(WebView view,String url){
		view.loadUrl(url);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_back://返回
			finish();
			break;
		case R.id.share://分享
			try {
				showShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.news_commont://评论
			DetailDialog detailDialog = new DetailDialog(this);
			detailDialog.show();
			break;
		case R.id.news_commont_count://查看评论
			intent = new Intent(this,CommenstActivity.class);
			intent.putExtra("ID",ID);
			intent.putExtra("attribution", attribution);
			startActivity(intent);
			break;
		case R.id.collection://收藏
			// A role_id that is null, empty or the literal text "null" counts as not logged in and
			// opens the login screen.
			if (CurrentUserInfo.role_id == null || CurrentUserInfo.role_id.equals("") || CurrentUserInfo.role_id.equals("null")) {
				intent = new Intent(this,Wo_User_Login.class);
				startActivity(intent);

			}else if (CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("") || CurrentUserInfo.userID.equals("null")) {
				Toast.makeText(this, "请使用普通用户账号登陆", Toast.LENGTH_SHORT).show();
			}else {
				collectionSubmit();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 收藏当前文章提交到服务器
	 */
	private void collectionSubmit() {
		new AsyncTask<String, Void, String>() {
			String result = "";
			@Override
			protected String doInBackground(String... params) {
				try {
					// ID, table, url and userID become path segments; Java string concatenation
					// writes a null table or url as "null".
					String asURL = "http://www.news-portal.example/index.php/portal/Dealerapp/appfavo/id/"
							+ ID+"/table"+"/"+table+"/url/"+url+"/userid/"+CurrentUserInfo.userID;
					result = HttpHelper.queryStringForPost(asURL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				status = null;
				jsonToResult(result);
				// Null covers both network and parse failures; "success" confirms the favourite,
				// and any other status is taken to mean it was already saved.
				if (status == null) {
					Toast.makeText(NewsDetail.this, "收藏失败，请稍后重试",Toast.LENGTH_SHORT).show();
				}else if (status.equals("success")) {
					Toast.makeText(NewsDetail.this, "文章收藏成功",Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(NewsDetail.this, "亲，您已收藏过啦！",Toast.LENGTH_SHORT).show();
				}
			}

			private void jsonToResult(String info) {
				try {
					JSONObject mJson = new JSONObject(info);
					status = mJson.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	public void showLoadingView() {
		if(loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void dismissLoadingView() {
		if(loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}
	public void showLoadFailView(){
		if(loadingView != null) {
			// Shows the loading view together with the failure layout.
			loadingView.setVisibility(View.VISIBLE);
			loadfailView.setVisibility(View.VISIBLE);
		}
	}

	public void dismissLoadFailView() {
		if(loadingView != null) {
			loadfailView.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 一键分享
	 */
	private void showShare() {
		// Initialising again before each share keeps the share SDK ready even if this is reached
		// without onCreate's setup.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.share));
		// text是分享文本
		oks.setText((title != null ? title : "")+path);
		oks.setUrl(path);
		oks.setComment("");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(path);
		oks.setTitleUrl(path);
		oks.show(this);
	}
}
