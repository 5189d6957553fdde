/*
 * Shows a list of friends, either the logged-in user's or, when a "userid" extra is passed,
 * another user's. onCreate picks the user id, title and adapter mode, then initData fetches one
 * page from the server. praseJSON refills the list shared with the adapter and takes the page
 * number from the response. Tapping a row opens that friend's page, passing their fid and fname.
 */
package dzy.airhome.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.adapter.Wo_FriendsAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_FriendsBean;
import dzy.airhome.main.R;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wo_Friends extends Activity implements AdapterView.OnItemClickListener {
	LinearLayout back;

	TextView headtitle;

	Wo_FriendsAdapter adapter;
	ListView wo_Friend_listview;
	/**
	 * The same list instance is handed to the adapter, so praseJSON edits it in place and
	 * notifyDataSetChanged redraws. Assigning a new list here would cut the adapter off from later
	 * updates.
	 */
	ArrayList<Wo_FriendsBean> friendItems = new ArrayList<Wo_FriendsBean>();

	String woORta;
	public String count;
	int userid = -1;
	/**
	 * Sent as the /p/ path value. praseJSON overwrites it with the server's "page" value after
	 * each response.
	 */
	public int pagesize = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_friends);
		try {
			headtitle = (TextView) findViewById(R.id.headtitle);
			// With no extra, the screen lists the logged-in user's friends and needs a login.
			// Otherwise it lists the friends of the user id passed in, and the adapter is built in
			// mode 2 instead of 1.
			if (getIntent().getStringExtra("userid") == null) {
				if (CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("")) {
					Toast.makeText(Wo_Friends.this, "请先登录！", Toast.LENGTH_SHORT).show();
					Wo_Friends.this.finish();
					return;
				}
				userid = Integer.parseInt(CurrentUserInfo.userID);
				headtitle.setText("我的好友");
				adapter = new Wo_FriendsAdapter(Wo_Friends.this, friendItems, 1);
			} else {
				// A non-numeric extra makes parseInt throw. The empty catch below then swallows
				// it, leaving the list unset and no request sent.
				userid = Integer.parseInt(getIntent().getStringExtra("userid"));
				headtitle.setText("他的好友");
				pagesize = 1;
				adapter = new Wo_FriendsAdapter(Wo_Friends.this, friendItems, 2);
			}
			back = (LinearLayout) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Wo_Friends.this.finish();
				}
			});
			wo_Friend_listview = (ListView) findViewById(R.id.Wo_Friend_listview);
			wo_Friend_listview.setAdapter(adapter);
			wo_Friend_listview.setOnItemClickListener(this);
			initData();
		} catch (Exception e) {

		}
	}

	public void initData() {
		AsyncTask<String, Void, String> data = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/member/centerapp/attentionFriends/userid/" + userid + "/p/" + pagesize);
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
					// The login is checked again when the response arrives, in both modes, so
					// without a login the screen closes even when showing another user's friends.
					if (CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("")) {
						Toast.makeText(Wo_Friends.this, "请先登录！", Toast.LENGTH_SHORT).show();
						Wo_Friends.this.finish();
					} else {
						praseJSON(result);
						adapter.notifyDataSetChanged();
						if (praseJSONerror == true) {
							Toast.makeText(Wo_Friends.this, "数据解析异常！", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * Repeats the same request for the current userid and page without the login check, then
	 * refreshes the list from the new response.
	 */
	public void resetFriendItemsData() {
		AsyncTask<String, Void, String> data = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/member/centerapp/attentionFriends/userid/" + userid + "/p/" + pagesize);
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
					praseJSON(result);
					adapter.notifyDataSetChanged();
					if (praseJSONerror == true) {
						Toast.makeText(Wo_Friends.this, "数据解析异常！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}
			}
		}.execute();
	}

	/**
	 * Set by every praseJSON call that ends normally or with a JSONException, and read by its
	 * callers right after the call.
	 */
	public boolean praseJSONerror = false;

	public void praseJSON(String jsoninfo) {
		try {
			// Clearing first makes each response replace the list. If parsing fails partway, the
			// items added before the error stay shown.
			friendItems.clear();
			JSONObject myList = new JSONObject(jsoninfo);
			count = myList.getString("count");
			// Example: a response with "page":"2" makes the next request end in /p/2. A
			// non-numeric page throws NumberFormatException, which this catch does not handle, so
			// it reaches the caller's catch and praseJSONerror keeps its previous value.
			pagesize = Integer.parseInt(myList.getString("page"));
			String listJson = myList.getString("list");
			// The server may send an empty list or the text "null". Both skip the loop, leaving
			// the list empty without an error.
			if (listJson != null && !listJson.equals("") && !listJson.equals("null")) {
				JSONArray friendsjson = new JSONArray(listJson);
				for (int i = 0; i < friendsjson.length(); i++) {
					JSONObject myArticleinfo = (JSONObject) friendsjson.get(i);
					Wo_FriendsBean firedbean = new Wo_FriendsBean();
					firedbean.uid = myArticleinfo.getString("uid");
					firedbean.fid = myArticleinfo.getString("fid");
					firedbean.fname = myArticleinfo.getString("fname");
					firedbean.user_url = myArticleinfo.getString("user_url");
					firedbean.attentionNum = myArticleinfo.getString("attentionNum");
					friendItems.add(firedbean);
				}
			}
			praseJSONerror = false;
		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long id) {
		Intent intent = new Intent(Wo_Friends.this, Wo_Friends_TA_MainPage.class);
		// The position indexes friendItems directly, which lines up with the rows because the
		// adapter shows this same list.
		intent.putExtra("fid", friendItems.get(postion).getFid());
		intent.putExtra("fname", friendItems.get(postion).getFname());
		startActivity(intent);
	}
}
