/*
 * Shows a static feature-introduction layout without a title bar; its back button closes the
 * activity.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import dzy.sylatec.main.R;

/** 功能介绍 */
public class AbuotMe_FunctionIntroduce extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_aboutme_functionintroduce);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
