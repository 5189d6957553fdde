/*
 * A settings screen that routes taps on its rows to other screens and controls push messaging
 * through a switch. The switch starts from the boolean stored under the key idOpen in the
 * preferences file of the same name, with true as the default. Each toggle starts or stops the
 * push service's work, writes the new state back to that key and shows a toast. Rows that have no
 * case in onClick still get the listener but do nothing when tapped.
 */
package dzy.sylatec.view.wo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;

import dzy.sylatec.main.R;

public class Wo_Settings extends Activity implements OnClickListener {
	TextView back;
	LinearLayout set_account , account_binbing , push , clear_catch , feedback ,score ,about_me ;
	Switch switch_btn;
	/**
	 * Holds the saved push preference at startup; the listener's parameter of the same name
	 * shadows it, so toggles do not update this field.
	 */
	boolean isChecked =true;
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_setting);
		try {
			back = (TextView) findViewById(R.id.back);
			set_account = (LinearLayout) findViewById(R.id.set_account);
			account_binbing = (LinearLayout) findViewById(R.id.account_binbing);
			push = (LinearLayout) findViewById(R.id.push);
			clear_catch = (LinearLayout) findViewById(R.id.clear_catch);
			feedback = (LinearLayout) findViewById(R.id.feedback);
			score = (LinearLayout) findViewById(R.id.score);
			about_me = (LinearLayout) findViewById(R.id.about_me);
			switch_btn  =   (Switch)findViewById(R.id.isMessagePush) ;
		
			back.setOnClickListener(this);
			set_account.setOnClickListener(this);
			account_binbing.setOnClickListener(this);
			push.setOnClickListener(this);
			clear_catch.setOnClickListener(this);
			feedback.setOnClickListener(this);
			score.setOnClickListener(this);
			about_me.setOnClickListener(this);
			// When no value has been stored yet, push counts as on.
			SharedPreferences mSettingsPref = getSharedPreferences("idOpen", Context.MODE_PRIVATE);
			isChecked = mSettingsPref.getBoolean("idOpen",
					true);
			// The switch is set before the listener is attached, so restoring the saved state
			// triggers no resume or stop call and no toast.
			switch_btn.setChecked(isChecked);
			switch_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked==true){
					// Push work resumes first, then true is saved with a synchronous commit before
					// the toast.
					PushManager.resumeWork(getApplicationContext());
					SharedPreferences mSettingsPref = getSharedPreferences("idOpen", Context.MODE_PRIVATE);
				    SharedPreferences.Editor mSettinsEd = mSettingsPref.edit();
					mSettinsEd.putBoolean("idOpen", true);				    
				    mSettinsEd.commit();
				    Toast.makeText(getApplicationContext(), "接收推送消息",   Toast.LENGTH_SHORT).show();
					} else {
						// Mirrors the branch above: push stops and false is saved.
						PushManager.stopWork(getApplicationContext());
						SharedPreferences mSettingsPref = getSharedPreferences("idOpen", Context.MODE_PRIVATE);
					    SharedPreferences.Editor mSettinsEd = mSettingsPref.edit();
						mSettinsEd.putBoolean("idOpen", false);				    
					    mSettinsEd.commit();
					    Toast.makeText(getApplicationContext(), "屏蔽推送消息",   Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
						
		}
	}

	public void initData() {
	}

	/**
	 * Back finishes the activity, and the push, feedback and about rows open their screens, the
	 * last two with an empty userid extra; any other id leaves intent null, so nothing starts.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		// This row opens Wo_SecretLetter; it does not flip the switch.
		case R.id.push:// 消息推送
			
			intent = new Intent(Wo_Settings.this, Wo_SecretLetter.class);
			break;		
		case R.id.feedback://意见反馈
			intent = new Intent(Wo_Settings.this, Wo_Settings_FeedBack.class);
			intent.putExtra("userid", "");
			break;
		case R.id.about_me://关于我家
			intent = new Intent(Wo_Settings.this, Wo_Settings_AbuotMe.class);
			intent.putExtra("userid", "");
			break;
		default:
			break;
		}
		if (null != intent)
			startActivity(intent);
	}

}
