/*
 * Shows one private letter, identified by the "mid" extra, and lets the user reply to its sender.
 * onCreate reads the extras, finds the views and attaches the listeners. It then starts initData,
 * which downloads the letter on a background task, fills setterContentBean and shows its text and
 * time. The reply button passes the bean's sender id and name to SetterContentReply, so it carries
 * real values only after the download has finished.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.ActivityHolder;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.UserInfo;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看私信内容的详细信息
 * 
 * 
 */
public class Wo_MySecretLetterContent extends Activity {
	String mid = "";
	String from_userid;

	TextView content;
	TextView date;

	LinearLayout back;// 返回
	LinearLayout reply;// 私信回复

	/**
	 * Filled by praseJSON_Content and read by both the display and the reply button.
	 */
	SetterContentBean setterContentBean = new SetterContentBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_layout_mysecretlettercontent);

		// Any exception here, such as a view missing from the layout, is printed and the screen
		// stays unfilled.
		try {
			from_userid = getIntent().getStringExtra("from_userid");
			mid = getIntent().getStringExtra("mid");

			// Views must be looked up before setListener attaches handlers to them.
			initView();
			setListener();

			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		content = (TextView) findViewById(R.id.content);
		date = (TextView) findViewById(R.id.date);
		reply = (LinearLayout) findViewById(R.id.reply);

	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 回复
		reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wo_MySecretLetterContent.this,
						SetterContentReply.class);
				intent.putExtra("to_uid", setterContentBean.uid);
				intent.putExtra("to_uname", setterContentBean.uname);
				startActivity(intent);
			}
		});

	}

	public ArrayList<UserInfo> array;

	private void canSendLetter() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String s = "";
				try {
					s = HttpHelper.queryStringForPost("http://www.app-host.example/index.php/member/centerapp/messageWrite/userid/"
							+ CurrentUserInfo.userID);
				} catch (Exception e) {
					s = "";
				}
				return s;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {

					praseJSON_Friends(result);

					for (int i = 0; i < array.size(); i++) {
						if (array.get(i).getfID().equals(from_userid)) {
							ActivityHolder.wo_SecretLetterFlag = "Wo_WriteSecretLetter";
							ActivityHolder.send_to_userid = from_userid;
							ActivityHolder.isinitUserName = true;
						}
					}
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	public void praseJSON_Friends(String jsoninfo) {

		array = new ArrayList<UserInfo>();
		try {
			JSONObject mylist = new JSONObject(jsoninfo);
			mylist.getString("fid");
			mylist.getString("oid");
			String list = mylist.getString("list");

			JSONArray friendsinfoList = new JSONArray(list);

			for (int i = 0; i < friendsinfoList.length(); i++) {

				JSONObject askpPriceinfo = (JSONObject) friendsinfoList.get(i);

				UserInfo u = new UserInfo();
				u.userID = askpPriceinfo.getString("uid");
				u.fID = askpPriceinfo.getString("fid");
				u.friendName = askpPriceinfo.getString("fname");
				array.add(u);

			}
		} catch (JSONException e) {
		}

	}

	private void receiveDate() {
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String s = "";
				try {
					s = HttpHelper
							.queryStringForPost("http://www.app-host.example/index.php/member/centerapp/messageContent/userid/"
									+ CurrentUserInfo.userID
									+ "/mid/" + mid);
				} catch (Exception e) {
					// An empty reply makes praseJSON_Content fail, which closes the screen with a
					// toast.
					s = "";
				}
				return s;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {

					praseJSON_Content(result);
					// Runs even when parsing failed and finish was called; the bean then holds its
					// defaults or the fields read before the failure.
					content.setText(setterContentBean.msg_content);
					date.setText(setterContentBean.createtime);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Expects an object whose "msg" member holds the seven letter fields as strings.
			private void praseJSON_Content(String result) {

				try {
					JSONObject msg = new JSONObject(result)
							.getJSONObject("msg");
					setterContentBean.id = msg.getString("id");
					setterContentBean.uid = msg.getString("uid");
					setterContentBean.uname = msg.getString("uname");
					setterContentBean.to_uid = msg.getString("to_uid");
					setterContentBean.to_uname = msg.getString("to_uname");
					setterContentBean.msg_content = msg
							.getString("msg_content");
					setterContentBean.createtime = msg.getString("createtime");

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Wo_MySecretLetterContent.this, "获取私信内容失败",
							Toast.LENGTH_SHORT).show();
					// Closes the screen because the letter could not be read.
					finish();
				}
			}

		}.execute();
	}

	// 内部类，存储从服务器获取的私信内容。
	class SetterContentBean {
		/**
		 * Each field defaults to the empty string, so the views and reply extras get an empty
		 * string rather than null before a load.
		 */
		String id = "";// 私信id
		/**
		 * uid and uname belong to the sender and are passed as "to_uid" and "to_uname" when
		 * replying.
		 */
		String uid = "";
		String uname = "";
		String to_uid = "";
		String to_uname = "";
		String msg_content = "";
		String createtime = "";
	}
}
