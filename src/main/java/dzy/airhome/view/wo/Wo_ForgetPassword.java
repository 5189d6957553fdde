/*
 * Runs a password-reset screen in three server steps, each an AsyncTask whose network call runs
 * off the UI thread and whose result is handled on it. The code button posts the phone number so
 * the server sends a code. The submit button first asks the server to verify the entered code.
 * Only then does it run the local field checks. If both pass, it posts the phone number and new
 * password and closes the screen on success. The verify and submit handlers share the `statue`
 * field and the `isCheckCode` flag.
 */
package dzy.airhome.view.wo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.customview.TimeButtonFind;
import dzy.airhome.main.R;
import dzy.sylatec.utils.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_ForgetPassword extends Activity {
	EditText phone, checkcode, newPassword, newPasswordAgain;
	TimeButtonFind get_checkcode;
	Button submit;
	LinearLayout back;
	// define the checkcode string
	public String CheckCode = "";
	// set once the server has accepted the entered checkcode
	boolean isCheckCode = false;
	public static Map<String, Long> map;
	/**
	 * Holds the status string from the latest verify or submit response, so the check at the end
	 * of the verify handler sees the status of that same response.
	 */
	String statue;
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		// Must follow setContentView, because every findViewById call in initView needs the
		// inflated layout.
		initView();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		phone = (EditText) findViewById(R.id.phone);
		checkcode = (EditText) findViewById(R.id.checkcode);
		newPassword = (EditText) findViewById(R.id.newPassword);
		newPasswordAgain = (EditText) findViewById(R.id.newPasswordAgain);
		get_checkcode = (TimeButtonFind) findViewById(R.id.get_checkcode);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Does not submit directly: verification runs first, and its handler chains to
				// validation() and submit().
				validationCheckCode();
			}
		});
		get_checkcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getCheckCode();
			}
		});
	}

	// define the validation method
	private boolean validation() {
		// The checks run in order, and only the first one that fails shows its toast. The code
		// check relies on isCheckCode, which only the verify handler sets, so this is meant to run
		// after the server has answered.
		if (StringUtil.isMobileNO("" + phone.getText()) == false) {
			Toast.makeText(this, "手机号不正确！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(checkcode.getText()) || isCheckCode == false) {
			Toast.makeText(this, "验证码不正确！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPassword.getText())) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPasswordAgain.getText())) {
			Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
		} else if (!newPassword.getText().toString().equals(newPasswordAgain.getText().toString())) {
			Toast.makeText(this, "新密码两次输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	// define the method to get the checkcode
	private void getCheckCode() {
		AsyncTask<String, Void, String> forget = new AsyncTask<String, Void, String>() {
			String result = "";
			@Override
			protected String doInBackground(String... arg0) {
				try {
					// If the request throws, result stays "". new JSONObject("") then throws a
					// JSONException in onPostExecute, which shows the send-failed toast.
					result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/user_index/forgettif//user_telephone/" + phone.getText().toString().toLowerCase());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					// A missing "status" or "content" key also throws a JSONException and lands in
					// the failure toast.
					String stauts = new JSONObject(result).getString("status");
					String content = new JSONObject(result).getString("content");
					// Any status other than "success" shows the server's own content text as the
					// message.
					if (stauts.equals("success")) {
						Toast.makeText(Wo_ForgetPassword.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Wo_ForgetPassword.this, content, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Wo_ForgetPassword.this, "验证码发送失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	// verify the entered checkcode with the server
	private void validationCheckCode() {
		AsyncTask<String, Void, String> checkCode = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					// The entered code is appended raw as a URL path segment, and the server's
					// JSON status decides whether it matches.
					result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/user_index/forgettif//verify/" + checkcode.getText().toString());
				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					statue = new JSONObject(result).getString("status");
					// Only "success" sets the flag. Any other status leaves it with whatever value
					// it already had.
					if (statue.equals("success")) {
						isCheckCode = true;
					}
				} catch (Exception e) {
					// an empty code is told as incorrect below
					if (!TextUtils.isEmpty(checkcode.getText())) {
						// Returning here skips validation(), so nothing else is checked when a
						// non-empty code could not be verified.
						Toast.makeText(Wo_ForgetPassword.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// the other fields are checked once the server has answered on the code
				if (validation() == true) {
					// The status is tested again, so submit() runs only when this verification
					// succeeded, even if isCheckCode was set by an earlier attempt.
					if (statue.equals("success")) {
						submit();
					}
				}
			}
		}.execute();
	}

	private void submit() {
		AsyncTask<String, Void, String> submit = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					// Phone and new password travel as URL path segments. The success toast and
					// finish() depend only on the returned status.
					result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/user_index/modifypass/telephone/" + phone.getText().toString() + "/password/" + newPassword.getText().toString());
				} catch (Exception e) {
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					statue = new JSONObject(result).getString("status");
					content = new JSONObject(result).getString("content");
					if (statue.equals("success")) {
						Toast.makeText(Wo_ForgetPassword.this, "密码修改成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(Wo_ForgetPassword.this, content, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Also reached when the request failed and result is "", since parsing the
					// empty string throws.
					Toast.makeText(Wo_ForgetPassword.this, "网络异常，密码可能未修改，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
