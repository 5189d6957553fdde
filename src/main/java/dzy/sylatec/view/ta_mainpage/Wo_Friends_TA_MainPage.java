/*
 * Profile page for another user, identified by a numeric "fid" extra. Click handlers are attached
 * only when that id parses. Each button either closes the page, follows the user, or opens another
 * screen with the id passed as a "userid" string extra. Following requires a logged-in user;
 * otherwise the login screen opens. The follow request sends the current user's id, the friend id
 * and fname as URL path segments, and the reply's Status decides which toast appears.
 */
package dzy.sylatec.view.ta_mainpage;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.WO_QuestionAndAnswer;
import dzy.sylatec.view.wo.Wo_Collection;
import dzy.sylatec.view.wo.Wo_Comment;
import dzy.airhome.view.wo.Wo_Friends;
import dzy.sylatec.view.wo.Wo_SecretLetter;
import dzy.sylatec.view.wo.Wo_User_Login;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_Friends_TA_MainPage extends Activity implements OnClickListener{
	LinearLayout back, wo_send_msg_to_TA,Wo_he_friends,Wo_he_QA,Wo_he_collection,Wo_he_comment;
	TextView focus;
	/**
	 * -1 marks a missing or unparseable id, and in that case no click handler is attached.
	 */
	int friendid = -1;
	String fname = "";
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wo_layout_friends_ta_mianpage);

        try 
        {
        	try {
        		// If the extra is absent, parseInt(null) throws before fname is read, so fname
        		// keeps its empty default.
        		friendid = Integer.parseInt(getIntent().getStringExtra("fid"));
        		fname = getIntent().getStringExtra("fname");
			} catch (NumberFormatException e) 
			{}
        	
        	// With friendid still -1, the layout is shown but none of its views respond to taps.
        	if(friendid!=-1)
        	{
        		back = (LinearLayout) findViewById(R.id.back);
            	wo_send_msg_to_TA = (LinearLayout) findViewById(R.id.wo_send_msg_to_TA);
            	Wo_he_friends = (LinearLayout) findViewById(R.id.Wo_he_friends);
            	Wo_he_QA = (LinearLayout) findViewById(R.id.Wo_he_QA);
            	Wo_he_collection = (LinearLayout) findViewById(R.id.Wo_he_collection);
            	Wo_he_comment = (LinearLayout) findViewById(R.id.Wo_he_comment);
            	focus=(TextView) findViewById(R.id.focus);
            	
            	back.setOnClickListener(this);
            	wo_send_msg_to_TA.setOnClickListener(this);
            	Wo_he_friends.setOnClickListener(this);
            	wo_send_msg_to_TA.setOnClickListener(this);
            	Wo_he_QA.setOnClickListener(this);
            	Wo_he_collection.setOnClickListener(this);
            	Wo_he_comment.setOnClickListener(this);
            	focus.setOnClickListener(this);
            	
            	initData();
        	}
		} catch (Exception e) 
		{
		}
    }
    
    public void initData()
    {
    }
	@Override
	public void onClick(View arg0) 
	{
		// Only the cases that build an intent reach startActivity below; back and focus leave it
		// null.
		Intent intent = null;
		switch(arg0.getId())
		{
			case R.id.back:
			{
				finish();
				break;
			}
			case R.id.focus:
			{	
				//关注ta的时候先判断自己有没有登录
				if(CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals(""))
				{
					Intent focusIntent=new Intent(Wo_Friends_TA_MainPage.this,Wo_User_Login.class);
					startActivity(focusIntent);
					break;
				}
				else
				{
					foucesOn();
					break;
				}
			}
			case R.id.wo_send_msg_to_TA:
			{
				intent = new Intent(Wo_Friends_TA_MainPage.this, Wo_SecretLetter.class);
				// The int id is turned back into a string, for example 42 becomes "42", because
				// the target screens read a "userid" string extra.
				intent.putExtra("userid", friendid+"");
				break;
			}
			case R.id.Wo_he_friends:
			{
				intent = new Intent(Wo_Friends_TA_MainPage.this, Wo_Friends.class);
				intent.putExtra("userid", friendid+"");
				break;
			}
			case R.id.Wo_he_QA:
			{
				intent = new Intent(Wo_Friends_TA_MainPage.this, WO_QuestionAndAnswer.class);
				intent.putExtra("userid", friendid+"");
				break;
			}
			case R.id.Wo_he_collection:
			{
				intent = new Intent(Wo_Friends_TA_MainPage.this, Wo_Collection.class);
				intent.putExtra("userid", friendid+"");
				break;
			}
			case R.id.Wo_he_comment:
			{
				intent = new Intent(Wo_Friends_TA_MainPage.this, Wo_Comment.class);
				intent.putExtra("userid", friendid+"");
				break;
			}
			default:intent=null;break;
		}
		if(intent!=null)
			startActivity(intent);
	}
	private void foucesOn() {
		new AsyncTask<String, Void, String>(){
		
			// 请求失败时保持为空串，使解析失败落入 JSONException 处理
			String result = "";
			@Override
			protected String doInBackground(String... arg0) {

				try {
					// fname is appended to the path as it was read from the intent, or as the
					// empty string when it was not read.
					result = HttpHelper
							.queryStringForPost("http://www.app-backend.example/index.php/member/centerapp/otherCenterAttentionAdd/userid/"
									+ CurrentUserInfo.userID + "/fid/" + friendid+"/fname/"+fname);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				return result;
			
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					// Both Status and content must be present; if either is missing, the
					// JSONException is only logged and no toast appears, even when the follow
					// succeeded.
					String status=new JSONObject(result).getString("Status");
					String content=new JSONObject(result).getString("content");
					if(status.equals("success"))
						Toast.makeText(Wo_Friends_TA_MainPage.this, "关注成功",Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(Wo_Friends_TA_MainPage.this,content,Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				
			}}.execute();
	}
}
