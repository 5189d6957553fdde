/*
 * Lets the user type feedback and posts it with the userid from the launching intent, toasting the
 * server's reply and closing only on success.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.URLParameter;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 意见反馈：写下意见，和传来的 userid 一起提交 */
public class Wo_Settings_FeedBack extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_setting_feedback);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String content = ((EditText) findViewById(R.id.content)).getText().toString().trim();
		// The text is trimmed first, so whitespace-only input counts as empty and no request is
		// made.
		if (content.equals("")) {
			Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		final List<URLParameter> params = new ArrayList<URLParameter>();
		// getStringExtra yields null when the intent has no userid, and that null is passed on as
		// the value.
		params.add(new URLParameter("userid", getIntent().getStringExtra("userid")));
		params.add(new URLParameter("content", content));
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... p) {
				try {
					return HttpHelper.queryStringUsePostRequest("http://www.sylatec.example/index.php/member/centerapp/feedbackPost", params);
				} catch (Exception e) {
					// Any request failure becomes an empty string, which new JSONObject rejects,
					// so the generic failure toast shows.
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject json = new JSONObject(result);
					Toast.makeText(Wo_Settings_FeedBack.this, json.getString("content"), Toast.LENGTH_SHORT).show();
					// The server's content text is shown whatever the status; on anything but
					// success the screen stays open with the typed text, ready to resend.
					if (json.getString("status").equals("success"))
						finish();
				} catch (Exception e) {
					Toast.makeText(Wo_Settings_FeedBack.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
