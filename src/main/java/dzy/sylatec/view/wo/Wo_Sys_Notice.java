/*
 * Lists system notices fetched from the server and opens one in Wo_Sys_Notice_Content when it is
 * tapped. onCreate binds a ListView to an adapter over sys_noticeItems, then initData fetches the
 * list on a background thread. Back on the UI thread, praseJSON refills that same list in place
 * and the adapter is told to redraw. The tapped row's notice id is passed as the mid extra.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import dzy.sylatec.adapter.Wo_Sys_NoticeAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.Wo_Sys_NoticeBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wo_Sys_Notice extends Activity {
	ListView Wo_sys_notice;
	Wo_Sys_NoticeAdapter adapter;
	LinearLayout back;
	/**
	 * Shared with the adapter by reference; praseJSON changes its contents without replacing it,
	 * so the adapter keeps seeing current data.
	 */
	ArrayList<Wo_Sys_NoticeBean> sys_noticeItems;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_sys_notice);
		try{
			back = (LinearLayout) this.findViewById(R.id.back);
			back.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			Wo_sys_notice = (ListView) findViewById(R.id.Wo_sys_notice);
			sys_noticeItems = new ArrayList<Wo_Sys_NoticeBean>();
			adapter = new Wo_Sys_NoticeAdapter(this,sys_noticeItems);
			Wo_sys_notice.setAdapter(adapter);
			Wo_sys_notice.setOnItemClickListener(new OnItemClickListener() {				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(Wo_Sys_Notice.this, Wo_Sys_Notice_Content.class);
					// position indexes sys_noticeItems directly, which lines up because the
					// adapter is built over this same list.
					intent.putExtra("mid", sys_noticeItems.get(position).getNoticeID());
					startActivity(intent);
				}
			});
			// Called last, so the list and adapter exist before any result arrives.
			initData();
		}catch(Exception e){}
	}

	public void initData() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {					
					String pagerURL = "http://www.service.example"
							+ "/index.php/member/centerapp/sysMsgList";
					result = HttpHelper.queryStringForPost(pagerURL);
				} catch (Exception e) {
					e.printStackTrace();
					// null marks a failed request, apart from an empty but successful reply, and
					// only null triggers the retry toast.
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
				if (result == null) {
					Toast.makeText(Wo_Sys_Notice.this, "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// Parsing comes before notifying, so the ListView redraws from the filled
					// list.
					praseJSON(result);					
					adapter.notifyDataSetChanged();
				} catch (Exception e) {					 
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	public void praseJSON(String jsoninfo) {
		// Cleared first so a refresh replaces the items instead of appending. If parsing stops at
		// a bad entry, the items added before it stay.
		sys_noticeItems.clear();
		try {						
			JSONObject jsonObject = new JSONObject(jsoninfo);		
			// The list field is read as a string and re-parsed as an array; each element needs all
			// seven keys, since getString throws on a missing one.
			String list=jsonObject.getString("list");
			JSONArray myList = new JSONArray(list);
			for (int i = 0; i < myList.length(); i++) {
				JSONObject temp = (JSONObject) myList.get(i);
				Wo_Sys_NoticeBean bean = new Wo_Sys_NoticeBean();
				bean.noticeID = temp.getString("id");
				bean.uID =temp.getString("uid");
				bean.uNmae = temp .getString("uname");
				bean.content= temp .getString("content");
				bean.createtime= temp .getString("createtime");
				bean.pubtime= temp .getString("pubtime");
				bean.title= temp .getString("title");
				sys_noticeItems.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
}
