/*
 * Writes a private message to one friend picked from a dropdown-style popup. On creation, an
 * optional "friendid" extra is read, and the friend list is loaded in the background into array,
 * which the CustomSpinnerAdapter also wraps. After loading, the friend whose fID matches friendid
 * is preselected. Tapping the spinner opens a PopupWindow list that sets selectedUser. Sending
 * posts the sender, the chosen friend and the trimmed text, so selectedUser must be set by
 * preselection or by the popup before send does anything.
 */
package dzy.sylatec.view.ta_mainpage;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.adapter.CustomSpinnerAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.URLParameter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.UserInfo;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ta_WriteSecretLetter extends Activity implements OnClickListener {

	EditText SecretLettercontent;
	Button send;

	TextView spinner_text;
	LinearLayout myspinner;
	CustomSpinnerAdapter myspinneradapter;
	public int itemheight;
	public ArrayList<UserInfo> array;
	PopupWindow popupWindow;
	public UserInfo selectedUser;
	public String fid;
	public String oid;
	LinearLayout layout;
	ListView listView;

	/**
	 * -1 means no preselected recipient; it stays -1 when the extra is absent, because
	 * parseInt(null) throws NumberFormatException, or when the extra is not numeric.
	 */
	int friendid = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_layout_writesecretletter);
		try {

			friendid = Integer.parseInt(getIntent().getStringExtra("friendid"));
		} catch (NumberFormatException e) {
		}
		SecretLettercontent = (EditText) findViewById(R.id.SecretLettercontent);
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(this);

		spinner_text = (TextView) findViewById(R.id.spinner_text);
		myspinner = (LinearLayout) findViewById(R.id.myspinner);
		myspinner.setOnClickListener(this);

		// 初始化收件人（好友）数据

		initData();

	}

	/**
	 * The adapter is created over the empty list before loading, so the popup and the parser share
	 * one list instance.
	 */
	private void initData() {
		array = new ArrayList<UserInfo>();
		myspinneradapter = new CustomSpinnerAdapter(Ta_WriteSecretLetter.this,
				array);
		initMySpinnerData();
	}

	public void initMySpinnerData() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... arg0) {
				String result = "";
				try {
					String URL = "http://www.app-backend.example/index.php/member/centerapp/messageWrite/userid/"
							+ CurrentUserInfo.userID;
					result = HttpHelper.queryStringForPost(URL);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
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
				// A null result only comes from an exception in doInBackground; the adapter is
				// then left with an empty list.
				if (result == null) {
					Toast.makeText(Ta_WriteSecretLetter.this, "好友列表加载失败",
							Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					praseJSON_Friends(result);
					myspinneradapter.notifyDataSetChanged();
					// Every entry is checked, so if several fIDs match, the last one becomes the
					// selection; a non-numeric fID throws, and the catch below ends preselection
					// at that point.
					for (int i = 0; i < array.size(); i++) {
						if (friendid == Integer.parseInt(array.get(i).fID)) {
							spinner_text.setText(array.get(i).getUserName());
							selectedUser = array.get(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute();
	}

	public void praseJSON_Friends(String jsoninfo) {

		// The list is cleared before parsing, so a reload replaces the friends instead of
		// appending to them.
		array.clear();
		try {
			JSONObject str = new JSONObject(jsoninfo);
			// fid and oid are read before the list, so a reply missing either key throws before
			// any friend is added and leaves the list empty.
			fid = str.getString("fid");
			oid = str.getString("oid");

			String list = str.getString("list");
			JSONArray friendsinfoList = new JSONArray(list);

			for (int i = 0; i < friendsinfoList.length(); i++) {

				JSONObject friend = (JSONObject) (friendsinfoList.get(i));
				UserInfo u = new UserInfo();
				u.userID = friend.getString("uid");
				u.fID = friend.getString("fid");
				u.userName = friend.getString("fname");

				array.add(u);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(Ta_WriteSecretLetter.this, "好友列表加载失败",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void showSpinnerWindow() {

		// Without a logged-in user the popup is never built; only a toast is shown.
		if (CurrentUserInfo.userID == null
				|| CurrentUserInfo.userID.equals("")) {
			Toast.makeText(Ta_WriteSecretLetter.this, "您还没有登陆！",
					Toast.LENGTH_SHORT).show();
		} else {
			// A new layout and PopupWindow are created on every tap, and each is bound to the
			// shared adapter.
			layout = (LinearLayout) LayoutInflater.from(
					Ta_WriteSecretLetter.this).inflate(
					R.layout.myspinner_dropdown, null);
			listView = (ListView) layout.findViewById(R.id.listView);
			listView.setAdapter(myspinneradapter);

			popupWindow = new PopupWindow();
			popupWindow.setWidth(myspinner.getWidth());

			// With five or more friends the height is fixed to five spinner heights minus 4; for
			// example, a 60 px spinner gives 296 px. Shorter lists wrap their content.
			if (array.size() >= 5)
				popupWindow.setHeight(myspinner.getHeight() * 5 - 4);
			else
				popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// A non-null background, together with outside-touchable and focusable, lets touches
			// outside the popup or the back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(layout);
			popupWindow.showAsDropDown(myspinner, 0, 0);
			popupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						public void onDismiss() {

						}
					});
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postion, long arg3) {
					// postion indexes array directly, because the adapter wraps that same list.
					spinner_text.setText(array.get(postion).getUserName());
					selectedUser = array.get(postion);
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.send: {
			sendSecretLetter();
		}
			break;
		case R.id.myspinner: {
			// 弹出好友选择列表
			showSpinnerWindow();
		}
			break;
		default:
			break;
		}

	}

	public void sendSecretLetter() {
		// Checked on the main thread so that nothing is sent without a recipient; the same check
		// inside doInBackground then yields an empty result.
		if (selectedUser == null) {
			Toast.makeText(Ta_WriteSecretLetter.this, "请选择收件人",
					Toast.LENGTH_SHORT).show();
			return;
		}
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... arg0) {
				String result = "";
				List<URLParameter> params;
				try {
					if (selectedUser == null)
						result = "";
					else {
						String URL = "http://www.app-backend.example/index.php/member/centerapp/messageWritePost";
						params = new ArrayList<URLParameter>();
						params.add(new URLParameter("userid",
								CurrentUserInfo.userID));
						// The recipient is identified by the selected user's fID, not by its uid.
						params.add(new URLParameter("friendId", selectedUser
								.getfID()));
						params.add(new URLParameter("username",
								CurrentUserInfo.userName));
						params.add(new URLParameter("msgContent",
								SecretLettercontent.getText().toString().trim()));

						result = HttpHelper.queryStringUsePostRequest(URL,
								params);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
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
					// A null or non-JSON result throws here and shows the send-failed toast; a
					// success status shows nothing, and any other status shows the server's
					// content text.
					JSONObject json = new JSONObject(result);
					if (!json.getString("Status").equals("success"))
						Toast.makeText(Ta_WriteSecretLetter.this,
								json.getString("content"), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(Ta_WriteSecretLetter.this, "发送失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();

	}
}
