/*
 * Fragment page that shows the dealer's company introduction as a web page. onCreateView inflates
 * the layout and reads the dealer id from the hosting DealerHomeActivity. init then sets up the
 * WebView and loads the introduction URL that ends in that id, keeping followed links inside the
 * WebView.
 */
package dzy.sylatec.dealer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dzy.sylatec.main.R;

public class FragmentCompanyIntroduction extends Fragment {
	View introductionview;
	String DealerId;
	private WebView introduction;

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

		introductionview = inflater.inflate(R.layout.frag_introduction, container, false);
		// Must run before init, which appends DealerId to the URL; a null id becomes the text
		// "null" in the path.
		getActivityData();
		init();
		return introductionview;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		introduction = (WebView) introductionview.findViewById(R.id.introduction);

		// 让WebView缓存设置
		introduction.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		WebSettings settings = introduction.getSettings();
		settings.setJavaScriptEnabled(true);

		// 设置是可以缩放
		introduction.getSettings().setSupportZoom(true);
		introduction.getSettings().setBuiltInZoomControls(true);
		// A wide viewport with overview mode opens the page scaled to the screen width, and the
		// built-in zoom controls let the user enlarge it.
		introduction.getSettings().setUseWideViewPort(true);
		introduction.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		introduction.getSettings().setLoadWithOverviewMode(true);
		// 设置WebViewClient类
		try {

			// 加载 URL
			introduction.loadUrl("http://www.vendor.example/index.php/dealerapp/introduction/dealerId/"+ DealerId);
			// Returning true after loading the URL in the same view keeps link clicks inside this
			// fragment.
			introduction.setWebViewClient(new WebViewClient() {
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

	public void getActivityData() {
		// The cast requires this fragment to be hosted by DealerHomeActivity; any other host
		// throws ClassCastException.
		DealerHomeActivity activity = (DealerHomeActivity) getActivity();
		DealerId = activity.getDealerId();
	}
}
