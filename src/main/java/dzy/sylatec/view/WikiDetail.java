/*
 * Shows the page at the "url" extra in a WebView that fills the activity.
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 百科详情：显示词条页面（url）
 */
public class WikiDetail extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webview = new WebView(this);
		setContentView(webview);
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
