/*
 * Lists the current user's private letters, downloaded from the server on a background task when
 * the view is created. praseJSON appends one bean per letter to beanList1, which backs the
 * adapter. Tapping a row opens Wo_MySecretLetterContent for that letter. pagesize serves both as
 * the page number sent in the request and as the store for the server's "page" value.
 */
package dzy.sylatec.view.wo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import dzy.sylatec.adapter.Wo_MySecretLetterAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_MySecretLetterBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 我的信件
 *
 */
public class Wo_MySecretLetter extends Fragment implements
		AdapterView.OnItemClickListener {

	Context context;
	// 页面内容
	private ListView lv;
	private Wo_MySecretLetterAdapter adapter;
	/**
	 * Created with the fragment, so it outlives a recreated view; onCreateView clears it before
	 * loading.
	 */
	private ArrayList<Wo_MySecretLetterBean> beanList1 = new ArrayList<Wo_MySecretLetterBean>();

	/**************************************/

	public String count;
	public int pagesize = 1;
	// 判断数据接受是否异常
	public boolean praseJSONerror = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	// 第一步
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// 第二步
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wo_layout_mysecretletter,
				container, false);

		context = getActivity();

		lv = (ListView) view.findViewById(R.id.lv);
		adapter = new Wo_MySecretLetterAdapter(getActivity(), beanList1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		beanList1.clear();
		// Resets the page so a recreated view asks for page 1 again.
		pagesize = 1;
		initData();
		return view;
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					info = HttpHelper
							.queryStringForPost("http://www.app-host.example/index.php/member/centerapp/messageList/userid/"
									+ CurrentUserInfo.userID + "/p/"
									+ pagesize);
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {

					// Checked first: with no logged-in user the login toast is shown whatever the
					// download returned.
					if (CurrentUserInfo.userID == null
							|| CurrentUserInfo.userID.equals("")) {
						Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT)
								.show();
					} else if (result == null) {
						// Null comes only from an exception in doInBackground.
						Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT)
								.show();
					} else {

						praseJSON(result);
						// The flag is set by praseJSON, so this check must follow that call.
						if (praseJSONerror) {
							Toast.makeText(context, "数据解析异常！",
									Toast.LENGTH_SHORT).show();
						} else {
							adapter.notifyDataSetChanged();

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * Items are only ever appended here; clearing happens in onCreateView.
	 */
	public void praseJSON(String jsoninfo) {

		try {

			JSONObject myList = new JSONObject(jsoninfo);
			count = myList.getString("count");
			// Overwrites the page number that was requested with the value from the response.
			pagesize = Integer.parseInt(myList.getString("page"));
			String str1 = myList.getString("list");

			JSONArray mySecretLetterjson = new JSONArray(str1);

			// A missing key in any item ends the loop with a JSONException and sets
			// praseJSONerror, but the letters already appended stay in beanList1.
			for (int i = 0; i < mySecretLetterjson.length(); i++) {

				JSONObject askpPriceinfo = (JSONObject) mySecretLetterjson
						.get(i);

				Wo_MySecretLetterBean myLetterBean = new Wo_MySecretLetterBean();
				myLetterBean.id = askpPriceinfo.getString("id");
				myLetterBean.uid = askpPriceinfo.getString("uid");
				myLetterBean.uname = askpPriceinfo.getString("uname");
				myLetterBean.createtime = askpPriceinfo.getString("createtime");

				beanList1.add(myLetterBean);
			}

			praseJSONerror = false;

		} catch (JSONException e) {
			praseJSONerror = true;
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(context,
					Wo_MySecretLetterContent.class);
			// These keys match the extras Wo_MySecretLetterContent reads in onCreate.
			intent.putExtra("from_userid", beanList1.get(position).uid);
			intent.putExtra("mid", beanList1.get(position).id);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
