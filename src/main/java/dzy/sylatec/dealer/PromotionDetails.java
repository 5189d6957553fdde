/*
 * Full-screen activity that shows one promotion's page in a WebView. It reads the dealerId and
 * promoinfoID extras sent by FragmentSalesPromotion, builds the detail URL from both and loads it.
 * The back bar finishes the activity, and links tapped inside the page open in the same WebView.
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

public class PromotionDetails extends Activity{
	
	LinearLayout back;
	WebView prodetails;
	String dealerId,promoinfoID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏       
		setContentView(R.layout.dealer_promotiondetails);
		
		Intent intent = getIntent();
		
		dealerId = intent.getStringExtra("dealerId");
		
		// An extra that is missing comes back as null, and it is then joined into the URL as the
		// text "null".
		promoinfoID = intent.getStringExtra("promoinfoID");
		
		back = (LinearLayout) findViewById(R.id.proback);
		back.setOnClickListener(proBack);
		
		initview();
	}
	
	/**返回按钮*/
	View.OnClickListener proBack = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initview() {
	
		prodetails = (WebView) findViewById(R.id.prodetails);
		
		// 优先使用缓存
		prodetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// With LOAD_CACHE_ELSE_NETWORK, a cached copy of the page is shown even if it is stale,
		// and the network is used only when no copy is cached.
		WebSettings webSettings = prodetails.getSettings();  
	      webSettings.setJavaScriptEnabled(true);  
	      prodetails.getSettings().setSupportZoom(true);  
	      prodetails.getSettings().setBuiltInZoomControls(true);
	      
	    // The wide viewport together with overview mode fits the page width to the screen, and the
	    // zoom settings above let the user enlarge it.
	    prodetails.getSettings().setUseWideViewPort(true);  
	    prodetails.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
	    prodetails.getSettings().setLoadWithOverviewMode(true); 
		
		try {
			prodetails.loadUrl("http://www.vendor-site.example/index.php/dealerapp/cuxiaofinal/id/"+promoinfoID+"/dealerId/"+dealerId);
			prodetails.setWebViewClient(new WebViewClient() {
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
