/*
 * A password-change fragment: submit reads the old password, the new one and the repeated new one.
 * Only when the two new entries match does it send them, with the current dealerID, in one
 * request. The reply's status field decides between a success toast and a failure toast.
 */
package dzy.sylatec.view.wo.dealer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassword extends Fragment implements View.OnClickListener {

	Context context;

	EditText oldPassword;
	EditText newPassword;
	EditText resetPassword;
	Button submit;

	String oldP = "";
	String newP = "";
	String resetnewP = "";

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.dealer_modifypassword, null);
		oldPassword = (EditText) view.findViewById(R.id.oldPassword);
		newPassword = (EditText) view.findViewById(R.id.newPassword);
		resetPassword = (EditText) view.findViewById(R.id.resetPassword);
		submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		return view;
	}

	public void onClick(View arg0) {
		oldP = oldPassword.getText() + "";
		newP = newPassword.getText() + "";
		resetnewP = resetPassword.getText() + "";
		// Only the two new entries are compared; two empty fields count as a match, and the
		// request is still sent.
		if (!newP.equals(resetnewP)) {
			Toast.makeText(context, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
		} else {
			new AsyncTask<String, Void, String>() {
				boolean praseJSONerror = false;

				protected String doInBackground(String... params) {
					String result = "";
					try {
						// The task reads oldP and newP from the fragment's fields when it runs in
						// the background, rather than from copies held inside the task. Both
						// passwords go into the path exactly as entered.
						result = HttpHelper
								.queryStringForPost("http://www.dealer-portal.example/index.php/portal/user_index/appismima"
										+ "/id/" + CurrentUserInfo.dealerID
										+ "/newPwd/" + newP + "/oldPwd/" + oldP
										+ "/roid/3");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// After an exception the empty result fails JSON parsing, so the user sees the
					// failure toast.
					return result;
				}

				protected void onPreExecute() {
					// 初始化的时候调用
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					try {
						praseJSON(result);
						if (!praseJSONerror) {
							Toast.makeText(context, "修改成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "修改失败！",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				public void praseJSON(String result) {
					try {
						JSONObject json = new JSONObject(result);
						// Success requires the key "stauts" to equal "success"; any other value, a
						// missing key or an unparseable body sets the error flag.
						if (json.getString("stauts").equals("success")) {
							praseJSONerror = false;
						} else {
							praseJSONerror = true;
						}
					} catch (JSONException e) {
						praseJSONerror = true;
						e.printStackTrace();
					}
				}
			}.execute();
		}
	}
}
