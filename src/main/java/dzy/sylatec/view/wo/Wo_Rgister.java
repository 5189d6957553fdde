/*
 * A registration screen fragment that collects nickname, phone, verification code, email and
 * password and submits them to the server. Tapping the code button runs getCheckCode, which
 * requests a code for the entered phone on a background thread and stores the parsed reply in
 * CheckCode. That field is the shared state every later check compares against. Tapping register
 * runs checkInputInfo, and only when every field passes does rgist check the code again and post
 * all values as path segments of one request URL, then toast the server's outcome. Registration
 * cannot go ahead until a code has been fetched, because an entered code is compared with
 * CheckCode and an empty CheckCode matches no non-empty entry.
 */
package dzy.sylatec.view.wo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.customview.TimeButtonRegistered;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Wo_Rgister extends Fragment {
	/**
	 * Set from the host activity in onCreateView and used by every toast, including the ones shown
	 * from background task callbacks.
	 */
	Context context;
	private EditText user_name, user_phone1, user_checkcode, user_email1,
			user_pasword, sure_pasword;
	private TimeButtonRegistered get_checkcode;

	private Button but_register;

	public static Map<String, Long> map;
/**
 * Code last returned by the server for the entered phone; it stays empty until getCheckCode parses
 * a reply.
 */
public String CheckCode="";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		final View view = inflater.inflate(
				R.layout.wo_layout_register_page, container, false);
		user_name = (EditText) view.findViewById(R.id.user_name);
		user_phone1 = (EditText) view.findViewById(R.id.user_phone1);
		user_checkcode = (EditText) view.findViewById(R.id.user_checkcode);
		user_email1 = (EditText) view.findViewById(R.id.user_email1);
		user_pasword = (EditText) view.findViewById(R.id.user_pasword);
		sure_pasword = (EditText) view.findViewById(R.id.sure_pasword);

		but_register = (Button) view.findViewById(R.id.but_register);
		// Validation runs first, so rgist fires only after checkInputInfo has passed without
		// showing a toast.
		but_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInputInfo()) {
					rgist();
				}

			}
		});

		get_checkcode = (TimeButtonRegistered) view
				.findViewById(R.id.get_checkcode);
		get_checkcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCheckCode();

			}
		});

		return view;
	}

	@SuppressLint("DefaultLocale")
	private void rgist() {
		// Case is ignored on both sides, so for a server code "aB12" an entry of "AB12" passes;
		// this repeats the code check from checkInputInfo.
		if (!TextUtils.isEmpty(user_checkcode.getText())&&user_checkcode.getText().toString().toLowerCase().equals(CheckCode.toLowerCase())) {
			new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					String result = "";
					try {
						// With no fetched code the request is skipped, and the empty result fails
						// to parse in onPostExecute, which shows the failure toast.
						if(CheckCode.equals(""))	return result;
						String phonenumber = user_phone1.getText().toString()
								.trim();
						String email = user_email1.getText().toString().trim();
						String password = user_pasword.getText().toString()
								.trim();
						String nikeName = user_name.getText().toString().trim();
						// Values are appended as raw path segments in the fixed order telephone,
						// verify, email, pass, nickname; the code sent is the server-issued
						// CheckCode, not the typed text.
						String pagerURL =  ("http://www.service.example/index.php/portal/user_index/apprest/"
								+"user_telephone/"+ phonenumber
								+"/user_verify/"+ CheckCode
								+"/user_email/"+email
								+"/user_pass/"+password
								+"/user_nickname/"+nikeName);
						// Any exception leaves result as the empty string.
						result = HttpHelper.queryStringForPost(pagerURL);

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
						// The reply must be a JSON object with sturt and result strings; a parse
						// error or a missing key falls into the catch and shows the failure toast.
						JSONObject jsonObject = new JSONObject(result);
						String rrr = jsonObject.getString("sturt");
						String content = jsonObject.getString("result");
						// Success is judged only by the status ending in "success"; otherwise the
						// server's result text is shown as the message.
						if (rrr.endsWith("success")) {
							 Toast.makeText(context,
							 "注册成功！", Toast.LENGTH_SHORT).show();
						} else {
							 Toast.makeText(context, content,
							 Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

						 Toast.makeText(context, "注册失败！",
						 Toast.LENGTH_SHORT).show();
					}

				}
			}.execute();
		} else {
			 Toast.makeText(context, "验证码不正确！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Checks the fields in screen order and stops at the first failure with one toast for it.
	 * Returns true only when the nickname is non-empty, the phone passes StringUtil.isMobileNO,
	 * the code matches CheckCode ignoring case, the email passes StringUtil.isEmail, and both
	 * passwords are non-empty and equal.
	 */
	private boolean checkInputInfo() {
		// Only empty text fails here; a nickname of spaces passes, although rgist trims it before
		// sending.
		if (TextUtils.isEmpty(user_name.getText() + "")) {
			Toast.makeText(context, "请输入用户名！", Toast.LENGTH_SHORT).show();
			return false;

		}
		if (!StringUtil.isMobileNO(user_phone1.getText() + "")) {
			Toast.makeText(context, "手机号不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(user_checkcode.getText())||!user_checkcode.getText().toString().toLowerCase().equals(CheckCode.toLowerCase())) {
			Toast.makeText(context, "验证码不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!StringUtil.isEmail(user_email1.getText() + "")) {
			Toast.makeText(context, "邮箱不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (TextUtils.isEmpty(user_pasword.getText().toString())
				|| TextUtils.isEmpty(sure_pasword.getText().toString())) {
			Toast.makeText(context, "密码不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Passwords are compared untrimmed here but trimmed when sent, so "abc " in both boxes
		// matches and goes out as "abc".
		if (!user_pasword.getText().toString()
				.equals(sure_pasword.getText().toString())) {
			Toast.makeText(context, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * A blank phone returns the empty string without a request, and onPostExecute reports that as
	 * a failed fetch.
	 */
	private void getCheckCode() {// 获取验证码
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					if(TextUtils.isEmpty(user_phone1.getText().toString()))return result;
					String pagerURL = "http://www.service.example"
							+ "/index.php/portal/user_index/appgetf/user_telephone/"+user_phone1.getText().toString().trim();
					result = HttpHelper.queryStringForPost(pagerURL);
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
					if (result.equals("")) {
						Toast.makeText(context, "获取验证码失败！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Cleared before parsing, so a non-empty reply that fails to parse removes
						// any earlier code instead of keeping it.
						CheckCode = "";
						CheckCode = parsJSON_CheckCode(result);
						if (CheckCode.equals("")) {
							Toast.makeText(context, "获取验证码失败！",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(context, "验证码已发送！",
								Toast.LENGTH_SHORT).show();
						// 30000 ms with 1000 ms ticks, and both callbacks are empty; each
						// successful fetch replaces mc with a new timer.
						mc = new CountDownTimer(30000, 1000) {
							@Override
							public void onTick(long arg0) {
							}

							@Override
							public void onFinish() {
							}
						};
						mc.start();

					}

				} catch (Exception e) {
				}

			}
		}.execute();
	}

	private CountDownTimer mc;

	/**
	 * Expects an outer object whose content field re-parses as its own JSON object, and returns
	 * that object's telephoneVf value. A parse error or a missing key yields the empty string,
	 * which getCheckCode treats as a failure.
	 */
	public String parsJSON_CheckCode(String jsoninfo){
		String result="";
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsoninfo);
			 jsonObject =new JSONObject(jsonObject.getString("content"));
			 result=jsonObject.getString("telephoneVf");
			
		} catch (JSONException e) {
			
		}
		
		return result;
	}
}
