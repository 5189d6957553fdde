/*
 * Collects an inquiry form and posts it to the inquiry endpoint off the main thread. onCreate
 * titles the screen with the dealer or series name, depending on the "from" extra, and the submit
 * button runs send. send reads the eight inputs into parameters, appends the dealer or series
 * target and the user id, and posts them. The JSON reply supplies the toast text, and the screen
 * closes only when Status is success.
 */
package dzy.sylatec.dealer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.URLParameter;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.HMApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 询价：from 为 dealerMian 时向 dealerID 这家经销商询价，为 xilieMain 时按系列（barndID 存的是系列id）询价
 */
public class DealerXJ extends Activity {
	/**
	 * FIELDS and KEYS are parallel: the i-th input is sent under the i-th key, so both arrays must
	 * keep the same length and order.
	 */
	private static final int[] FIELDS = { R.id.xj_name, R.id.xj_tel, R.id.xj_address, R.id.xj_email,
			R.id.xj_hometype, R.id.xj_square, R.id.xj_date, R.id.xj_remark };
	private static final String[] KEYS = { "AskerName", "AskerTelNo", "AskerTelAddress", "AskerTelEmail",
			"HomeType", "Square", "BuildinDate", "Remark" };
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dealer_xunjia);
		extras = getIntent().getExtras();
		boolean dealer = "dealerMian".equals(extras.getString("from"));
		((TextView) findViewById(R.id.xj_title)).setText(dealer ? extras.getString("dealername") : extras.getString("barndname"));
		findViewById(R.id.xj_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.xj_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		final List<URLParameter> params = new ArrayList<URLParameter>();
		for (int i = 0; i < FIELDS.length; i++) {
			String value = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
			// Only the first two inputs, name and phone, are required. For example, an empty phone
			// stops before anything is sent, while an empty email is posted as an empty string.
			if (i < 2 && value.equals("")) {
				Toast.makeText(this, "请填写姓名和电话", Toast.LENGTH_SHORT).show();
				return;
			}
			params.add(new URLParameter(KEYS[i], value));
		}
		// "from" is read again rather than reusing onCreate's choice. Any other value, including a
		// missing one, takes the series branch.
		if ("dealerMian".equals(extras.getString("from"))) {
			params.add(new URLParameter("DealerID", extras.getString("dealerID")));
		} else {
			params.add(new URLParameter("xilieID", extras.getString("barndID")));
			params.add(new URLParameter("AirconBrand", extras.getString("barndname")));
		}
		// A logged-out user is sent as an empty AskUid instead of null.
		params.add(new URLParameter("AskUid", CurrentUserInfo.userID == null ? "" : CurrentUserInfo.userID));
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... p) {
				try {
					return HttpHelper.queryStringUsePostRequest(HMApi.PostXunjia, params);
				} catch (Exception e) {
					// A failed request yields "", which makes the JSON parse in onPostExecute
					// throw, so the failure toast is shown.
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject json = new JSONObject(result);
					Toast.makeText(DealerXJ.this, json.getString("content"), Toast.LENGTH_SHORT).show();
					if (json.getString("Status").equals("success"))
						finish();
				} catch (Exception e) {
					Toast.makeText(DealerXJ.this, "询价失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
