/*
 * Screen for binding a new email to the dealer account. It prefills the field from the "email"
 * extra and checks the typed address with StringUtil.isEmail. Only then does it post the address,
 * with CurrentUserInfo.dealerID, in the URL path. The reply's "stauts" field decides between a
 * success toast and showing the server's "data" message.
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
import dzy.sylatec.utils.StringUtil;

import org.json.JSONObject;

public class BingdingEmail extends Activity implements View.OnClickListener {
	LinearLayout back;
	EditText email;
	Button submit;
	String emailnum="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bingingemail_layout);
		try
		{
			emailnum=this.getIntent().getStringExtra("email");
		}catch(Exception e)
		{
			emailnum="";
			e.printStackTrace();
		}
		initView();
		initListener();
		// An empty extra leaves the field showing its layout hint instead of setting empty text.
		if(!emailnum.equals("")){
			email.setText(emailnum);
		}
	}
	/*
	 * 对控件的一些设置
	 */
	private void initView() {
		back=(LinearLayout)findViewById(R.id.back);
		email=(EditText)this.findViewById(R.id.email);
		submit=(Button)findViewById(R.id.submit);
	}
	/*
	 * 对按钮添加监听器
	 */
	private void initListener() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.submit:
			// Invalid input stops here with a toast, so no request is sent.
			if (!StringUtil.isEmail(email.getText().toString())) {
				Toast.makeText(this, "邮箱不正确！", Toast.LENGTH_SHORT).show();
				break;
			}
			submit();
			break;
		default:
			break;
		}
		
	}
	private void submit() {
		//提交邮箱号码
    	new AsyncTask<String, Void, String>() {
    		@Override
            protected String doInBackground(String... params) {
    			String info = null;
    			try {
    				// Set to "" before the request, so a failure returns empty text. The JSON
    				// parse in onPostExecute then rejects it, which gives the failure toast.
    				info = "";
    				String url="http://www.portal.example/index.php/portal/user_index/appemails/ID/"+CurrentUserInfo.dealerID+
    				        "/email/"+email.getText().toString();
					info = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
					e.printStackTrace();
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
    				String stauts=new JSONObject(result).getString("stauts");
    				// Both keys must be present. A missing one throws and lands in the failure
    				// toast, even when the binding succeeded.
    				String data=new JSONObject(result).getString("data");
    				if(stauts.equals("success")){
    					Toast.makeText(BingdingEmail.this, "邮箱绑定成功", Toast.LENGTH_SHORT).show();
    				}
    				else{
    					Toast.makeText(BingdingEmail.this, data, Toast.LENGTH_SHORT).show();
    				}
    			}
    			catch (Exception e) {
    				e.printStackTrace();
    				Toast.makeText(BingdingEmail.this, "邮箱绑定失败", Toast.LENGTH_SHORT).show();
    			}
    		}
    	}.execute();
	}

}
