/*
 * Shows one project case as a web page. onCreate takes the dealerId and cid strings from the
 * launching Intent and makes the back strip finish the activity. initview then sets up a WebView
 * and loads the case-detail page whose path ends with both ids. Links followed from that page open
 * in the same WebView.
 */
package dzy.sylatec.dealer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import dzy.sylatec.main.R;

public class CaseDetails extends Activity {
	String dealerId,cid;
	private WebView casedetails;
	private LinearLayout back;
	/**
	 * Shared back handler: finishing pops this activity so the previous screen shows again.
	 */
	View.OnClickListener caseBack = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frag_casedetails);
		// Both extras are read before initview because the URL is built from them; a missing extra
		// is null, and string concatenation turns it into the text "null" in the path.
		Intent i = getIntent();
		dealerId = i.getStringExtra("dealerId");
		cid = i.getStringExtra("cid");
		System.out.println("dealerId="+dealerId +" cid="+cid);
		back = (LinearLayout) this.findViewById(R.id.caseback);
		back.setOnClickListener(caseBack);
		initview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initview() {
		casedetails = (WebView) this.findViewById(R.id.casedetails);

		// 让WebView缓存设置
		casedetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		WebSettings settings = casedetails.getSettings();
		settings.setJavaScriptEnabled(true);

		// 设置是可以缩放
		casedetails.getSettings().setSupportZoom(true);
		casedetails.getSettings().setBuiltInZoomControls(true);
		// A wide viewport plus overview mode opens the page zoomed out to fit the screen width;
		// the single-column layout reflows text to that width.
		casedetails.getSettings().setUseWideViewPort(true);
		casedetails.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		casedetails.getSettings().setLoadWithOverviewMode(true);
		// 设置WebViewClient类
		try {

			// 加载 URL
			casedetails.loadUrl("http://www.vendor.example/index.php/portal/dealerapp/casedetail/cid/"+ cid + "/dealerId/" + dealerId);
			// Returning true after loading the URL in this view keeps link navigation inside this
			// WebView instead of handing it to another app.
			casedetails.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
