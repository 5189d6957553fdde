/*
 * Screen for binding a phone number by SMS code. getcheck takes the typed number, asks the portal
 * to send a code, and stores the code from the reply's "vif" field in checkcodenum. submit
 * compares the typed code with that stored value locally, and only on a match posts phonenum with
 * the dealer id. Calls must go getcheck first, then submit; until a code arrives, submit always
 * refuses.
 */
package dzy.sylatec.view.wo.dealer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import org.json.JSONObject;

public class BingdingPhone extends Activity implements View.OnClickListener {
	LinearLayout back;
	EditText phone, checkcode;
	Button getcheckcode, submit;
	/**
	 * Prefilled from the "phone" extra, then overwritten by getcheck with the number the code was
	 * sent to. submit sends this value, not whatever the field holds at that moment.
	 */
	String phonenum = "";
	/**
	 * Empty until a getcheck reply succeeds. The getcheck task writes it in onPostExecute, and
	 * submit reads it; both run on the UI thread.
	 */
	String checkcodenum = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bingingphone_layout);
		try
		{
			phonenum=this.getIntent().getStringExtra("phone");
		}catch(Exception e)
		{
			phonenum="";
			e.printStackTrace();
		}

		initView();
		initListener();
        if(!phonenum.equals("")){
        	phone.setText(phonenum);
        }
	}

	/*
	 * 对控件的一些设置
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		phone = (EditText) findViewById(R.id.phone);
		checkcode = (EditText) findViewById(R.id.checkcode);
		getcheckcode = (Button) findViewById(R.id.getcheckcode);
		submit = (Button) findViewById(R.id.submit);
	}

	/*
	 * 对按钮添加监听器
	 */
	private void initListener() {
		back.setOnClickListener(this);
		getcheckcode.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.submit:
			submit();
			break;
		case R.id.getcheckcode:
			getcheck();
			break;
		default:
			break;
		}

	}

	private void submit() {
		// An empty stored code means no code has been received, so submit refuses. The typed code
		// is trimmed before comparing, so " 1234 " matches a stored "1234".
		if (checkcodenum.length() == 0 || !checkcodenum.equals(checkcode.getText().toString().trim())) {
			Toast.makeText(this, "验证码不正确！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 提交
		new AsyncTask<String, Void, String>() {
			boolean iserror=false;
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					info = "";
					String url = "http://www.portal.example/index.php/"
							+ "portal/user_index/appxgtel/linkManTel/"
							+ phonenum + "/ID/" + CurrentUserInfo.dealerID;
					info = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {

				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJson(result);					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only checks that the reply parses as JSON, recording the outcome in iserror.
			public void praseJson(String jsoninfo){
				try {
					new JSONObject(jsoninfo);
				} catch (Exception e) {
					iserror=true;
				}
				
			}
		}.execute();
	}

	private void getcheck() {
		// 短信验证码
		phonenum = phone.getText().toString().trim();
		// phonenum is read from the field on the UI thread before this task starts, so
		// doInBackground works with a fixed value.
		new AsyncTask<String, Void, String>() {
			boolean iserror=false;
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					info = "";
					String url = "http://www.portal.example/index.php/"
							+ "portal/user_index/appvif/linkManTel/" + phonenum
							+ "/ID/" + CurrentUserInfo.dealerID;
					info = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {

				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJson(result);	
					if(!iserror){
						Toast.makeText(BingdingPhone.this, "验证码已发送！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			public void praseJson(String jsoninfo){
				try {
					JSONObject str=new JSONObject(jsoninfo);
					// The "status" value is itself JSON text, and its "0" entry must equal
					// "Success" before the code is kept.
					JSONObject status=new JSONObject(str.getString("status"));
					if(status.getString("0").equals("Success")){
					    //成功
					    checkcodenum=str.getString("vif");
						iserror=false;
					}
					else{
						iserror=true;
					}
				} catch (Exception e) {
					// Any parse problem counts as failure, including the "" returned when the
					// request throws. In that case no toast is shown and checkcodenum keeps its
					// previous value.
					iserror=true;
				}
			}
		}.execute();
	}
}
