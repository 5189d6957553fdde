/*
 * Runs a login form inside a fragment. The button posts the trimmed user name and password, the
 * push channel id and the device type to the server. An inner parser writes the returned user into
 * the static CurrentUserInfo fields. onPostExecute reads CurrentUserInfo.role_id to decide whether
 * the login succeeded, and on a known role it closes the host activity. A link opens the
 * password-reset screen.
 */
package dzy.airhome.view.wo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.airhome.main.R;
import dzy.airhome.pushmessage.MyPushMessageReceiver;
import dzy.sylatec.view.wo.Wo_User_Login;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_Login extends Fragment {
	Button but_login;
	EditText user_name, user_pasword;
	TextView forget;
	Context context;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wo_layout_login_page, container, false);
		// This is the host activity. It is later cast to Wo_User_Login, so inside any other
		// activity that cast throws ClassCastException, which the catch in onPostExecute prints.
		context = getActivity();
		user_name = (EditText) view.findViewById(R.id.user_name);
		user_pasword = (EditText) view.findViewById(R.id.user_pasword);
		forget = (TextView) view.findViewById(R.id.forget);
		but_login = (Button) view.findViewById(R.id.but_login);
		// Pre-fills the name last stored in CurrentUserInfo.userName.
		user_name.setText(CurrentUserInfo.userName);
		but_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is rejected before any request. The values sent
				// are trimmed the same way.
				if (user_name.getText() == null || "".equals(user_name.getText().toString().trim())) {
					Toast.makeText(Wo_Login.this.context, "账号不正确！", Toast.LENGTH_SHORT).show();
				} else if (user_pasword.getText() == null || "".equals(user_pasword.getText().toString().trim())) {
					Toast.makeText(Wo_Login.this.context, "密码不正确！", Toast.LENGTH_SHORT).show();
				} else {
					AsyncTask<String, Void, String> initdata = new AsyncTask<String, Void, String>() {
						@Override
						protected String doInBackground(String... params) {
							String result = "";
							try {
								// Credentials and MyPushMessageReceiver.channelid are appended as
								// URL path segments. A failed request leaves result as "", which
								// parsJSON cannot parse.
								result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/user_index/dealerdologin/username/"
										+ user_name.getText().toString().trim() + "/password/"
										+ user_pasword.getText().toString().trim() + "/channelid/"
										+ MyPushMessageReceiver.channelid + "/equipment/android");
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
								parsJSON(result);
								// role 3 is a dealer, role 6 an ordinary user
								if(CurrentUserInfo.role_id == null){
									// A null role_id means parsJSON threw before storing a role,
									// for example on an empty or malformed response.
									Toast.makeText(Wo_Login.this.context, "账号或者密码不正确！", Toast.LENGTH_SHORT).show();
								}else if(CurrentUserInfo.role_id.equals("3")){
									Toast.makeText(Wo_Login.this.context, "经销商登录了！", Toast.LENGTH_SHORT).show();
									((Wo_User_Login) Wo_Login.this.context).finish();
								}else if(CurrentUserInfo.role_id.equals("6")){
									Toast.makeText(Wo_Login.this.context, "普通用户登录了！", Toast.LENGTH_SHORT).show();
									((Wo_User_Login) Wo_Login.this.context).finish();
								}else{
									Toast.makeText(Wo_Login.this.context, "账号或者密码不正确！", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						public void parsJSON(String jsoninfo) {
							try {
								// Resetting first ensures a failed parse is seen as a failed login
								// rather than keeping the previous user's role.
								CurrentUserInfo.role_id = null;
								String listinfo = new JSONObject(jsoninfo).getString("list");
								JSONObject userinfo = new JSONObject(listinfo);
								String role_id = userinfo.getString("role_id");
								if (role_id.equals("3")
										|| role_id.equals("6")) {
									// Clearing happens only for roles 3 and 6. For other roles the
									// earlier user fields stay, and only role_id and userEmail are
									// overwritten.
									CurrentUserInfo.clear();
									if (role_id.equals("6")) {
										CurrentUserInfo.userID = userinfo.getString("ID");
										// For role 6 the display name is user_nicename, falling
										// back to user_login when the nicename is empty.
										if (userinfo.getString("user_nicename") != null && !userinfo.getString("user_nicename").equals("")) {
											CurrentUserInfo.userName = userinfo.getString("user_nicename");
										} else {
											CurrentUserInfo.userName = userinfo.getString("user_login");
										}
									} else {
										// Dealers store dealerid instead of userID.
										CurrentUserInfo.dealerID = userinfo.getString("dealerid");
										CurrentUserInfo.userName = userinfo.getString("user_login");
									}
								}
								// The text "null" becomes "", which matches neither role, so
								// onPostExecute shows the failure toast.
								if(userinfo.getString("role_id").equals("null")){
									CurrentUserInfo.role_id = "";
								}else{
									CurrentUserInfo.role_id = userinfo.getString("role_id").trim();
								}
								// Read last: if user_email is missing, the JSONException comes
								// after role_id is set, so the login still counts as successful.
								CurrentUserInfo.userEmail = userinfo.getString("user_email");
							} catch (JSONException e) {
							}
						}
					}.execute();
				}
			}
		});

		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Wo_Login.this.context, Wo_ForgetPassword.class);
				Wo_Login.this.startActivity(intent);
			}
		});

		initData();

		return view;
	}

	private void initData() {
	}

	public void listInit() {
	}

}
