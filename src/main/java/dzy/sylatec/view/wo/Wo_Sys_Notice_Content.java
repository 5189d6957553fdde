/*
 * Shows one system notice whose id arrives as the mid extra from the list screen. initData fetches
 * that notice on a background thread. praseJSON turns the reply into a Wo_Sys_Notice_ContentBean
 * held in notice_ContentBean, and onPostExecute then copies its title, content and createtime into
 * the three text views.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_Sys_Notice_Content extends Activity {
	TextView nitice_tile,nitice_content,nitice_date;
	LinearLayout back;
	String mid;
/**
 * Created inside praseJSON only once the reply parses as an object; until then it is null, and the
 * setText calls throw into onPostExecute's catch.
 */
Wo_Sys_Notice_ContentBean notice_ContentBean;
	class Wo_Sys_Notice_ContentBean{
		
		public String noticeID,  uID, uNmae, content, createtime,
		pubtime, title;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_lv_sys_notice_content);
		try {
			nitice_tile=(TextView)findViewById(R.id.nitice_tile);
			nitice_content=(TextView)findViewById(R.id.nitice_content);
			nitice_date=(TextView)findViewById(R.id.nitice_date);
			back = (LinearLayout) this.findViewById(R.id.back);
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			// mid is null when the extra is absent, and it is concatenated into the URL as it is.
			mid = getIntent().getStringExtra("mid");
			initData();
		} catch (Exception e) {
		}
		
		
	}
	public void initData() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {					
					String pagerURL = "http://www.service.example"
							+ "/index.php/member/centerapp/sysMsgShow/mid/1/mid/"+mid;
					result = HttpHelper.queryStringForPost(pagerURL);
				} catch (Exception e) {
				}
				// A failed request returns the empty string, which does not parse, so the views
				// keep their layout text.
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
					nitice_tile.setText(notice_ContentBean.title);
					nitice_content.setText(notice_ContentBean.content);
					nitice_date.setText(notice_ContentBean.createtime);
				} catch (Exception e) {					 
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	/**
	 * Reads the seven fields from the top-level object in order; a missing key stops at that key
	 * and leaves the later fields null.
	 */
	public void praseJSON(String jsoninfo) {
		try {						
			JSONObject jsonObject = new JSONObject(jsoninfo);		
			notice_ContentBean = new Wo_Sys_Notice_ContentBean();
			notice_ContentBean.noticeID = jsonObject.getString("id");
			notice_ContentBean.uID =jsonObject.getString("uid");
			notice_ContentBean.uNmae = jsonObject .getString("uname");
			notice_ContentBean.content= jsonObject .getString("content");
			notice_ContentBean.createtime= jsonObject .getString("createtime");
			notice_ContentBean.pubtime= jsonObject .getString("pubtime");
			notice_ContentBean.title= jsonObject .getString("title");					
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
}
