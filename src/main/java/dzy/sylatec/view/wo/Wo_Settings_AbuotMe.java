/*
 * An about screen with a back button and two rows: back finishes the activity and
 * function_introduce opens AbuotMe_FunctionIntroduce. chackNewVersion has the listener but no
 * matching case, so tapping it starts nothing.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import dzy.sylatec.main.R;

public class Wo_Settings_AbuotMe extends Activity implements OnClickListener {
	TextView back;
	LinearLayout function_introduce , chackNewVersion;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_setting_aboutme);
			back = (TextView) findViewById(R.id.back);
			function_introduce = (LinearLayout) findViewById(R.id.function_introduce);
			chackNewVersion= (LinearLayout) findViewById(R.id.chackNewVersion);
			back.setOnClickListener(this);
			function_introduce.setOnClickListener(this);
			chackNewVersion.setOnClickListener(this);
	}

	/**
	 * Only ids with a case set intent; the null check keeps other taps from starting an activity.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.function_introduce://功能介绍
			intent = new Intent(Wo_Settings_AbuotMe.this, AbuotMe_FunctionIntroduce.class);
			break;	
		default:
			break;
		}
		if (null != intent)
			startActivity(intent);
	}

}
