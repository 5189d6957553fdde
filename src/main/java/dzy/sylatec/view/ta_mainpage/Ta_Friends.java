/*
 * Shows the list of users the signed-in user follows, fetched once from the backend in a
 * background task when the screen opens. The task's JSON reply is parsed into beans that are
 * appended to friendItems, the same list the adapter displays, and the adapter is then told to
 * redraw. pagesize is shared between the request URL and the parser, which overwrites it from the
 * reply. Tapping a row opens the profile screen for that row's fid.
 */
package dzy.sylatec.view.ta_mainpage;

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

import dzy.sylatec.adapter.Wo_FriendsAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_FriendsBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ta_Friends extends Activity implements OnItemClickListener{
	LinearLayout back;
	ListView wo_Friend_listview;
	ArrayList<Wo_FriendsBean> friendItems;
	Wo_FriendsAdapter adapter;
	public String count;
	public int pagesize = 1;
	public boolean praseJSONerror = false;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wo_layout_friends);
		
        // Any exception during view setup is swallowed here, so if a lookup fails, later wiring
        // and the initData call are skipped and the screen stays empty.
        try 
        {
            back = (LinearLayout) findViewById(R.id.back);
            back.setOnClickListener(new OnClickListener()
    		{
    			public void onClick(View v) 
    			{
    				Ta_Friends.this.finish(); //执行了一个返回动作的操作
    			}
    	    });
        	
        	wo_Friend_listview = (ListView)findViewById(R.id.Wo_Friend_listview);
        	friendItems = new ArrayList<Wo_FriendsBean>();
        	// The adapter wraps friendItems itself, so beans added later by praseJSON appear only
        	// after notifyDataSetChanged is called.
        	adapter = new Wo_FriendsAdapter(Ta_Friends.this, friendItems,2);
        	wo_Friend_listview.setAdapter(adapter);
        	wo_Friend_listview.setOnItemClickListener(this);
        	
            initData();
		} 
        catch (Exception e) {
		}
    }
    
    public void initData()
    {
    	/**
    	 * 调用HttpHelper加载数据
    	 */
		new AsyncTask<String, Void, String>() 
		{
			@Override
			protected String doInBackground(String... arg0) 
			{
				// result becomes null only when the request throws, and onPostExecute reports that
				// case as a network error.
				String result = "";
				try 
				{
					/**
		    		 * 登录成功时用户信息保存在当前用户类中，故下列代码可行
		    		 */
		    		String URL = "http://www.app-backend.example/index.php/member/centerapp/attentionFriends/userid/"+CurrentUserInfo.userID+"/p/"+pagesize;
		    		result = HttpHelper.queryStringForPost(URL);
				} catch (Exception e) 
				{
					e.printStackTrace();
					result = null;
				}
				return result;
			}
			
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(String result) 
			{	
				super.onPostExecute(result);
				try 
				{
					// The login check runs after the request has already been sent; an empty or
					// null userID shows a toast and closes the screen instead of showing data.
					if(CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals(""))
					{
						Toast.makeText(Ta_Friends.this, "请先登录！", Toast.LENGTH_SHORT).show();
						finish();
					}
					else if(result == null)
					{
						Toast.makeText(Ta_Friends.this,"网络连接异常！", Toast.LENGTH_SHORT).show();
					}
					else
					{
						praseJSON(result);
						
						// The adapter is refreshed even when parsing failed, so rows added before
						// the failing entry are still shown.
						adapter.notifyDataSetChanged();
						if(praseJSONerror)
						{
							Toast.makeText(Ta_Friends.this,"数据解析异常！", Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}.execute();
    }
    
    public void praseJSON(String jsoninfo)
    {
    	try 
    	{	
    		JSONObject infoList = new JSONObject(jsoninfo);
    		count = infoList.getString("count");
    		// The reply's page value replaces pagesize, so a reply with page "3" would make a
    		// later initData call request /p/3.
    		pagesize = Integer.parseInt(infoList.getString("page"));
    		String str1 = infoList.getString("list");
    		JSONArray myArticlejson = new JSONArray(str1);
    		
    		// Entries are appended without clearing the list first, so a repeated load would add
    		// duplicates after the existing rows.
    		for(int i = 0; i < myArticlejson.length(); i++)
    		{
    			// getString throws JSONException for a missing key, which ends the loop; entries
    			// already added stay in the list and the error flag is set.
    			JSONObject myArticleinfo = (JSONObject)(myArticlejson.get(i));
    			Wo_FriendsBean myArticleBean = new Wo_FriendsBean();
    			myArticleBean.uid = myArticleinfo.getString("uid");
    			myArticleBean.fid = myArticleinfo.getString("fid");
    			myArticleBean.fname = myArticleinfo.getString("fname");
    			myArticleBean.user_url = myArticleinfo.getString("user_url");
    			myArticleBean.attentionNum = myArticleinfo.getString("attentionNum");
    			
    			friendItems.add(myArticleBean);
    		}
    		praseJSONerror = false;
    	} 
    	catch (JSONException e) 
    	{
			praseJSONerror = true;
			e.printStackTrace();
		}
    }
    
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		Intent intent = new Intent(Ta_Friends.this, Wo_Friends_TA_MainPage.class);
		// arg2 indexes friendItems directly, because the adapter is backed by that list in the
		// same order.
		intent.putExtra("fid", friendItems.get(arg2).getFid());
		startActivity(intent);
	}
}
