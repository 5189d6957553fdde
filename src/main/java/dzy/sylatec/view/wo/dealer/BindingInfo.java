/*
 * Fragment that shows the dealer's phone and email and whether each one is bound. onCreateView
 * inflates the layout, wires the two buttons, and calls firstInit, which fetches only when
 * Dealer_Manager.currentFragment is 3. The AsyncTask posts the dealer id, parses the "dealer"
 * object into the shared info bean, and fills the texts. The buttons open BingdingPhone or
 * BingdingEmail and pass the current value as an extra.
 */
package dzy.sylatec.view.wo.dealer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingInfo extends Fragment implements View.OnClickListener {

	TextView phone,email,phone_status,email_status,phone_btn,email_btn;
	Context context;
	
	
	BingInfoBean info=new BingInfoBean();
   
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }
    /*
     * 布局文件加载
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Kept so that onClick and the AsyncTask's toast can reach the activity after onCreateView
    	// returns.
    	context=this.getActivity();
        View view = inflater.inflate(R.layout.dealer_binginfo, null);
        //初始化控件，监听等
        phone=(TextView)view.findViewById(R.id.phone);
        email=(TextView)view.findViewById(R.id.email);
        phone_status=(TextView)view.findViewById(R.id.phone_status);
        email_status=(TextView)view.findViewById(R.id.email_status);
        phone_btn=(TextView)view.findViewById(R.id.phone_btn);
        email_btn=(TextView)view.findViewById(R.id.email_btn);
        phone_btn.setOnClickListener(this);
        email_btn.setOnClickListener(this);
        //firstinit方法里边调用了doinbackgroud
        firstInit();
        return view;
    }
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.phone_btn:
			Intent phone=new Intent(context, BingdingPhone.class);
			// Until the fetch finishes, info still holds its "" defaults, so the next screen
			// receives an empty value.
			phone.putExtra("phone", info.sellphone);
			context.startActivity(phone);
			break;
		case R.id.email_btn:
			Intent email=new Intent(context,BingdingEmail.class);
			email.putExtra("email", info.email);
			context.startActivity(email);
			break;
		default:
			break;
		}
	}
	/*
	 * 创建好布局以后开始加载网络数据
	 * 显然页面创建成功以后并不是该界面显示出来到情况下，所以要判断该页面是否显示
	 */

	public void firstInit() {
		Dealer_Manager context=(Dealer_Manager)this.context;
		// Fetches only when this page is the one currently shown; otherwise nothing is loaded
		// here.
		if(Dealer_Manager.currentFragment==3){
			initData();
		}
	}
	private void initData() {
		// 得到Json串
		new AsyncTask<String, Void, String>() {
			// 标记json解析 是否出错
			boolean praseJSONerror = false;
			// 标记网络请求 是否出错
			boolean requestError = false;

			protected String doInBackground(String... params) {
				String result = "";

				try {
					result = HttpHelper.queryStringForPost("http://www.portal.example/index.php/"
							+ "portal/user_index/apptel/DealerId/"
							+ CurrentUserInfo.dealerID);
				} catch (Exception e) {
					requestError = true;
					e.printStackTrace();
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();

			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A request exception ends here with a toast, and parsing is skipped.
				if (requestError) {
					Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					praseJSON(result);
					// On a parse error, all texts keep their layout defaults.
					if (!praseJSONerror) {
						phone.setText(info.sellphone);
						email.setText(info.email);
						// The status codes map as follows: "1" means neither is bound, "2" email
						// only, "3" phone only, and "4" both. Any other value leaves both status
						// texts unchanged.
						if(info.status.equals("1")){
							email_status.setText("未绑定");
							phone_status.setText("未绑定");
						}
						else if (info.status.equals("2")) {
							email_status.setText("已绑定");
							phone_status.setText("未绑定");
						}
						else if (info.status.equals("3")) {
							email_status.setText("未绑定");
							phone_status.setText("已绑定");
						}
						else if (info.status.equals("4")) {
							email_status.setText("已绑定");
							phone_status.setText("已绑定");
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			public void praseJSON(String result) {
				JSONObject str;
				try {
					str = new JSONObject(result);
					// The text of the "dealer" value is parsed again, so this works whether the
					// server sends a nested object or a string holding JSON.
					JSONObject jsonbean = new JSONObject(
							str.getString("dealer"));
					info.status=jsonbean.getString("Status");
					info.sellphone=jsonbean.getString("user_telephone");
					info.email=jsonbean.getString("user_email");
					praseJSONerror = false;

				} catch (JSONException e) {
					praseJSONerror = true;
					// 处理json出现异常
					e.printStackTrace();
				}

			};
		}.execute();

	}
	/**
	 * The "" defaults keep onClick extras and the status comparisons non-null before any data
	 * arrives.
	 */
	class BingInfoBean{
		String sellphone="";
		String email="";
		String status="";

	}
}
