/*
 * Screen for writing a reply message to another user. It reads the recipient's id and display name
 * from the launching Intent and shows the name. On send, it posts the typed text, the recipient id
 * and the current user's id and name to a remote endpoint on a background thread. When the request
 * finishes, it shows a toast built from the JSON reply. The back row closes the screen.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.URLParameter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetterContentReply extends Activity {

	LinearLayout back;
	TextView to_nameText;
	
	EditText secretLettercontent;
	Button send;
	TextView textNum;
	
	String replyContent = "";
	String to_uid = "";
	String to_uname = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wo_secretletter_replay);
		
		// getStringExtra returns null when an extra is absent; to_uid is then sent as a null
		// parameter value and to_uname is shown as is.
		to_uid = getIntent().getStringExtra("to_uid");
		to_uname = getIntent().getStringExtra("to_uname");
		
		initView();
	}
	
	private void initView(){
		
		back = (LinearLayout) findViewById(R.id.back);
		
		to_nameText = (TextView) findViewById(R.id.to_name);
		secretLettercontent = (EditText) findViewById(R.id.secretLettercontent);
		send = (Button) findViewById(R.id.send);

		to_nameText.setText(to_uname);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sendReply();
			}
		});
	}
	
	private void sendReply() {
		// doInBackground runs off the UI thread and returns the raw response text; onPostExecute
		// runs on the UI thread and turns that text into a toast.
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";

				try {
					
					List<URLParameter> urlparams = new ArrayList<URLParameter>();
					urlparams.add(new URLParameter("userid",
							CurrentUserInfo.userID));
					urlparams.add(new URLParameter("friendId",to_uid));
					urlparams.add(new URLParameter("username",CurrentUserInfo.userName));
					// Trimming drops leading and trailing whitespace; an empty box is still sent
					// as an empty message.
					urlparams.add(new URLParameter("msgContent", secretLettercontent.getText().toString().trim()));
					
					result = HttpHelper 
							.queryStringUsePostRequest(
									"http://www.service.example/index.php/member/centerapp/messageWritePost",
									urlparams);

				} catch (Exception e) {

				}
				// Any exception leaves result as "", which makes the JSON parse in onPostExecute
				// throw, so the user sees the failure toast.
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

					// Both "Status" and "content" must be present; if either key is missing,
					// getString throws and the failure toast is shown even for a successful
					// status.
					String state = new JSONObject(result).getString("Status");
					String content = new JSONObject(result).getString("content");
					
					// Only the exact string "success" counts as success; any other status shows
					// the server's own content text.
					if (state.equals("success")) {
						Toast.makeText(SetterContentReply.this, "回复成功",
								Toast.LENGTH_SHORT).show();
						
					} else {
						Toast.makeText(SetterContentReply.this, content,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {

					e.printStackTrace();
					Toast.makeText(SetterContentReply.this, "回复失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		// No arguments are passed; the task reads its inputs from the activity's fields and views.
		task.execute();
	}
}
